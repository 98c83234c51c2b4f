/*
 * Holds one parameter name and value, each URL-encoded as UTF-8 when built. A null value stays
 * null, and if the encoding is unavailable the raw text is kept.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class EncodedParam {
	public String name;
    public String value;

	public EncodedParam(String name, String value){

		try {
			this.name = URLEncoder.encode(name, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			this.name = name;
			e.printStackTrace();
		}

		if (value != null) {
			try {
				this.value = URLEncoder.encode(value,
						"UTF-8");
			} catch (UnsupportedEncodingException e) {
				this.value = value;
				e.printStackTrace();
			}
		}
	}
}
