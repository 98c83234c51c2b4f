/*
 * Sends GET or POST requests with parameters and extra headers and returns the response body
 * stream. request picks buildGet or buildPost by method, then execute copies the headers onto the
 * request and runs it on a new client with 10-second connect and read timeouts. Parameters arrive
 * already URL-encoded in QueryParam, so GET joins them into the query string as they are, while
 * POST decodes them before form encoding. A null result means the call failed or the status was
 * not 200.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;

public abstract class HttpHelper2 {

	public static String buildUrl(String url, QueryParam... params) {
		if (params != null) {
			StringBuffer buf = new StringBuffer();
			if (url.indexOf("?") == -1) {
				buf.append(url).append("?");
			} else {
				buf.append(url);
			}

			for (int i = 0; i < params.length; i++) {
				buf.append(params[i].name).append('=').append(params[i].value);
				if (i != params.length - 1) {
					buf.append('&');
				}
			}
			url = buf.toString();
		}
		return url;
	}

	public InputStream request(String url, HttpMethod2 method, Map headers,
			QueryParam... params) {
		InputStream is = null;
		try {
			if (method == HttpMethod2.GET) {
				is = execute(buildGet(url, params), headers);
			} else if (method == HttpMethod2.POST) {
				is = execute(buildPost(url, params), headers);
			}
		} catch (Exception e) {
			// Errors are only printed, and the caller gets null.
			e.printStackTrace();
		}
		return is;
	}

	protected InputStream execute(HttpUriRequest request, Map headers) throws IOException {
		InputStream is = null;
		// Each key and value in headers is cast to String and set as a header, replacing any
		// earlier header of that name, so callers pass a map, even an empty one.
		Iterator it = headers.keySet().iterator();
		while (it.hasNext()) {
			String key = (String) it.next();
			request.setHeader(key, (String) headers.get(key));
		}
		HttpClient httpClient = new DefaultHttpClient();
		httpClient.getParams().setParameter(
				CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);// 连接超时时间为10秒
		httpClient.getParams().setParameter(
				CoreConnectionPNames.SO_TIMEOUT, 10000);// 读取超时时间为10秒
		HttpResponse response = httpClient.execute(request);
		// Any status other than 200 yields null, and the body is not read.
		if (response.getStatusLine().getStatusCode() != 200) {
			return null;
		}
		is = response.getEntity().getContent();
		// The caller owns the returned stream and must close it, as WorkLogClient.postWorkLog
		// does.
		return is;
	}

	protected HttpGet buildGet(String url, QueryParam... params) {
		HttpGet req = null;
		try {
			req = new HttpGet(buildUrl(url, params));
		} catch (Exception e) {
			// If building the query URL throws, the request goes to the bare url with no
			// parameters.
			req = new HttpGet(url);
		}
		return req;
	}

	protected HttpPost buildPost(String url, QueryParam... params) throws UnsupportedEncodingException {
		HttpPost req = new HttpPost(url);
		if (params != null) {
			ArrayList<NameValuePair> values = new ArrayList<NameValuePair>();
			for (int i = 0; i < params.length; i++) {
				// QueryParam holds URL-encoded text, and UrlEncodedFormEntity encodes again, so
				// decoding here keeps the body from being encoded twice.
				values.add(new BasicNameValuePair(URLDecoder.decode(
						params[i].name,"UTF-8"), URLDecoder.decode(params[i].value,"UTF-8")));
			}

			req.setEntity(new UrlEncodedFormEntity(values, "UTF-8"));

		}

		return req;
	}
}
