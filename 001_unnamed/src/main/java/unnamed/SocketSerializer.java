package unnamed;

import java.net.Socket;

/** The connection's two ends, as the init/ping answer. */
public class SocketSerializer {
	public static String buildSocketXml(Socket s) {
		XmlWriter w = new XmlWriter("socket");
		w.attr("localaddress", s.getLocalAddress().getHostAddress())
				.attr("localport", s.getLocalPort())
				.attr("remoteaddress", s.getInetAddress().getHostAddress())
				.attr("remoteport", s.getPort());
		return w.finish();
	}
}
