package unnamed;

import java.util.Map;

/**
 * Reads what a request needs from a reply's headers.
 */
public class HeaderParser {

	/** The charset of the reply's Content-Type, ISO-8859-1 (HTTP's default) when it names none. */
	public static String parseCharset(Map headers) {
		String contentType = (String) headers.get("Content-Type");
		if (contentType != null) {
			for (String param : contentType.split(";")) {
				String[] pair = param.trim().split("=", 2);
				if (pair.length == 2 && pair[0].equalsIgnoreCase("charset"))
					return pair[1];
			}
		}
		return "ISO-8859-1";
	}

	/** The reply's body as a response keeps it. */
	public static AddAppReceiverProxy parseCacheHeaders(NetworkResponse response) {
		AddAppReceiverProxy entry = new AddAppReceiverProxy();
		entry.data = response.data;
		return entry;
	}
}
