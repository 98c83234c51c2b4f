/*
 * Encodes text as a Code 128 barcode, one byte per module. encode(String) checks length and
 * characters, then walks the input, choosing code set C for digit runs and code set B otherwise,
 * and emits a start or switch symbol when the set changes. It collects each symbol's widths from
 * Code128Tables and adds a weighted modulo-103 check symbol and the stop symbol. Finally it
 * expands all the widths into the byte array.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;

public final class Code128Writer extends OneDimensionalWriter {

    private static final int CODE_START_B = 104;
    private static final int CODE_START_C = 105;
    private static final int CODE_CODE_B = 100;
    private static final int CODE_CODE_C = 99;
    private static final int STOP = 106;

    private static final int CODE_FNC_1 = 102;
    private static final int CODE_FNC_2 = 97;
    private static final int CODE_FNC_3 = 96;
    private static final int CODE_FNC_4_B = 100;

    private static boolean isDigitRun(CharSequence input, int start, int length) {
        int end = start + length;
        int limit = input.length();
        // Check is one of next length chars is not a digit 
        for (int i = start; i < end && i < limit; i++) {
            char c = input.charAt(i);
            if (!(c >= '0' && c <= '9')) {
                // Check if it's a FNC1
                if (c != '\u00f1') {
                    return false;
                } else {
                    end++;
                }
            }
        }
        // Same or shorter
        return end <= limit;
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format,
                            int width, int height, Map hints) {
        if (format != BarcodeFormat.CODE_128) {
            throw new IllegalArgumentException("Can only encode CODE_128, but got " + format);
        }
        return super.encode(contents, format, width, height, hints);
    }

    @Override
    public byte[] encode(String contents) {
        int length = contents.length();
        // Check length 
        if (length < 1 || length > 80) {
            throw new IllegalArgumentException(
                    "Contents length should be between 1 and 80 characters, but got " + length);
        }
        // Check content 
        char c;
        for (int i = 0; i < length; i++) {
            c = contents.charAt(i);
            if (!(c >= ' ' && c <= '~')) {
                switch (c) {
                    case '\u00f1':
                    case '\u00f2':
                    case '\u00f3':
                    case '\u00f4':
                        break;
                    default:
                        throw new IllegalArgumentException("Bad character in input: " + c);
                }
            }
        }
        Collection<int[]> patterns = new ArrayList<int[]>(); // temporary storage for patterns        
        int checkSum = 0;
        int checkWeight = 1;
        int codeSet = 0; // selected code (CODE_CODE_B or CODE_CODE_C)
        int position = 0; // position in contents
        while (position < length) {
            //Select code to use (Character B or C depending on next characters)
            int newCodeSet;
            // Staying in C needs only the next two digits, but entering C needs four, so short
            // digit runs stay in B. Example: "1234A" starts with START_C, writes 12 and 34, then
            // switches to B with value 100 and writes 'A' as 33.
            if (isDigitRun(contents, position, codeSet == CODE_CODE_C ? 2 : 4)) {
                newCodeSet = CODE_CODE_C;
            } else {
                newCodeSet = CODE_CODE_B;
            }
            // Get the const of the chosed charater
            int patternIndex;
            if (newCodeSet == codeSet) {
                // already in the right codeset, just write the charater
                if (codeSet == CODE_CODE_B) {
                    switch (contents.charAt(position)) {
                        case '\u00f1': // FNC1
                            patternIndex = CODE_FNC_1;
                            break;
                        case '\u00f2': // FNC2
                            patternIndex = CODE_FNC_2;
                            break;
                        case '\u00f3': // FNC3
                            patternIndex = CODE_FNC_3;
                            break;
                        case '\u00f4': // FNC4
                            patternIndex = CODE_FNC_4_B;
                            break;
                        default:
                            // Code set B values are the character minus 32, so space is 0 and
                            // tilde is 94.
                            patternIndex = contents.charAt(position) - 32;
                            break;
                    }
                    position++;
                } else {
                    // CODE_CODE_C 
                    switch (contents.charAt(position)) {
                        case '\u00f1': // FNC1
                            patternIndex = CODE_FNC_1;
                            position++;
                            break;
                        case '\u00f2': // FNC2
                            patternIndex = CODE_FNC_2;
                            position++;
                            break;
                        case '\u00f3': // FNC3 
                            patternIndex = CODE_FNC_3;
                            position++;
                            break;
                        case '\u00f4': // FNC4, always in CODE SET B
                            patternIndex = CODE_FNC_4_B;
                            position++;
                            break;
                        default:
                            // two digits
                            patternIndex = Integer.parseInt(contents.substring(position, position + 2));
                            position += 2;
                            break;
                    }
                }
            } else {
                // change codeset
                if (codeSet == 0) {
                    // initial number selection
                    if (newCodeSet == CODE_CODE_B) {
                        // start statement
                        patternIndex = CODE_START_B;
                    } else {
                        // CODE_CODE_C
                        patternIndex = CODE_START_C;
                    }
                } else {
                    // The switch symbol's value equals the code set constant, 99 for C and 100 for
                    // B. position does not advance, so the same character is encoded on the next
                    // pass.
                    patternIndex = newCodeSet;
                }
                codeSet = newCodeSet;
            }
            int[] thepattern = Code128Tables.CODE_PATTERNS[patternIndex];
            patterns.add(thepattern);
            // The start symbol and the first data symbol both get weight 1, because position is
            // still 0 after the start. Every later symbol, switches included, raises the weight by
            // one. For "1234A" the sum is 105 + 12*1 + 34*2 + 100*3 + 33*4 = 617.
            checkSum += patternIndex * checkWeight;
            if (position != 0) {
                checkWeight++;
            }
        }
        // Compute and append check digit
        int checkDigit = checkSum % 103;
        patterns.add(Code128Tables.CODE_PATTERNS[checkDigit]);
        // append stop code
        patterns.add(Code128Tables.CODE_PATTERNS[STOP]);
        // Compute code width
        int codeWidth = 0;
        for (int[] pattern : patterns) {
            for (int width : pattern) {
                codeWidth += width;
            }
        }
        // Generate byte code
        byte[] result = new byte[codeWidth];
        int pos = 0;
        for (int[] pattern : patterns) {
            pos += appendPattern(result, pos, pattern, 1);
        }
        return result;
    }

}
