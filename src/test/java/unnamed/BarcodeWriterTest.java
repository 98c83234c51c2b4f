package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.oned.Code128Reader;
import com.google.zxing.oned.Code39Reader;
import com.google.zxing.oned.EAN13Reader;
import com.google.zxing.oned.EAN8Reader;
import com.google.zxing.oned.ITFReader;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;

/** The writers touch no Android class: plain JUnit. */
public class BarcodeWriterTest {

    private final BarcodeEncoderFactory factory = new BarcodeEncoderFactory();

    /** Reads the matrix back with ZXing's own reader, as a camera would see it printed. */
    private static Result read(Reader reader, BitMatrix matrix) throws Exception {
        int width = matrix.getWidth(), height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
            }
        }
        return reader.decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
    }

    @Test
    public void qrCodeOfTheAskedSizeReadsBackToTheText() throws Exception {
        BitMatrix matrix = factory.encode("http://valronor.cn/g", BarcodeFormat.QR_CODE, 300, 300);

        assertEquals(300, matrix.getWidth());
        assertEquals(300, matrix.getHeight());
        assertEquals("http://valronor.cn/g", read(new QRCodeReader(), matrix).getText());
    }

    @Test
    public void eachOneDimensionalWriterEncodesItsFormat() throws Exception {
        Object[][] cases = {
            {BarcodeFormat.CODE_128, "Hello 1234567", new Code128Reader()}, // code sets B, C, B
            {BarcodeFormat.CODE_39, "CODE 39-A", new Code39Reader()},
            {BarcodeFormat.EAN_13, "5901234123457", new EAN13Reader()},
            {BarcodeFormat.EAN_8, "96385074", new EAN8Reader()},
            {BarcodeFormat.ITF, "12345678", new ITFReader()}};
        for (Object[] c : cases) {
            BitMatrix matrix = factory.encode((String) c[1], (BarcodeFormat) c[0], 300, 40);
            Result result = read((Reader) c[2], matrix);
            assertEquals(c[0] + " width", 300, matrix.getWidth());
            assertEquals(c[0], result.getBarcodeFormat());
            assertEquals(c[1], result.getText());
        }
    }

    @Test
    public void wrongLengthsAreRefused() {
        assertThrows(IllegalArgumentException.class, () -> new EAN13Writer().encode("590123412345"));
        assertThrows(IllegalArgumentException.class, () -> new EAN8Writer().encode("963850745"));
        assertThrows(IllegalArgumentException.class, () -> new ITFWriter().encode("123"));
        assertThrows(IllegalArgumentException.class, () -> new ITFWriter().encode(repeat('1', 82)));
        assertThrows(IllegalArgumentException.class, () -> new Code128Writer().encode(""));
        assertThrows(IllegalArgumentException.class, () -> new Code128Writer().encode(repeat('A', 81)));
        assertThrows(IllegalArgumentException.class, () -> new Code39Writer().encode(repeat('A', 81)));
    }

    @Test
    public void wrongCharactersAndFormatsAreRefused() {
        assertThrows(IllegalArgumentException.class, () -> new Code128Writer().encode("caf\u00e9"));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> new Code39Writer().encode("abc"));
        assertThrows(NumberFormatException.class, () -> new EAN8Writer().encode("9638507X"));
        assertThrows(IllegalArgumentException.class,
                () -> new EAN13Writer().encode("96385074", BarcodeFormat.EAN_8, 100, 40, null));
        assertThrows(IllegalArgumentException.class,
                () -> factory.encode("1", BarcodeFormat.DATA_MATRIX, 100, 100));
    }

    @Test
    public void textTooLongForAQrCodeFailsWithWriterException() {
        assertThrows(WriterException.class, () -> factory.encode(repeat('x', 3000), BarcodeFormat.QR_CODE, 200, 200));
    }

    private static String repeat(char c, int n) {
        return new String(new char[n]).replace('\0', c);
    }
}
