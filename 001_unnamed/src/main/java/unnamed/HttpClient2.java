package unnamed;

import java.util.Collections;
import java.util.Map;

/**
 * One request of the request core: its address, headers and body, its retry policy, how its reply is
 * parsed, and the listeners its result and error go to.
 */
public abstract class HttpClient2<T> {
	private final String url;
	private final ErrorResponseListener errorListener;
	private boolean shouldCache = true;
	private LockScreenReceiverProxy retryPolicy;

	public HttpClient2(String url, ErrorResponseListener errorListener) {
		this.url = url;
		this.errorListener = errorListener;
	}

	public void setShouldCache(boolean shouldCache) {
		this.shouldCache = shouldCache;
	}

	public void setRetryPolicy(LockScreenReceiverProxy retryPolicy) {
		this.retryPolicy = retryPolicy;
	}

	public LockScreenReceiverProxy getRetryPolicy() {
		return retryPolicy;
	}

	public String getUrl() {
		return url;
	}

	public int getTimeoutMs() {
		return retryPolicy.getCurrentTimeout();
	}

	public Map getHeaders() {
		return Collections.emptyMap();
	}

	/** The body to POST; null sends a GET. */
	public byte[] getPostBody() {
		return null;
	}

	public String getPostBodyContentType() {
		return "application/x-www-form-urlencoded; charset=UTF-8";
	}

	protected abstract PushLog<T> parseNetworkResponse(NetworkResponse response);

	protected abstract void deliverResponse(T response);

	public void deliverError(MyReceiverProxy error) {
		if (errorListener != null)
			errorListener.onErrorResponse(error);
	}
}
