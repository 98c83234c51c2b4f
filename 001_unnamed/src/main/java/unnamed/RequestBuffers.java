package unnamed;

import com.quametor.daemon.service.request.Request;

/** The five 4-byte fields of an answer's header, in the order they are sent. */
public class RequestBuffers {
	private byte[] header;
	private byte[] body;
	private byte[] footer;
	private byte[] extra;
	private byte[] trailer;

	public RequestBuffers(Request owner, Object unused) {
	}

	public static void setHeader(RequestBuffers p, byte[] b) {
		p.header = b;
	}

	public static byte[] getHeader(RequestBuffers p) {
		return p.header;
	}

	public static void setBody(RequestBuffers p, byte[] b) {
		p.body = b;
	}

	public static byte[] getBody(RequestBuffers p) {
		return p.body;
	}

	public static void setFooter(RequestBuffers p, byte[] b) {
		p.footer = b;
	}

	public static byte[] getFooter(RequestBuffers p) {
		return p.footer;
	}

	public static void setExtra(RequestBuffers p, byte[] b) {
		p.extra = b;
	}

	public static byte[] getExtra(RequestBuffers p) {
		return p.extra;
	}

	public static void setTrailer(RequestBuffers p, byte[] b) {
		p.trailer = b;
	}

	public static byte[] getTrailer(RequestBuffers p) {
		return p.trailer;
	}
}
