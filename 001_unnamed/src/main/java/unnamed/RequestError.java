package unnamed;

/**
 * A request error that the request itself or its reply gives (a reply that cannot be read, a refused
 * login).
 */
public class RequestError extends MyReceiverProxy {

	private static final long serialVersionUID = 1L;

	public RequestError() {
	}

	public RequestError(NetworkResponse response) {
		super(response);
	}
}
