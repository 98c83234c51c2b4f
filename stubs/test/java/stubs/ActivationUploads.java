package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app server's uploads of received applications' records (opened, traffic used, traffic
 * counted) under the user path: each form is kept, and answered 000000 when it carries the
 * fields every such upload has (icode, and a package's record fields), else 000005.
 */
public class ActivationUploads implements HttpHandler {
	public static final List<String> RECEIVED = new CopyOnWriteArrayList<String>();

	public void handle(HttpExchange exchange) throws IOException {
		String form = AppServer.body(exchange);
		String path = exchange.getRequestURI().getPath();
		RECEIVED.add(path.substring(path.lastIndexOf('/') + 1) + "?" + form);
		String code = form.contains("icode=") && form.contains("appname=") ? "000000" : "000005";
		AppServer.reply(exchange, 200, "text/xml",
				("<result resultcode=\"" + code + "\" desc=\"\"/>").getBytes(StandardCharsets.UTF_8));
	}
}
