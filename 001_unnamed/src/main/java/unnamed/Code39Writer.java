/*
 * Encodes text as a Code 39 barcode, one byte per module. Each character is found in
 * ALPHABET_STRING, and its entry in Code39Tables is expanded into nine widths. The patterns are
 * written with a one-module gap after each one. The entry at index 39, which is '*' in the
 * alphabet, frames them as start and stop.
 */
package unnamed;

import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;

public final class Code39Writer extends OneDimensionalWriter {

    private static final String ALPHABET_STRING = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. *$/+%";

    private static void setWidths(int pattern, int[] widths) {
        for (int i = 0; i < 9; i++) {
            // Bit i of the pattern makes width i wide (2) when set and narrow (1) when clear;
            // pattern 0b1001 gives widths 2,1,1,2,1,1,1,1,1.
            widths[i] = (1 << i & pattern) == 0 ? 1 : 2;
        }
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format,
                            int width, int height, Map hints) {
        if (format != BarcodeFormat.CODE_39) {
            throw new IllegalArgumentException("Can only encode CODE_39, but got " + format);
        }
        return super.encode(contents, format, width, height, hints);
    }

    @Override
    public byte[] encode(String contents) {
        int length = contents.length();
        // Check length
        if (length > 80) {
            throw new IllegalArgumentException(
                    "Requested contents should be less than 80 digits long, but got " + length);
        }

        int[] widths = new int[9];
        // Compute code width
        int codeWidth = length + 25;
        for (int i = 0; i < length; i++) {
            int indexInString = ALPHABET_STRING.indexOf(contents.charAt(i));
            setWidths(Code39Tables.CHARACTER_ENCODINGS[indexInString], widths);
            for (int width : widths) {
                codeWidth += width;
            }
        }
        byte[] result = new byte[codeWidth];
        int pos = 0;
        setWidths(Code39Tables.CHARACTER_ENCODINGS[39], widths);
        pos += appendPattern(result, pos, widths, 1);
        pos += appendPattern(result, pos, new int[]{1}, 0);
        // Characters are appended from the last to the first; the width total computed above does
        // not depend on order.
        for (int i = length - 1; i >= 0; i--) {
            int indexInString = ALPHABET_STRING.indexOf(contents.charAt(i));
            setWidths(Code39Tables.CHARACTER_ENCODINGS[indexInString], widths);
            pos += appendPattern(result, pos, widths, 1);
            pos += appendPattern(result, pos, new int[]{1}, 0);
        }
        setWidths(Code39Tables.CHARACTER_ENCODINGS[39], widths);
        pos += appendPattern(result, pos, widths, 1);
        return result;
    }

}
