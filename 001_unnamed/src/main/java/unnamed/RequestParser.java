package unnamed;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Iterator;

/** Builds a Request2 from a stored record: its "path", then the fields of "header" and "value". */
public class RequestParser {
	public Request2 parseJson(InputStream input) {
		try {
			JSONObject record = new JSONObject(StringUtils.readString(input));
			Request2 request = new Request2();
			request.path = record.optString("path");
			for (String part : new String[]{"header", "value"}) {
				JSONObject fields = record.optJSONObject(part);
				if (fields == null) {
					continue;
				}
				for (Iterator keys = fields.keys(); keys.hasNext();) {
					String key = (String) keys.next();
					request.values.add(new RequestParam2(key, fields.optString(key)));
				}
			}
			return request;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
