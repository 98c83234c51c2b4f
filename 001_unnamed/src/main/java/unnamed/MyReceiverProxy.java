package unnamed;

/**
 * The error base of the request core: a failed request, with the server's response when there was one.
 */
public class MyReceiverProxy extends Exception {

	private static final long serialVersionUID = 1L;

	public final NetworkResponse networkResponse;

	public MyReceiverProxy() {
		networkResponse = null;
	}

	public MyReceiverProxy(NetworkResponse response) {
		networkResponse = response;
	}

	public MyReceiverProxy(Throwable cause) {
		super(cause);
		networkResponse = null;
	}
}
