package unnamed;

import com.quametor.daemon.service.request.Request;

/** Header of an incoming frame: its 16-byte name and its payload length. */
public class RequestParams {
	private String text;
	private int code;

	public RequestParams(Request owner, Object unused) {
	}

	public static void setText(RequestParams p, String text) {
		p.text = text;
	}

	public static String getText(RequestParams p) {
		return p.text;
	}

	public static void setCode(RequestParams p, int code) {
		p.code = code;
	}

	public static int getCode(RequestParams p) {
		return p.code;
	}
}
