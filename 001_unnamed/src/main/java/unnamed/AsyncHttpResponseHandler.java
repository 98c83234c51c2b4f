package unnamed;

import org.apache.http.Header;

/**
 * Takes the outcome of one HttpDownloader request on the main thread: a status below 300 with no
 * error is a success, anything else a failure; onFinish() runs after either.
 */
public abstract class AsyncHttpResponseHandler {

	public abstract void onSuccess(int statusCode, Header[] headers, byte[] responseBody);

	public abstract void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error);

	/** The finishing hook, run after onSuccess or onFailure. */
	public void onFinish() {
	}

	void sendResponse(int statusCode, Header[] headers, byte[] body, Throwable error) {
		try {
			if (error == null && statusCode < 300)
				onSuccess(statusCode, headers, body);
			else
				onFailure(statusCode, headers, body,
						error != null ? error : new java.io.IOException("HTTP " + statusCode));
		} finally {
			onFinish();
		}
	}
}
