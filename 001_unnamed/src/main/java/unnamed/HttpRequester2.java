package unnamed;

import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

public interface HttpRequester2 {

	/**
	 * Builds a BitMatrix for the given contents, format and size. Failures surface as
	 * WriterException.
	 */
	BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints) throws WriterException;
	
}
