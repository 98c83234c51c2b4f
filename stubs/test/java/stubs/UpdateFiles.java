package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in file host for the app's update packages and the store app's package: {@code GET /files/<name>} (or
 * {@code /phone/valronor_down/<name>}) answers the stored bytes with their length, and from the given offset when
 * the request has a {@code RANGE: bytes=n-} header (206), unless the name is in {@link #NO_RANGES}. Unknown names
 * answer 404.
 */
public final class UpdateFiles implements HttpHandler {

	static final Map<String, byte[]> FILES = new ConcurrentHashMap<String, byte[]>();

	/** Names whose host ignores the {@code RANGE} header and answers the whole file (200). */
	public static final Set<String> NO_RANGES = ConcurrentHashMap.newKeySet();

	/** Stores a file and gives its URL on the running stand-in, as an update reply names it. */
	public static String put(String name, byte[] content) {
		FILES.put(name, content);
		return "http://127.0.0.1:" + AppServer.start().port() + "/files/" + name;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().replaceFirst(".*/", "");
		byte[] file = FILES.get(name);
		if (file == null) {
			AppServer.reply(exchange, 404, "text/plain", new byte[0]);
			return;
		}
		String range = NO_RANGES.contains(name) ? null : exchange.getRequestHeaders().getFirst("RANGE");
		int from = range == null ? 0 : Integer.parseInt(range.replaceAll("[^0-9]", ""));
		AppServer.reply(exchange, range == null ? 200 : 206, "application/vnd.android.package-archive",
				Arrays.copyOfRange(file, Math.min(from, file.length), file.length));
	}
}
