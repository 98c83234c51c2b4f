package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app server's store endpoints: related words (getkeywords.jsp, JSON), search (getappsbykeys.jsp),
 * the app packages (getsyspackagelist.jsp, one a category), the apps for custom packages (getselfapps.jsp, those with a package), top downloads (getdowntop.jsp), the iOS zone's hot apps
 * (i/api/gethotapps.jsp, each with its link), apps of a category (getappsbycid.jsp), app detail (getappbyappid.jsp), the download address (getdurlbymidandappid.jsp) and the updates
 * of the phone's downloaded versions (getupappsbypackages.jsp; a run publishes a new version with {@link #publish}).
 * An app's detail carries its CPS rule ({@code <itgconfig>}) when a run {@link #cps marks} one.
 * The catalogue is in memory; each app's package (a zip naming the app's package, then filler to its size) is served
 * as {@code /apks/<appversionid>.apk}, whole or from a
 * {@code Range: bytes=n-} offset (206). A run may {@link #holdDownloads() hold} the packages: their first half is
 * sent, the rest waits for {@link #release()}.
 */
public final class StoreEndpoints implements HttpHandler {

	/** appid, appversionid, name, cid, description, package, apk size. */
	static final List<String[]> APPS = new ArrayList<String[]>();
	private static final Map<String, byte[]> APKS = new java.util.concurrent.ConcurrentHashMap<String, byte[]>();
	private static java.util.concurrent.CountDownLatch held;
	/** The Range header of the last package request (null when it asked for the whole file). */
	public static volatile String lastRange;

	/** Versions replaced by a newer one: appversionid to appid. */
	private static final Map<String, String> OLD = new java.util.concurrent.ConcurrentHashMap<String, String>();

	/** CPS rules by appid: rule text, total points. */
	private static final Map<String, String[]> CPS = new java.util.concurrent.ConcurrentHashMap<String, String[]>();

	/** Marks the app's CPS rule (lines joined by {@code </br>}); the detail shows its total points when they are above 0. */
	public static void cps(String appid, String rule, int points) {
		CPS.put(appid, new String[] { rule, String.valueOf(points) });
	}

	/** Publishes a new version of the app (its package {@code size} bytes); the old version id becomes an update's source. */
	public static synchronized void publish(String appid, String versionid, int size) {
		String[] app = find(appid, null);
		OLD.put(app[1], appid);
		APPS.set(APPS.indexOf(app), new String[] { appid, versionid, app[2], app[3], app[4], app[5], String.valueOf(size) });
		add(appid, versionid, app[2], app[3], app[4], app[5], size);
		APPS.remove(APPS.size() - 1);
	}

	public static synchronized void holdDownloads() {
		held = new java.util.concurrent.CountDownLatch(1);
	}

	public static synchronized void release() {
		if (held != null)
			held.countDown();
		held = null;
	}

	StoreEndpoints() {
		if (!APPS.isEmpty())
			return; // the catalogue outlives a restart of the stand-in
		add("101", "1101", "微信", "1", "聊天与朋友圈", "com.example.chat", 96000);
		add("102", "1102", "地图导航", "2", "离线地图", "com.example.maps", 64000);
		add("103", "1103", "坏包", "2", "安装包已下架", "com.example.gone", 0); // listed, but its package is gone
		for (int i = 1; i <= 32; i++)
			add(String.valueOf(200 + i), String.valueOf(1200 + i), "游戏" + i, "3", "休闲游戏" + i, "com.example.game" + i, 8000);
	}

	private static void add(String appid, String versionid, String name, String cid, String desc, String pkg, int size) {
		APPS.add(new String[] { appid, versionid, name, cid, desc, pkg, String.valueOf(size) });
		byte[] apk = new byte[size];
		for (int i = 0; i < size; i++)
			apk[i] = (byte) (i * 31 + versionid.hashCode());
		byte[] manifest = manifest(pkg); // first, as a phone's installer reads the package name
		System.arraycopy(manifest, 0, apk, 0, Math.min(size, manifest.length));
		if (size > 0)
			APKS.put(versionid + ".apk", apk);
	}

	/** A zip whose AndroidManifest.xml entry names the package. */
	public static byte[] manifest(String pkg) {
		java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
		try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
			java.util.zip.ZipEntry entry = new java.util.zip.ZipEntry("AndroidManifest.xml");
			entry.setTimeLocal(java.time.LocalDateTime.of(2020, 1, 1, 0, 0)); // no clock zone: a run may set one the JDK cannot name
			zip.putNextEntry(entry);
			zip.write(("<manifest package=\"" + pkg + "\"/>").getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return bytes.toByteArray();
	}

	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
		Map<String, String> q = CoreEndpoints.query(exchange);
		if (path.startsWith("/apks/")) {
			apk(exchange, APKS.get(path.substring(6)));
			return;
		}
		if (path.endsWith("/getkeywords.jsp")) {
			String keyword = form(AppServer.body(exchange), "keyword");
			StringBuilder words = new StringBuilder();
			for (String[] app : APPS)
				if (!keyword.isEmpty() && app[2].contains(keyword) && words.length() < 200)
					words.append(words.length() == 0 ? "" : ",").append('"').append(app[2]).append('"');
			String json = "{\"resultcode\":\"" + (words.length() > 0 ? "000000" : "300000") + "\",\"data\":[" + words + "]}";
			AppServer.reply(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
			return;
		}
		String body;
		if (path.endsWith("/getupappsbypackages.jsp")) {
			StringBuilder items = new StringBuilder();
			for (String entry : form(AppServer.body(exchange), "appvidver").split("\\|")) {
				String[] app = find(OLD.get(entry.split("=")[0]), null);
				if (app != null)
					items.append("<item ").append(attrs(app, base)).append(" durl=\"").append(base).append("/apks/").append(app[1])
							.append(".apk\"/>");
			}
			body = "<updates><resultcode>" + (items.length() > 0 ? "000000" : "300000") + "</resultcode><items cid=\"0\" cname=\"\">"
					+ items + "</items></updates>";
		} else if (path.endsWith("/getsyspackagelist.jsp")) { // the store's packages: one a category
			StringBuilder packages = new StringBuilder();
			for (String cid : new String[] { "1", "2" }) {
				packages.append("<items cid=\"").append(cid).append("\" cname=\"c").append(cid).append("\" imageurl=\"").append(base)
						.append("/images/cc8833.png\">");
				for (String[] app : APPS)
					if (app[3].equals(cid))
						packages.append("<item ").append(attrs(app, base)).append("/>");
				packages.append("</items>");
			}
			body = "<packages><resultcode>000000</resultcode>" + packages + "</packages>";
		} else if (path.endsWith("/getselfapps.jsp")) { // the apps a phone of the given system can take into its own packages
			StringBuilder items = new StringBuilder();
			for (String[] app : APPS)
				if ("android".equals(q.get("osname")) && APKS.containsKey(app[1] + ".apk"))
					items.append("<item ").append(attrs(app, base)).append("/>");
			body = "<apps><resultcode>" + (items.length() > 0 ? "000000" : "300000") + "</resultcode>" + items + "</apps>";
		} else if (path.endsWith("/getappsbykeys.jsp") || path.endsWith("/getdowntop.jsp") || path.endsWith("/getappsbycid.jsp")
				|| path.endsWith("/gethotapps.jsp")) {
			String keys = decode(q.get("keys")), cid = q.get("cid");
			List<String[]> found = new ArrayList<String[]>();
			for (String[] app : APPS)
				if ((keys == null || app[2].contains(keys)) && (cid == null || app[3].equals(cid)))
					found.add(app);
			int size = q.containsKey("pagesize") ? Integer.parseInt(q.get("pagesize")) : 30;
			int page = q.containsKey("pageindex") ? Math.max(1, Integer.parseInt(q.get("pageindex"))) : 1;
			StringBuilder items = new StringBuilder();
			for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++)
				items.append("<item ").append(attrs(found.get(i), base)).append(" shotdesc=\"").append(found.get(i)[4]).append("\" url=\"")
						.append(base).append("/ios/").append(found.get(i)[0]).append("\"/>");
			body = "<applist><resultcode>" + (found.isEmpty() ? "300000" : "000000") + "</resultcode><count>" + found.size()
					+ "</count>" + items + "</applist>";
		} else if (!path.endsWith("/getappbyappid.jsp") && !path.endsWith("/getdurlbymidandappid.jsp")) {
			AppServer.reply(exchange, 404, "text/plain", new byte[0]);
			return;
		} else {
			String[] app = find(q.get("appid"), q.get("appversionid"));
			if (app == null)
				body = path.endsWith("/getappbyappid.jsp") ? "<app resultcode=\"300000\"/>" : "<appadaptor resultcode=\"300000\"/>";
			else if (path.endsWith("/getappbyappid.jsp"))
				body = "<app resultcode=\"000000\"><basic " + attrs(app, base) + " desc=\"" + app[4] + "\" shotdesc=\"" + app[4]
						+ "\" copyright=\"example\"/>" + itgconfig(CPS.get(app[0])) + "<screenshots><screenshot url=\"" + base
						+ "/images/4488cc.png\"/></screenshots></app>";
			else if (path.endsWith("/getdurlbymidandappid.jsp"))
				body = "<appadaptor appid=\"" + app[0] + "\" appversionid=\"" + app[1] + "\" appname=\"" + app[2] + "\" durl=\""
						+ base + "/apks/" + app[1] + ".apk\" size=\"" + app[6] + "\" filename=\"" + app[1]
						+ ".apk\" resultcode=\"000000\"/>";
			else
				body = "";
		}
		AppServer.reply(exchange, 200, "text/xml; charset=UTF-8",
				("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + body).getBytes(StandardCharsets.UTF_8));
	}

	private static void apk(final HttpExchange exchange, byte[] file) throws IOException {
		lastRange = exchange.getRequestHeaders().getFirst("Range");
		if (file == null) {
			AppServer.reply(exchange, 404, "text/plain", new byte[0]);
			return;
		}
		int from = lastRange == null ? 0 : Math.min(file.length, Integer.parseInt(lastRange.replaceAll("[^0-9]", "")));
		final byte[] part = java.util.Arrays.copyOfRange(file, from, file.length);
		final java.util.concurrent.CountDownLatch gate = held;
		exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
		exchange.sendResponseHeaders(lastRange == null ? 200 : 206, part.length);
		final java.io.OutputStream out = exchange.getResponseBody();
		out.write(part, 0, gate == null ? part.length : part.length / 2);
		out.flush();
		if (gate == null) {
			out.close();
			return;
		}
		new Thread() { // the rest once the run releases it, without stopping the server's other answers
			public void run() {
				try {
					gate.await();
					out.write(part, part.length / 2, part.length - part.length / 2);
					out.close();
				} catch (Exception e) {
					exchange.close();
				}
			}
		}.start();
	}

	private static String[] find(String appid, String versionid) {
		for (String[] app : APPS)
			if (app[0].equals(appid) && (versionid == null || app[1].equals(versionid)))
				return app;
		return null;
	}

	private static String attrs(String[] app, String base) {
		return "appid=\"" + app[0] + "\" appversionid=\"" + app[1] + "\" appname=\"" + app[2] + "\" cid=\"" + app[3]
				+ "\" cname=\"c" + app[3] + "\" siconurl=\"" + base + "/images/33aa55.png\" rating=\"4\" apppackage=\"" + app[5]
				+ "\" version=\"1.0\" size=\"" + app[6] + "\" rsrc=\"1\" updatetime=\"2026-01-01\"";
	}

	private static String itgconfig(String[] cps) {
		if (cps == null)
			return "";
		String rule = cps[0].replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
		return "<itgconfig at=\"" + (Integer.parseInt(cps[1]) > 0 ? 1 : 0) + "\" a=\"0\" b=\"0\" c=\"0\" d=\"0\" e=\"0\" score=\"" + cps[1]
				+ "\" rule=\"" + rule + "\"/>";
	}

	private static String form(String body, String name) throws IOException {
		for (String pair : body.split("&"))
			if (pair.startsWith(name + "="))
				return decode(pair.substring(name.length() + 1));
		return "";
	}

	private static String decode(String s) throws IOException {
		return s == null ? null : URLDecoder.decode(s, "UTF-8");
	}
}
