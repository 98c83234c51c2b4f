package unnamed;

import java.io.IOException;
import java.io.InputStream;

/** The same checks as PhoneValidator, under the name some callers use. */
public class StringUtil extends PhoneValidator {

	public static String readStream(InputStream in) throws IOException {
		return streamToString(in);
	}
}
