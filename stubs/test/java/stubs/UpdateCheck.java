package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the app server's update check ({@code GET .../update.xml?version=<code>}): answers the latest
 * release a run publishes ({@link #publish}), with {@code needUpdate="1"} (or {@code "2"}, forced) when it is newer than
 * the asker's version (or the asker names none); with no release published it answers that there is nothing to update.
 */
public final class UpdateCheck implements HttpHandler {

	private static volatile String[] latest; // versionCode, versionName, url, info, needUpdate

	/** Publishes a release; null withdraws it. */
	public static void publish(String versionCode, String versionName, String url, String info) {
		publish(versionCode, versionName, url, info, false);
	}

	/** Publishes a release that is forced ({@code needUpdate="2"}: the app is not to be used without it) or not. */
	public static void publish(String versionCode, String versionName, String url, String info, boolean forced) {
		latest = versionCode == null ? null : new String[] { versionCode, versionName, url, info, forced ? "2" : "1" };
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getQuery(), asked = "";
		for (String pair : (query == null ? "" : query).split("&"))
			if (pair.startsWith("version="))
				asked = pair.substring(8);
		String[] r = latest;
		String xml = r == null ? "<updata versionCode=\"0\" needUpdate=\"0\"/>"
				: "<updata versionName=\"" + r[1] + "\" versionCode=\"" + r[0] + "\" versionMini=\"0\" needUpdate=\""
						+ (asked.isEmpty() || Integer.parseInt(asked) < Integer.parseInt(r[0]) ? r[4] : "0") + "\"><url>"
						+ r[2] + "</url><info>" + r[3] + "</info></updata>";
		AppServer.reply(exchange, 200, "text/xml; charset=utf-8", ("<update>" + xml + "</update>").getBytes(StandardCharsets.UTF_8));
	}
}
