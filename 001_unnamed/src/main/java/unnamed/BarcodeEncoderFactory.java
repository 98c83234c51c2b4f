package unnamed;

import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.CodaBarWriter;
import com.google.zxing.oned.UPCAWriter;
import com.google.zxing.pdf417.PDF417Writer;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * This object renders a barcode as a {@link BitMatrix}.
 */
public final class BarcodeEncoderFactory implements HttpRequester2 {

  /**
   * Encode a barcode using the default settings.
   *
   * @param contents The contents to encode in the barcode
   * @param format The barcode format to generate
   * @param width The preferred width
   * @param height The preferred height
   * @return {@link BitMatrix} representing encoded barcode image
   * @throws WriterException if contents cannot be encoded
   */
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height)
      throws WriterException {
    return encode(contents, format, width, height, null);
  }

/**
 * Picks a writer by format, building a new one on each call, and passes the hints through
 * unchanged. The four-argument encode always passes null hints. A format not listed throws IllegalArgumentException
 * rather than WriterException.
 */
@Override
public BitMatrix encode(String contents, BarcodeFormat format, int width,
		int height, Map hints) throws WriterException 
{
    Writer encoder;
    // A null format makes the switch throw NullPointerException.
    switch (format) {
    case EAN_8:
    	encoder = new EAN8Writer();
    	break;
      case EAN_13:
        encoder = new EAN13Writer();
        break;
      case UPC_A:
        encoder = new UPCAWriter();
        break;
      case QR_CODE:
        encoder = new QRCodeWriter();
        break;
      case CODE_39:
        encoder = new Code39Writer();
        break;
      case CODE_128:
        encoder = new Code128Writer();
        break;
      case ITF:
        encoder = new ITFWriter();
        break;
      case PDF_417:
        encoder = new PDF417Writer();
        break;
      case CODABAR:
      	encoder = new CodaBarWriter();
        break;
      default:
        throw new IllegalArgumentException("No encoder available for format " + format);
    }
    return encoder.encode(contents, format, width, height, hints);
}
  
}
