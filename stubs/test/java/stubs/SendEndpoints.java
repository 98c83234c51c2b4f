package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app server's SMS endpoints under the send path: the download link (sendWo.jsp, mt 3, the
 * only kind the app asks for), the session and check code (sendMobileCheckCode.jsp, ct; issend 1 texts a new
 * code, issend 0 texts nothing and keeps the number's code), a verification code (sendCode.jsp, ct) and its
 * check (verifyCode.jsp, vcode, ct). The phone is the request's imob header; the "SMS" a number would get is
 * kept in memory ({@link #inbox}). A number that is not 11 digits gets 000001; a good request 000000 and a
 * new session id. The iOS zone's link (i/api/sendurl.jsp, appname, url) goes to a number that was sent a check code.
 */
public final class SendEndpoints implements HttpHandler {

	/** The last text each number was sent. */
	public static final Map<String, String> inbox = new ConcurrentHashMap<String, String>();
	private static final Map<String, String> codes = new ConcurrentHashMap<String, String>();
	private static final Random random = new Random();
	private static int sessions = 7000;

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : AppServer.body(exchange).split("&"))
			if (pair.indexOf('=') > 0)
				form.put(pair.substring(0, pair.indexOf('=')), URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
		String phone = exchange.getRequestHeaders().getFirst("imob");
		String xml;
		if (phone == null || !phone.matches("\\d{11}"))
			xml = "<result resultcode=\"000001\" desc=\"bad number\"/>";
		else if (path.endsWith("/sendWo.jsp") && !"3".equals(form.get("mt")))
			xml = "<result resultcode=\"000001\" desc=\"unknown mt\"/>";
		else if (path.endsWith("/sendWo.jsp")) {
			inbox.put(phone, "download: http://valronor.cn/g");
			xml = "<result resultcode=\"000000\" desc=\"\"><ssid>" + session() + "</ssid></result>";
		} else if (path.endsWith("/sendMobileCheckCode.jsp")) {
			boolean send = "1".equals(form.get("issend"));
			String code = send || !codes.containsKey(phone) ? newCode(phone, send) : codes.get(phone);
			xml = "<result resultcode=\"000000\" desc=\"\"><code>" + code + "</code><ssid>" + session() + "</ssid></result>";
		} else if (path.endsWith("/sendurl.jsp")) {
			if (codes.containsKey(phone))
				inbox.put(phone, form.get("appname") + ": " + form.get("url"));
			xml = "<result resultcode=\"" + (codes.containsKey(phone) ? "000000" : "000001") + "\" desc=\"\"/>";
		} else if (path.endsWith("/sendCode.jsp")) {
			newCode(phone, true);
			xml = "<result resultcode=\"000000\" desc=\"sent\"/>";
		} else if (path.endsWith("/verifyCode.jsp"))
			xml = form.get("vcode") != null && form.get("vcode").equals(codes.get(phone))
					? "<result resultcode=\"000000\" desc=\"\"/>" : "<result resultcode=\"000001\" desc=\"wrong code\"/>";
		else {
			AppServer.reply(exchange, 404, "text/plain", new byte[0]);
			return;
		}
		AppServer.reply(exchange, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
	}

	private static synchronized String session() {
		return String.valueOf(++sessions);
	}

	/** A new six-digit code for the number, sent to it by "SMS" when asked. */
	private static String newCode(String phone, boolean send) {
		String code = String.valueOf(100000 + random.nextInt(900000));
		codes.put(phone, code);
		if (send)
			inbox.put(phone, code);
		return code;
	}
}
