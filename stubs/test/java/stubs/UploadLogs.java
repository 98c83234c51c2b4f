package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app's log uploads: the crash logs ({@code POST /analytics/operatelog}, header {@code product};
 * status 200 when a body came, else 400), the operation notes ({@code POST /interface/uplog/operatelog.jsp};
 * resultcode 000000 when a body came, else 100001) and the push clicks ({@code POST /interface/uplog/pushlog.jsp},
 * a form; 000000 when it names a push id). Each body it takes is kept in memory.
 */
public final class UploadLogs implements HttpHandler {

	/** The crash logs taken so far. */
	public static final List<String> CRASHES = new CopyOnWriteArrayList<String>();
	/** The operation notes taken so far. */
	public static final List<String> NOTES = new CopyOnWriteArrayList<String>();
	/** The push clicks reported so far (their forms). */
	public static final List<String> PUSH_CLICKS = new CopyOnWriteArrayList<String>();

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String body = AppServer.body(exchange);
		if (exchange.getRequestURI().getPath().endsWith("/pushlog.jsp")) {
			boolean ok = body.matches("(.*&)?pushid=[^&]+.*");
			if (ok)
				PUSH_CLICKS.add(body);
			String xml = "<result resultcode=\"" + (ok ? "000000" : "100001") + "\" desc=\"\"/>";
			AppServer.reply(exchange, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
		} else if (exchange.getRequestURI().getPath().endsWith("/operatelog.jsp")) {
			if (!body.isEmpty())
				NOTES.add(body);
			String xml = "<result><resultcode>" + (body.isEmpty() ? "100001" : "000000") + "</resultcode></result>";
			AppServer.reply(exchange, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
		} else {
			boolean ok = !body.isEmpty() && "003".equals(exchange.getRequestHeaders().getFirst("product"));
			if (ok)
				CRASHES.add(body);
			AppServer.reply(exchange, ok ? 200 : 400, "text/plain", new byte[0]);
		}
	}
}
