package unnamed;

/** Interleaved 2 of 5: the five element widths of the digits 0-9 (narrow 1, wide 3). */
final class ItfPatternTables {

    static final int[][] PATTERNS = {
        {1, 1, 3, 3, 1}, {3, 1, 1, 1, 3}, {1, 3, 1, 1, 3}, {3, 3, 1, 1, 1}, {1, 1, 3, 1, 3},
        {3, 1, 3, 1, 1}, {1, 3, 3, 1, 1}, {1, 1, 1, 3, 3}, {3, 1, 1, 3, 1}, {1, 3, 1, 3, 1}};
}
