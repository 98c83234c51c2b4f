package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the public portal pages the app probes to see whether the network is up (a search portal's
 * index.html, the store's mobile page /m/): each answers 200 with a small page.
 */
final class PortalPages implements HttpHandler {

	public void handle(HttpExchange exchange) throws IOException {
		AppServer.reply(exchange, 200, "text/html; charset=utf-8",
				("<html><body>" + exchange.getRequestURI().getPath() + "</body></html>").getBytes(StandardCharsets.UTF_8));
	}
}
