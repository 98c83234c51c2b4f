package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app server's core endpoints: the device init (serviceinfo.jsp), the app categories
 * (getcategory.jsp), the server clock (gettime.jsp, header servertime, set off from this machine's) and the images the replies name (a solid
 * PNG in the colour the path gives). State in memory, seeded from stubs/test/resources/appserver-core.txt: the
 * clock offset, the accepted number prefixes, the category tree and the devices seen so far (each gets its own asid).
 */
final class CoreEndpoints implements HttpHandler {

	private final List<String[]> categories = new ArrayList<String[]>();
	private final Map<String, String> asids = new HashMap<String, String>();
	private String profix = "";
	private long clockOffset;

	CoreEndpoints() {
		try {
			for (String line : Files.readAllLines(Paths.get("stubs/test/resources/appserver-core.txt"), StandardCharsets.UTF_8)) {
				if (line.startsWith("clockoffset="))
					clockOffset = Long.parseLong(line.substring(12));
				else if (line.startsWith("profix="))
					profix = line.substring(7);
				else if (line.startsWith("category="))
					categories.add(line.substring(9).split("\\|"));
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
		if (path.endsWith("/serviceinfo.jsp") && exchange.getRequestHeaders().getFirst("code") == null)
			AppServer.reply(exchange, 403, "text/plain", new byte[0]); // unsigned: the app's common params are missing
		else if (path.endsWith("/serviceinfo.jsp"))
			xml(exchange, serviceInfo(exchange, base));
		else if (path.endsWith("/getcategory.jsp"))
			xml(exchange, categories(query(exchange).get("pcid"), base));
		else if (path.endsWith("/gettime.jsp")) {
			exchange.getResponseHeaders().set("servertime", String.valueOf(System.currentTimeMillis() + clockOffset));
			AppServer.reply(exchange, 200, "text/plain", new byte[0]);
		} else if (path.startsWith("/images/"))
			AppServer.reply(exchange, 200, "image/png", png(path.substring(8, path.length() - 4)));
		else
			AppServer.reply(exchange, 404, "text/plain", new byte[0]);
	}

	/** The device (by its adid header) gets an asid the first time it asks, the same one later. */
	private synchronized String serviceInfo(HttpExchange exchange, String base) {
		String device = exchange.getRequestHeaders().getFirst("adid");
		String asid = asids.get(device);
		if (asid == null) {
			asid = String.valueOf(1000 + asids.size());
			asids.put(device, asid);
		}
		String root = base + "/interface/ynstore/";
		return "<serviceinfo><userinfo asid=\"" + asid + "\"/>"
				+ "<path initpath=\"" + root + "init\" userpath=\"" + root + "user\" adappath=\"" + root
				+ "adaptor\" apppath=\"" + root + "apps\" sendpath=\"" + root + "send\"/>"
				+ "<updateinfo downloadurl=\"" + base + "/phone/valronor_down/valronor.apk\"/>"
				+ "<mobileval profix=\"" + profix + "\"/></serviceinfo>";
	}

	private String categories(String parent, String base) {
		StringBuilder items = new StringBuilder();
		int count = 0;
		for (String[] c : categories)
			if (c[1].equals(parent)) {
				items.append("<item cid=\"").append(c[0]).append("\" cname=\"").append(c[2]).append("\" imageurl=\"")
						.append(base).append("/images/").append(c[3]).append(".png\" desc=\"\"/>");
				count++;
			}
		return "<categorylist><resultcode>" + (count > 0 ? "000000" : "000001") + "</resultcode><count>" + count
				+ "</count>" + items + "</categorylist>";
	}

	private static byte[] png(String rgb) throws IOException {
		BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics g = image.getGraphics();
		g.setColor(new Color(Integer.parseInt(rgb, 16)));
		g.fillRect(0, 0, 16, 16);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	static Map<String, String> query(HttpExchange exchange) {
		Map<String, String> map = new HashMap<String, String>();
		String q = exchange.getRequestURI().getRawQuery();
		if (q != null)
			for (String pair : q.split("&")) {
				int eq = pair.indexOf('=');
				map.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
			}
		return map;
	}

	private static void xml(HttpExchange exchange, String body) throws IOException {
		AppServer.reply(exchange, 200, "text/xml; charset=UTF-8",
				("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + body).getBytes(StandardCharsets.UTF_8));
	}
}
