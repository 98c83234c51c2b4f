package unnamed;

import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Writer;
import com.google.zxing.common.BitMatrix;

/**
 * Base of the one-dimensional writers: a writer gives its row of modules (1 = bar, 0 = space), and
 * this renders the row scaled to the width, with a quiet zone, repeated over the height.
 */
public abstract class OneDimensionalWriter implements Writer {

    private static final int SIDES_MARGIN = 10;

    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
        return encode(contents, format, width, height, null);
    }

    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints) {
        byte[] code = encode(contents);
        int fullWidth = code.length + SIDES_MARGIN;
        int outputWidth = Math.max(width, fullWidth);
        int outputHeight = Math.max(1, height);
        int multiple = outputWidth / fullWidth;
        int leftPadding = (outputWidth - code.length * multiple) / 2;
        BitMatrix output = new BitMatrix(outputWidth, outputHeight);
        for (int x = 0; x < code.length; x++) {
            if (code[x] == 1) {
                output.setRegion(leftPadding + x * multiple, 0, multiple, outputHeight);
            }
        }
        return output;
    }

    /** The row of modules for the contents. */
    public abstract byte[] encode(String contents);

    /**
     * Writes the pattern's widths at pos, alternating colours from startColor (1 = bar), and
     * returns the number of modules written.
     */
    protected static int appendPattern(byte[] target, int pos, int[] pattern, int startColor) {
        byte color = (byte) startColor;
        int numAdded = 0;
        for (int len : pattern) {
            for (int j = 0; j < len; j++) {
                target[pos++] = color;
            }
            numAdded += len;
            color ^= 1;
        }
        return numAdded;
    }
}
