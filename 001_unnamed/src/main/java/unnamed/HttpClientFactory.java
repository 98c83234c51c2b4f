package unnamed;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

/** HTTP clients with the app's 10 s connect and read timeouts. */
public class HttpClientFactory {

	public static HttpClient create() {
		HttpClient client = new DefaultHttpClient();
		client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
		client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
		return client;
	}

	public static HttpClient newHttpClient() {
		return create();
	}

	public static HttpClient createHttpClient() {
		return create();
	}
}
