package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app server's account endpoints beside the login (the accounts are {@link AccountEndpoints}'):
 * the province list ({@code getprovince.jsp}), the number check ({@code checkuser.jsp}: 200001 and the account's
 * province for a known number; the SMS code is {@link SendEndpoints}'), registration ({@code register.jsp}),
 * the forgotten-password reset ({@code resetpsd.jsp}, the number in the {@code aunm} header) and the password change
 * ({@code modpsd.jsp}, the account in the {@code aunm} header, its old password checked); the region tree below a
 * province ({@code getchildchls.jsp?pchid=}: two children a level, ids extending the parent's) and the account's
 * channel ({@code moduserchannel.jsp}: city, county and town ids, each the child of the one before; kept in
 * {@code CHANNELS}).
 */
public final class AccountChanges implements HttpHandler {

	private static final String[][] PROVINCES = { { "1", "1028", "北京" }, { "2", "1029", "上海" }, { "3", "1030", "广东" } };

	private static final Map<String, String> PROVINCE_OF = new ConcurrentHashMap<String, String>();

	/** Each account's channel (city/county/town ids). */
	public static final Map<String, String> CHANNELS = new ConcurrentHashMap<String, String>();

	/** The query strings these endpoints were called with, in order. */
	public static final List<String> QUERIES = new CopyOnWriteArrayList<String>();

	/** Adds an account registered in the given province (its ab). */
	public static void addAccount(String name, String password, String ab) {
		AccountEndpoints.addAccount(name, password);
		PROVINCE_OF.put(name, ab);
	}


	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		QUERIES.add(String.valueOf(exchange.getRequestURI().getRawQuery()));
		Map<String, String> in = form(exchange.getRequestURI().getRawQuery());
		in.putAll(form(AppServer.body(exchange)));
		String aunm = exchange.getRequestHeaders().getFirst("aunm"), xml;
		if (path.endsWith("/getprovince.jsp")) {
			StringBuilder list = new StringBuilder("<channellist>");
			for (String[] p : PROVINCES)
				list.append("<channel id=\"").append(p[0]).append("\" ab=\"").append(p[1]).append("\" name=\"").append(p[2]).append("\"/>");
			xml = result("000000", "") + list.append("</channellist>");
		} else if (path.endsWith("/getchildchls.jsp")) {
			String parent = in.getOrDefault("pchid", ""), ab = exchange.getRequestHeaders().getFirst("ab");
			StringBuilder list = new StringBuilder("<channellist>");
			for (int i = 1; i <= 2 && !parent.isEmpty(); i++)
				list.append("<channel id=\"").append(parent).append(i).append("\" ab=\"").append(ab).append("\" name=\"")
						.append(parent).append('-').append(i).append("\"/>");
			xml = result("000000", "") + list.append("</channellist>");
		} else if (path.endsWith("/moduserchannel.jsp")) {
			String city = in.getOrDefault("city", ""), county = in.getOrDefault("county", ""), town = in.getOrDefault("town", "");
			boolean ok = aunm != null && AccountEndpoints.ACCOUNTS.containsKey(aunm) && city.length() > 1
					&& county.length() == city.length() + 1 && county.startsWith(city) && town.length() == county.length() + 1
					&& town.startsWith(county);
			if (ok)
				CHANNELS.put(aunm, city + "/" + county + "/" + town);
			xml = ok ? result("000000", "") : result("100001", "渠道有误");
		} else if (path.endsWith("/checkuser.jsp")) {
			String name = in.get("username");
			xml = name != null && AccountEndpoints.ACCOUNTS.containsKey(name)
					? "<result resultcode=\"200001\" desc=\"\" ab=\"" + PROVINCE_OF.getOrDefault(name, "") + "\"/>"
					: result("000000", "");
		} else if (path.endsWith("/register.jsp")) {
			String name = in.get("username"), password = in.get("password");
			if (name == null || password == null || password.length() < 6)
				xml = result("100001", "参数错误");
			else if (AccountEndpoints.ACCOUNTS.containsKey(name))
				xml = result("200001", "用户已存在");
			else {
				AccountEndpoints.addAccount(name, password);
				PROVINCE_OF.put(name, in.getOrDefault("province", ""));
				xml = result("000000", "");
			}
		} else if (path.endsWith("/resetpsd.jsp") || path.endsWith("/modpsd.jsp")) {
			String[] account = aunm == null ? null : AccountEndpoints.ACCOUNTS.get(aunm);
			if (account == null)
				xml = result("000001", "用户不存在");
			else if (path.endsWith("/modpsd.jsp") && !account[0].equals(in.get("oldpsd")))
				xml = result("100002", "旧密码错误");
			else {
				AccountEndpoints.ACCOUNTS.put(aunm, new String[] { in.get("newpsd"), account[1] });
				xml = result("000000", "");
			}
		} else {
			AppServer.reply(exchange, 404, "text/plain", new byte[0]);
			return;
		}
		AppServer.reply(exchange, 200, "text/xml; charset=utf-8", ("<reply>" + xml + "</reply>").getBytes(StandardCharsets.UTF_8));
	}

	private static String result(String code, String desc) {
		return "<result resultcode=\"" + code + "\" desc=\"" + desc + "\"/>";
	}

	private static Map<String, String> form(String text) throws IOException {
		Map<String, String> values = new HashMap<String, String>();
		for (String pair : text == null ? new String[0] : text.split("&"))
			if (pair.indexOf('=') > 0)
				values.put(pair.substring(0, pair.indexOf('=')), URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
		return values;
	}
}
