package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Form fields of a request: sent url-encoded, or as multipart/form-data once a stream is put.
 */
public class RequestParams2 {

	private static final String BOUNDARY = "----mechatFormBoundary";

	private final Map<String, String> params = new LinkedHashMap<String, String>();
	private final Map<String, InputStream> streams = new LinkedHashMap<String, InputStream>();

	public RequestParams2() {
	}

	public RequestParams2(Map map) {
		for (Object e : map.entrySet()) {
			Map.Entry entry = (Map.Entry) e;
			put(String.valueOf(entry.getKey()), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
		}
	}

	public void add(String key, String value) {
		put(key, value);
	}

	public void put(String key, String value) {
		if (key != null && value != null)
			params.put(key, value);
	}

	public void put(String key, InputStream stream) {
		if (key != null && stream != null)
			streams.put(key, stream);
	}

	String getContentType() {
		return streams.isEmpty() ? "application/x-www-form-urlencoded" : "multipart/form-data; boundary=" + BOUNDARY;
	}

	byte[] getBody() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (streams.isEmpty()) {
			out.write(toString().getBytes("UTF-8"));
			return out.toByteArray();
		}
		for (Map.Entry<String, String> e : params.entrySet())
			out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n"
					+ e.getValue() + "\r\n").getBytes("UTF-8"));
		for (Map.Entry<String, InputStream> e : streams.entrySet()) {
			out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
					+ "\"; filename=\"" + e.getKey() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
					.getBytes("UTF-8"));
			byte[] buf = new byte[4096];
			for (int n; (n = e.getValue().read(buf)) > 0;)
				out.write(buf, 0, n);
			out.write("\r\n".getBytes("UTF-8"));
		}
		out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
		return out.toByteArray();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : params.entrySet())
				sb.append(sb.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}
}
