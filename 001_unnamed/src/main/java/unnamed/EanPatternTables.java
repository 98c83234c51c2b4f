package unnamed;

/** EAN/UPC module widths (bar, space alternating): guards and the digit patterns. */
final class EanPatternTables {

    static final int[] START_END_PATTERN = {1, 1, 1};

    static final int[] MIDDLE_PATTERN = {1, 1, 1, 1, 1};

    /** Odd-parity ("L") patterns of the digits 0-9, starting with a space. */
    static final int[][] L_PATTERNS = {
        {3, 2, 1, 1}, {2, 2, 2, 1}, {2, 1, 2, 2}, {1, 4, 1, 1}, {1, 1, 3, 2},
        {1, 2, 3, 1}, {1, 1, 1, 4}, {1, 3, 1, 2}, {1, 2, 1, 3}, {3, 1, 1, 2}};

    /** The L patterns, then at 10-19 the even-parity ("G") patterns: each L pattern reversed. */
    static final int[][] L_AND_G_PATTERNS = {
        {3, 2, 1, 1}, {2, 2, 2, 1}, {2, 1, 2, 2}, {1, 4, 1, 1}, {1, 1, 3, 2},
        {1, 2, 3, 1}, {1, 1, 1, 4}, {1, 3, 1, 2}, {1, 2, 1, 3}, {3, 1, 1, 2},
        {1, 1, 2, 3}, {1, 2, 2, 2}, {2, 2, 1, 2}, {1, 1, 4, 1}, {2, 3, 1, 1},
        {1, 3, 2, 1}, {4, 1, 1, 1}, {2, 1, 3, 1}, {3, 1, 2, 1}, {2, 1, 1, 3}};
}
