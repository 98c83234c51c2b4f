/*
 * Encodes an even-length digit string as an Interleaved 2 of 5 barcode, one byte per module. A
 * four-module start comes first. Each digit pair then becomes one 18-width pattern, with the first
 * digit's widths in even slots and the second's in odd slots. The 3,1,1 stop closes the code.
 */
package unnamed;

import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;

public final class ITFWriter extends OneDimensionalWriter {

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format,
                            int width, int height, Map hints) {
        if (format != BarcodeFormat.ITF) {
            throw new IllegalArgumentException("Can only encode ITF, but got " + format);
        }
        return super.encode(contents, format, width, height, hints);
    }

    @Override
    public byte[] encode(String contents) {
        int length = contents.length();
        // Check length 
        if (length % 2 != 0) {
            throw new IllegalArgumentException("The lenght of the input should be even");
        }
        if (length > 80) {
            throw new IllegalArgumentException(
                    "Requested contents should be less than 80 digits long, but got " + length);
        }
        // Sized as 4 + 5 for start and stop plus 9 per digit, which holds only if each digit's
        // five widths in ItfPatternTables add up to 9.
        byte[] result = new byte[9 + 9 * length];
        // Add header 
        int pos = 0;
        pos += appendPattern(result, pos, new int[]{1, 1, 1, 1}, 1);
        // Read two by two digits, interleave them
        for (int i = 0; i < length; i += 2) {
            // Character.digit returns -1 for a non-digit, and the table lookup then fails.
            int digit1 = Character.digit(contents.charAt(i), 10);
            int digit2 = Character.digit(contents.charAt(i + 1), 10);
            int[] pattern = new int[18];
            for (int j = 0; j < 5; ++j) {
                pattern[j << 1] = ItfPatternTables.PATTERNS[digit1][j];
                pattern[(j << 1) + 1] = ItfPatternTables.PATTERNS[digit2][j];
            }
            pos += appendPattern(result, pos, pattern, 1);
        }
        // Add footer
        pos += appendPattern(result, pos, new int[]{3, 1, 1}, 1);
        return result;
    }

}
