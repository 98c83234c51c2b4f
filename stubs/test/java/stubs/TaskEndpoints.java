package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app server's featured-task and data-usage endpoints: task apps ({@code getwzrec.jsp}), diamonds
 * ({@code getrestdiamonds.jsp}), daily sign-in days ({@code getsignprogress.jsp}), new-user tasks ({@code gettirotasks.jsp}),
 * an app's task steps ({@code gettasks.jsp}), the new-user tasks' apps ({@code getcusappinfo.jsp}, {@code getadvapps.jsp}),
 * task submit ({@code addtaskwork.jsp}), the data usage of a phone
 * ({@code flowinfo.jsp}, header {@code imob}) and a flow-package recommendation ({@code sendFlowOrder.jsp}).
 * Each user's (header {@code auid}) diamonds, sign-ins and done tasks are kept in memory; answers are computed from them.
 */
public final class TaskEndpoints implements HttpHandler {

	/** The task apps (of the store's catalogue): appid, appversionid, name, package, task code, diamonds. */
	static final String[][] APPS = { { "101", "1101", "微信", "com.example.chat", "301001", "30" },
			{ "102", "1102", "地图导航", "com.example.maps", "301002", "20" } };
	/** The new-user tasks: code, diamonds. */
	static final int[][] NEW_TASKS = { { 401001, 50 }, { 406001, 10 }, { 402001, 30 }, { 403001, 30 }, { 404001, 20 },
			{ 405001, 20 } };
	/** The new-user install tasks' apps (of the store's catalogue), by group: the operator's app (ct 1) and game (ct 2),
	 * then the hot apps (advtype 2) and games (advtype 1): appid, appversionid, name, package. */
	static final String[][][] GROUPS = { { { "101", "1101", "微信", "com.example.chat" } }, { { "201", "1201", "游戏1", "com.example.game1" } },
			{ { "201", "1201", "游戏1", "com.example.game1" }, { "202", "1202", "游戏2", "com.example.game2" } },
			{ { "101", "1101", "微信", "com.example.chat" }, { "102", "1102", "地图导航", "com.example.maps" } } };
	static final int SIGN_DAYS = 7, SIGN_CODE = 501001;

	private static final Map<String, Account> ACCOUNTS = new ConcurrentHashMap<String, Account>();

	static final class Account {
		int diamond, allDiamond, signedDays;
		boolean signedToday;
		final Set<String> done = new HashSet<String>();

		void earn(int score) {
			diamond += score;
			allDiamond += score;
		}
	}

	/** Data usage by phone number: used and left MB; a run sets it. */
	public static final Map<String, double[]> FLOW = new ConcurrentHashMap<String, double[]>();

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String name = path.substring(path.lastIndexOf('/') + 1);
		Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
		String auid = exchange.getRequestHeaders().getFirst("auid");
		Account account = account(auid);
		StringBuilder xml = new StringBuilder();
		synchronized (account) {
			if ("getwzrec.jsp".equals(name)) {
				xml.append("<result><resultcode>000000</resultcode>");
				for (String[] app : APPS)
					xml.append("<item appid=\"").append(app[0]).append("\" appversionid=\"").append(app[1])
							.append("\" appname=\"").append(app[2]).append("\" apppackage=\"").append(app[3])
							.append("\" rsrc=\"1\" optype=\"1\" earnconditions=\"").append(app[4])
							.append("\" score=\"").append(app[5]).append("\" daystatus=\"")
							.append(account.done.contains("day" + app[0]) ? 1 : 0).append("\" allstatus=\"")
							.append(account.done.contains(app[4]) && account.done.contains("day" + app[0]) ? 1 : 0).append("\"/>");
				xml.append("</result>");
			} else if ("getrestdiamonds.jsp".equals(name)) {
				xml.append("<result diamond=\"").append(account.diamond).append("\" alldiamond=\"").append(account.allDiamond)
						.append("\"/>");
			} else if ("getsignprogress.jsp".equals(name)) {
				xml.append("<result><resultcode>000000</resultcode><count>").append(account.signedToday ? 1 : 0).append("</count>");
				for (int day = 0; day < SIGN_DAYS; day++)
					xml.append("<item tasktype=\"3\" earnconditions=\"").append(SIGN_CODE + day).append("\" score=\"")
							.append(5 * (day + 1)).append("\" earnconditionsdesc=\"第").append(day + 1).append("天\" status=\"")
							.append(day < account.signedDays ? 1 : 0).append("\"/>");
				xml.append("</result>");
			} else if ("gettirotasks.jsp".equals(name)) {
				xml.append("<result><resultcode>000000</resultcode>");
				for (int[] task : NEW_TASKS)
					xml.append("<item optype=\"4\" earnconditions=\"").append(task[0]).append("\" score=\"").append(task[1])
							.append("\" earnconditionsdesc=\"\" status=\"").append(account.done.contains(String.valueOf(task[0])) ? 1 : 0)
							.append("\" apppackage=\"\"/>");
				xml.append("</result>");
			} else if ("gettasks.jsp".equals(name)) { // an app task's steps: install, then a daily run
				xml.append("<result><resultcode>000000</resultcode>");
				for (String[] app : APPS)
					if (app[0].equals(q.get("appid")) && app[4].equals(q.get("earnconditions")))
						xml.append("<item optype=\"1\" earnconditions=\"").append(app[4]).append("\" score=\"").append(app[5])
								.append("\" earnconditionsdesc=\"安装").append(app[2]).append("\" status=\"")
								.append(account.done.contains(app[4]) ? 1 : 0).append("\" apppackage=\"").append(app[3])
								.append("\"/><item optype=\"2\" earnconditions=\"").append(app[4]).append("\" score=\"").append(app[5])
								.append("\" earnconditionsdesc=\"运行").append(app[2]).append("一分钟\" status=\"")
								.append(account.done.contains("day" + app[0]) ? 1 : 0).append("\" apppackage=\"").append(app[3]).append("\"/>");
				xml.append("</result>");
			} else if ("getcusappinfo.jsp".equals(name)) {
				int ct = parse(q.get("ct"));
				String[] app = ct == 1 || ct == 2 ? GROUPS[ct - 1][0] : null;
				xml.append(app == null ? "<app resultcode=\"300000\"/>" : "<app resultcode=\"000000\"><basic appid=\"" + app[0]
						+ "\" appversionid=\"" + app[1] + "\" appname=\"" + app[2] + "\" apppackage=\"" + app[3]
						+ "\" version=\"1.0\" size=\"2000000\" rsrc=\"1\" desc=\"安装后领取钻石\" updatetime=\"2026-01-01\"/><screenshots/></app>");
			} else if ("getadvapps.jsp".equals(name)) {
				int type = parse(q.get("advtype"));
				String[][] apps = type == 1 || type == 2 ? GROUPS[type + 1] : new String[0][];
				xml.append("<result><resultcode>").append(apps.length == 0 ? "300000" : "000000").append("</resultcode>");
				for (int i = 0; i < Math.min(apps.length, parse(q.get("count"))); i++)
					xml.append("<item appid=\"").append(apps[i][0]).append("\" appversionid=\"").append(apps[i][1])
							.append("\" appname=\"").append(apps[i][2]).append("\" apppackage=\"").append(apps[i][3])
							.append("\" size=\"2000000\" rsrc=\"1\"/>");
				xml.append("</result>");
			} else if ("addtaskwork.jsp".equals(name)) {
				xml.append("<result><resultcode>").append(submit(account, q)).append("</resultcode><resultdesc></resultdesc></result>");
			} else if ("flowinfo.jsp".equals(name)) {
				double[] flow = FLOW.get(String.valueOf(exchange.getRequestHeaders().getFirst("imob")));
				xml.append(flow == null ? "<flowinfo resultcode=\"000001\" desc=\"unknown number\"/>"
						: "<flowinfo resultcode=\"000000\" usedflow=\"" + flow[0] + "\" leftflow=\"" + flow[1] + "\" desc=\"\"/>");
			} else if ("sendFlowOrder.jsp".equals(name)) {
				String imob = exchange.getRequestHeaders().getFirst("imob");
				String pkg = q.get("name");
				boolean ok = imob != null && imob.matches("1\\d{10}") && pkg != null && pkg.matches("(3gbd|xs)\\d+");
				xml.append("<result><resultcode>").append(ok ? "000000" : "100001").append("</resultcode></result>");
			} else {
				AppServer.reply(exchange, 404, "text/plain", new byte[0]);
				return;
			}
		}
		AppServer.reply(exchange, 200, "text/xml; charset=utf-8", xml.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** Records a done task and pays its diamonds; 300003 when it was already done, 100001 for an unknown one. */
	private static String submit(Account account, Map<String, String> q) {
		String code = String.valueOf(q.get("earnconditions"));
		int optype = parse(q.get("optype"));
		for (int day = 0; day < SIGN_DAYS; day++)
			if (code.equals(String.valueOf(SIGN_CODE + day))) {
				if (account.signedToday)
					return "300003";
				account.signedToday = true;
				account.signedDays++;
				account.earn(5 * (day + 1));
				return "000000";
			}
		for (int[] task : NEW_TASKS)
			if (code.equals(String.valueOf(task[0])))
				return account.done.add(code) ? pay(account, task[1]) : "300003";
		for (String[] app : APPS)
			if (code.equals(app[4]) && app[0].equals(q.get("appid"))) {
				String key = optype == 1 ? code : "day" + app[0];
				return account.done.add(key) ? pay(account, parse(app[5])) : "300003";
			}
		return "100001";
	}

	private static String pay(Account account, int score) {
		account.earn(score);
		return "000000";
	}

	private static Account account(String auid) {
		String key = auid == null ? "" : auid;
		Account account = ACCOUNTS.get(key);
		if (account == null) {
			ACCOUNTS.putIfAbsent(key, new Account());
			account = ACCOUNTS.get(key);
		}
		return account;
	}

	private static int parse(String value) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static Map<String, String> query(String raw) throws IOException {
		Map<String, String> q = new HashMap<String, String>();
		for (String pair : raw == null ? new String[0] : raw.split("&"))
			if (pair.indexOf('=') > 0)
				q.put(pair.substring(0, pair.indexOf('=')), URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
		return q;
	}
}
