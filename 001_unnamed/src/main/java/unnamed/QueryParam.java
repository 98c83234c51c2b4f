/*
 * Holds one request parameter whose name and value are turned into strings and URL-encoded as
 * UTF-8 when built. "" + obj turns a null argument into "null". If UTF-8 were unsupported, the raw
 * text would be kept.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class QueryParam {
	public String name;
	public String value;

	public QueryParam(Object name, Object vaue) {
		super();

		String tmpname = "" + name;
		String tmpvalue = "" + vaue;

		try {
			this.name = URLEncoder.encode(tmpname, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			this.name = tmpname;
			e.printStackTrace();
		}

		try {
			this.value = URLEncoder.encode(tmpvalue, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			this.value = tmpvalue;
			e.printStackTrace();
		}

	}

	@Override
	public String toString() {
		// Shows the encoded text, e.g. value "a b" appears as "[q = a+b]".
		StringBuffer buf = new StringBuffer("[").append(name).append(" = ")
				.append(value).append("]");
		return buf.toString();
	}

}
