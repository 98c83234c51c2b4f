/*
 * Encodes an 8-digit EAN-8 string into 67 modules: start guard, four left digits, middle guard,
 * four right digits and end guard, with every digit taken from L_PATTERNS.
 */
package unnamed;

import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;

public final class EAN8Writer extends OneDimensionalWriter {

    @Override
    public BitMatrix encode(String contents,
                            BarcodeFormat format,
                            int width,
                            int height,
                            Map hints) {
        if (format != BarcodeFormat.EAN_8) {
            throw new IllegalArgumentException("Can only encode EAN_8, but got " + format);
        }
        return super.encode(contents, format, width, height, hints);
    }

    @Override
    public byte[] encode(String contents) {
        if (contents.length() != 8) {
            throw new IllegalArgumentException(
                    "Requested contents should be 8 digits long, but got " + contents.length());
        }
        // The 67 modules are 3 for each end guard, 5 for the middle guard and 7 for each of the
        // eight digits (3 + 28 + 5 + 28 + 3).
        byte[] result = new byte[67];
        int pos = 0; // term for the position of the previous pattern
        pos += appendPattern(result, pos, EanPatternTables.START_END_PATTERN, 1); // start guard
        // Add left code
        for (int i = 0; i <= 3; i++) {
            int digit = Integer.parseInt(contents.substring(i, i + 1));
            pos += appendPattern(result, pos, EanPatternTables.L_PATTERNS[digit], 0);
        }

        pos += appendPattern(result, pos, EanPatternTables.MIDDLE_PATTERN, 0); // center guard

        // Add right code
        for (int i = 4; i <= 7; i++) {
            int digit = Integer.parseInt(contents.substring(i, i + 1));
            // Right-half digits start with the other colour value than the left half; all eight
            // characters are drawn as given, and no check digit is computed.
            pos += appendPattern(result, pos, EanPatternTables.L_PATTERNS[digit], 1);
        }
        pos += appendPattern(result, pos, EanPatternTables.START_END_PATTERN, 1); // end guard
        return result;
    }

}
