package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app server's workload upload ({@code POST <user path>/addguestworklog.jsp}, one install record
 * a request, signed by its {@code code} header): a record with its app name and install time is kept in memory
 * (000000), one without them, or unsigned, is refused (100001).
 */
public final class WorkloadEndpoints implements HttpHandler {

	/** The app names of the records taken so far. */
	public static final List<String> RECEIVED = new CopyOnWriteArrayList<String>();

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String appname = null, instime = null;
		for (String pair : AppServer.body(exchange).split("&")) {
			int eq = pair.indexOf('=');
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
			if (pair.startsWith("appname="))
				appname = value;
			else if (pair.startsWith("instime="))
				instime = value;
		}
		boolean ok = appname != null && !appname.isEmpty() && instime != null && !instime.isEmpty()
				&& exchange.getRequestHeaders().getFirst("code") != null;
		if (ok)
			RECEIVED.add(appname);
		String xml = "<result><resultcode>" + (ok ? "000000" : "100001") + "</resultcode></result>";
		AppServer.reply(exchange, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
	}
}
