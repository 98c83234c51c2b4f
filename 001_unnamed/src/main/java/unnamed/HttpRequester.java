/*
 * Wraps one Apache HttpClient on a thread-safe connection manager, so one instance can serve
 * requests from several threads. execute builds a POST when the HttpClient2 has a body and a GET
 * otherwise. It applies default headers and then the request's own, lets subclasses adjust the
 * request through onPrepareRequest, sets timeouts and redirects, and runs it.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpRequester {

	protected final HttpClient client;

	public HttpRequester(Context context) {
		HttpClient c = new DefaultHttpClient();
		ClientConnectionManager mgr = c.getConnectionManager();
		HttpParams params = c.getParams();
		// The first client only supplies default params and a scheme registry; the pooled client
		// is built from them.
		client = new DefaultHttpClient(new ThreadSafeClientConnManager(params,
				mgr.getSchemeRegistry()), params);
	}

	public HttpResponse execute(HttpClient2 client2, Map defHeaders) throws IOException {
		byte[] postBody = client2.getPostBody();
		

		HttpUriRequest request;
		
		if (null != postBody) {
			HttpPost post = new HttpPost(client2.getUrl());
			request = post;
			
			post.addHeader("Content-Type", client2.getPostBodyContentType());
			post.setEntity(new ByteArrayEntity(postBody));
		} else {
			request = new HttpGet(client2.getUrl());
		}
		
		// Order matters: setHeader replaces a header of the same name, so the request's own
		// headers override the defaults.
		addHeaders(request, defHeaders);
		addHeaders(request, client2.getHeaders());
		onPrepareRequest(request);

		HttpParams params = request.getParams();
		int timeoutMs = client2.getTimeoutMs();
		// The connect timeout is fixed at 5000 ms; only the read timeout comes from the request.
		HttpConnectionParams.setConnectionTimeout(params, 5000);
		HttpConnectionParams.setSoTimeout(params, timeoutMs);
		
		HttpClientParams.setRedirecting(params, true);
		
		return client.execute(request);
	}


	protected void onPrepareRequest(HttpUriRequest request) {

	}

	private static void addHeaders(HttpUriRequest request, Map headers) {
		for (Object key : headers.keySet()) {
			request.setHeader((String)key, (String)headers.get(key));
		}
	}
		
	
}
