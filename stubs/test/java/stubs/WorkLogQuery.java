package stubs;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the report server's work-log query ({@code GET .../worklogservice/getworklogext.xml}; user, range
 * {@code yyyy-MM-dd HH:mm:ss} and page in the headers userid, startdate, enddate, pageindex, pagesize): the user's
 * install records of the range that a run adds, a page at a time (code 0), or code 1 when the page holds none.
 */
public final class WorkLogQuery implements HttpHandler {

	private static final List<String[]> RECORDS = new CopyOnWriteArrayList<String[]>();

	/** A record the server holds: install time, install type code, app name, phone, "true" when it failed. */
	public static void add(String userid, String installDate, String installType, String softName, String mobile, String failed) {
		RECORDS.add(new String[] { userid, installDate, installType, softName, mobile, failed });
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Headers h = exchange.getRequestHeaders();
		String from = h.getFirst("startdate"), to = h.getFirst("enddate");
		int size = Integer.parseInt(h.getFirst("pagesize")), skip = (Integer.parseInt(h.getFirst("pageindex")) - 1) * size;
		List<String[]> found = new ArrayList<String[]>();
		for (String[] r : RECORDS)
			if (r[0].equals(h.getFirst("userid")) && r[1].compareTo(from) >= 0 && r[1].compareTo(to) <= 0)
				found.add(r);
		StringBuilder xml = new StringBuilder();
		for (int i = Math.max(skip, 0); i < found.size() && i < skip + size; i++)
			xml.append("<entity><installDate>").append(found.get(i)[1]).append("</installDate><installType>").append(found.get(i)[2])
					.append("</installType><softName>").append(found.get(i)[3]).append("</softName><mobile>").append(found.get(i)[4])
					.append("</mobile><installFailed>").append(found.get(i)[5]).append("</installFailed></entity>");
		String reply = "<result><code>" + (xml.length() > 0 ? "0" : "1") + "</code>" + xml + "</result>";
		AppServer.reply(exchange, 200, "text/xml; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
	}
}
