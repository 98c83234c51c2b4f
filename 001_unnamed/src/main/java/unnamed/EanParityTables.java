package unnamed;

/** EAN-13: the parities of the six left digits that encode the first digit (bit set = G). */
final class EanParityTables {

    static final int[] FIRST_DIGIT_ENCODINGS = {
        0x00, 0x0B, 0x0D, 0x0E, 0x13, 0x19, 0x1C, 0x15, 0x16, 0x1A};
}
