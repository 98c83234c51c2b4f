package unnamed;

import java.util.Map;

public interface HttpRequester2 {

	/**
	 * Builds a BitMatrix for the given URL, format and size. Failures surface as
	 * ApplicationException.
	 */
	BitMatrix request(String url, BarcodeFormat format, int width, int height, Map hints) throws ApplicationException;
	
}
