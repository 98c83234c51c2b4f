package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the app's servers (app server, log server, chat server, upload hosts): one HTTP server on
 * loopback, state in memory, each answer computed from the request and that state. {@link #start()} starts it
 * once on a free port and points the app's host setting ({@code quametor.host}) at it; each part's endpoints
 * are a handler registered here by path.
 */
public final class AppServer {

	private static AppServer running;

	private final HttpServer server;

	private AppServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		route("/logserver/", new LogServer());
		route("/files/", new UpdateFiles()).route("/phone/valronor_down/", new UpdateFiles()).route("/device/valronor/mobile/update.xml", new UpdateCheck());
		CoreEndpoints core = new CoreEndpoints();
		route("/interface/ynstore/init/serviceinfo.jsp", core).route("/interface/ynstore/apps/getcategory.jsp", core);
		route("/interface/ynstore/user/gettime.jsp", core).route("/interface/store/user/gettime.jsp", core).route("/images/", core);
		route("/interface/ynstore/user/upload", new ActivationUploads()).route("/interface/ynstore/user/login.jsp", new AccountEndpoints());
		StoreEndpoints store = new StoreEndpoints();
		route("/interface/ynstore/apps/get", store).route("/apks/", store).route("/i/api/gethotapps.jsp", store);
		for (String task : new String[] { "apps/getwzrec", "apps/getrestdiamonds", "apps/getsignprogress", "apps/gettirotasks", "apps/gettasks", "apps/getcusappinfo", "apps/getadvapps", "apps/addtaskwork", "user/flowinfo", "send/sendFlowOrder" }) route("/interface/ynstore/" + task + ".jsp", new TaskEndpoints());
		route("/i/api/sendurl.jsp", new SendEndpoints());
		route("/interface/ynstore/send/", new SendEndpoints()).route("/m/", new PortalPages()).route("/index.html", new PortalPages());
		route("/interface/ynstore/user/addguestworklog.jsp", new WorkloadEndpoints());
		route("/report_readonly_rest_qg/services/worklogservice/getworklogext.xml", new WorkLogQuery());
		AccountChanges account = new AccountChanges();
		for (String jsp : new String[] { "getprovince", "getchildchls", "checkuser", "register", "resetpsd", "modpsd", "moduserchannel" })
			route("/interface/ynstore/user/" + jsp + ".jsp", account);
		for (String jsp : new String[] { "apps/getactivity", "apps/getspreadlist", "user/getprobability", "apps/getadsappinfo" }) route("/interface/ynstore/" + jsp + ".jsp", new HomeEndpoints());
		route("/analytics/operatelog", new UploadLogs()).route("/interface/uplog/", new UploadLogs());
		route("/", new ChatServer());
		server.start();
	}

	/** Starts the stand-in (once) and points the host setting at it. */
	public static synchronized AppServer start() {
		if (running == null) {
			try {
				running = new AppServer(Integer.getInteger("quametor.stub.port", 0));
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		System.setProperty("quametor.host", "127.0.0.1:" + running.port()); // again: a test may have pointed it elsewhere
		return running;
	}

	/** Stops the stand-in (the app's servers are down); {@link #start()} brings it back on the same port. */
	public static synchronized void stop() {
		if (running != null) {
			System.setProperty("quametor.stub.port", String.valueOf(running.port()));
			running.server.stop(0);
			running = null;
		}
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** Serves the paths under {@code prefix} with the handler. */
	public AppServer route(String prefix, HttpHandler handler) {
		server.createContext(prefix, handler);
		return this;
	}

	public static String body(HttpExchange exchange) throws IOException {
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	public static void reply(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
