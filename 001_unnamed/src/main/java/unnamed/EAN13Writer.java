/*
 * Encodes a 13-digit EAN-13 string into 95 modules: start guard, six left digits, middle guard,
 * six right digits and end guard. The first digit is not drawn itself. It picks a parity word from
 * EanParityTables that decides which left digits use the second half of L_AND_G_PATTERNS.
 */
package unnamed;

import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;

public final class EAN13Writer extends OneDimensionalWriter {

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format,
                            int width, int height, Map hints) {
        if (format != BarcodeFormat.EAN_13) {
            throw new IllegalArgumentException("Can only encode EAN_13, but got " + format);
        }
        return super.encode(contents, format, width, height, hints);
    }

    @Override
    public byte[] encode(String contents) {
        if (contents.length() != 13) {
            throw new IllegalArgumentException("Requested contents should be 13 digits long," +
                    " but got " + contents.length());
        }
        // A non-digit character makes parseInt throw NumberFormatException.
        int firstDigit = Integer.parseInt(contents.substring(0, 1));
        int parities = EanParityTables.FIRST_DIGIT_ENCODINGS[firstDigit];
        byte[] result = new byte[95];
        int pos = 0;
        pos += appendPattern(result, pos, EanPatternTables.START_END_PATTERN, 1); //add start guard
        for (int i = 1; i <= 6; i++) {
            int digit = Integer.parseInt(contents.substring(i, i + 1));
            // Bit 6 - i of the parity word, from bit 5 for the first left digit down to bit 0 for
            // the sixth, adds 10 to the index to pick the other pattern set.
            if ((parities >> (6 - i) & 1) == 1) {
                digit += 10;
            }
            pos += appendPattern(result, pos, EanPatternTables.L_AND_G_PATTERNS[digit], 0); // left
        }
        pos += appendPattern(result, pos, EanPatternTables.MIDDLE_PATTERN, 0); // add mid guard

        for (int i = 7; i <= 12; i++) {
            int digit = Integer.parseInt(contents.substring(i, i + 1));
            // Right-half digits reuse L_PATTERNS but start with the other colour value than the
            // left half.
            pos += appendPattern(result, pos, EanPatternTables.L_PATTERNS[digit], 1); // right
        }
        pos += appendPattern(result, pos, EanPatternTables.START_END_PATTERN, 1); // add end guard
        return result;
    }

}
