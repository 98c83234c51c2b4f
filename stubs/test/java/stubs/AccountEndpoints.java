package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app server's login ({@code POST <user path>/login.jsp}, form {@code username}, {@code password}):
 * accounts in memory, added by a run with {@link #addAccount}; a matching pair gets the account's user id and name
 * (000000), anything else 000001.
 */
public final class AccountEndpoints implements HttpHandler {

	static final Map<String, String[]> ACCOUNTS = new ConcurrentHashMap<String, String[]>(); // name -> password, auid

	/** Adds an account; gives its user id. */
	public static String addAccount(String username, String password) {
		String auid = String.valueOf(5000 + ACCOUNTS.size());
		ACCOUNTS.put(username, new String[] { password, auid });
		return auid;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : AppServer.body(exchange).split("&"))
			if (pair.indexOf('=') > 0)
				form.put(pair.substring(0, pair.indexOf('=')), URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
		String name = form.get("username");
		String[] account = name == null ? null : ACCOUNTS.get(name);
		String xml = account != null && account[0].equals(form.get("password"))
				? "<login><result resultcode=\"000000\" desc=\"\"/><auid>" + account[1] + "</auid><username>" + name
						+ "</username><caid>0</caid><canm></canm><coid>0</coid><conm></conm><channelno></channelno>"
						+ "<channelcategory>0</channelcategory></login>"
				: "<login><result resultcode=\"000001\" desc=\"wrong user name or password\"/></login>";
		AppServer.reply(exchange, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
	}
}
