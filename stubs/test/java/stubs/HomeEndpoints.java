package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app server's endpoints that the home screen loads in the background at its start: the notices
 * ({@code getactivity.jsp}, XML), the spread list ({@code getspreadlist.jsp}, JSON), the share-check probability
 * ({@code getprobability.jsp}, XML) and the advertised apps' order codes ({@code getadsappinfo.jsp}, XML). What
 * they list is in memory; a run sets it.
 */
public final class HomeEndpoints implements HttpHandler {

	/** The published notices: title, address. */
	public static final List<String[]> NOTICES = new CopyOnWriteArrayList<String[]>();
	/** The spread entries: appid, rsrc, spread value, badge colour (an image under {@code /images/}). */
	public static final List<String[]> SPREADS = new CopyOnWriteArrayList<String[]>();
	/** The advertised apps: appid, appversionid, appname, rsrc, contentid, chid, cpsid. */
	public static final List<String[]> ADS = new CopyOnWriteArrayList<String[]>();
	/** The chance (in percent) that a share asks the receiver's phone for a check code. */
	public static volatile int probability = 10;

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
		StringBuilder out = new StringBuilder();
		if (path.endsWith("/getactivity.jsp")) {
			out.append("<activitylist><resultcode>000000</resultcode><count>").append(NOTICES.size()).append("</count><items>");
			for (String[] notice : NOTICES)
				out.append("<item title=\"").append(notice[0]).append("\" url=\"").append(notice[1]).append("\"/>");
			out.append("</items></activitylist>");
		} else if (path.endsWith("/getspreadlist.jsp")) {
			out.append("{\"resultcode\":\"000000\",\"data\":[");
			for (String[] s : SPREADS)
				out.append(out.charAt(out.length() - 1) == '[' ? "" : ",").append("{\"appid\":\"").append(s[0]).append("\",\"rsrc\":\"")
						.append(s[1]).append("\",\"spread\":\"").append(s[2]).append("\",\"url\":\"").append(base)
						.append("/images/").append(s[3]).append(".png\"}");
			out.append("]}");
		} else if (path.endsWith("/getprobability.jsp")) {
			out.append("<result resultcode=\"000000\" desc=\"\" probability=\"").append(probability).append("\"/>");
		} else {
			out.append("<result><resultcode>000000</resultcode>");
			for (String[] ad : ADS)
				out.append("<item appid=\"").append(ad[0]).append("\" appversionid=\"").append(ad[1]).append("\" appname=\"")
						.append(ad[2]).append("\" rsrc=\"").append(ad[3]).append("\" contentid=\"").append(ad[4])
						.append("\" chid=\"").append(ad[5]).append("\" cpsid=\"").append(ad[6]).append("\"/>");
			out.append("</result>");
		}
		AppServer.reply(exchange, 200, out.charAt(0) == '{' ? "application/json" : "text/xml; charset=UTF-8",
				out.toString().getBytes(StandardCharsets.UTF_8));
	}
}
