/*
 * Builds GET and POST requests from PushParam pairs and runs them with Apache HttpClient.
 * getRequestData picks getMethod or postMethod by PushHttpMethod; makeRequest then applies headers
 * and timeouts and returns the body stream only for status 200. Failures are swallowed, so callers
 * get null, false or the original URL instead of an exception.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public abstract class PushApiBase {

	/**
	 * Connect and read timeouts in milliseconds, 10 seconds each.
	 */
	protected static final int CONNECTION_TIMEOUT_TIME = 10000;
	protected static final int SO_TIMEOUT_TIME = 10000;
	protected static final String CHARACTER = "UTF-8";

	public static String combineRequestUrl(String _url, PushParam... params) {
		if (params != null) {
			StringBuffer buf = new StringBuffer();
			if (_url.indexOf("?") == -1) {
				buf.append(_url).append("?");
			} else {
				buf.append(_url);
			}
			for (int i = 0; i < params.length; ++i) {
				buf.append(params[i].name).append('=').append(params[i].value);
				if (i != params.length - 1) {
					buf.append('&');
				}
			}
			return buf.toString();
		} else
			return _url;
	}

	/**
	 * Reads the response code so that any redirects are followed, then returns the URL the
	 * connection ended at. On any error, or a blank result, it returns the input URL.
	 */
	public static String getRedirectUrlString(String url) {
		try {
			URL url1 = new URL(url);
			URLConnection conn = url1.openConnection();

			HttpURLConnection urlc = (HttpURLConnection) conn;
			urlc.setConnectTimeout(CONNECTION_TIMEOUT_TIME);
			urlc.setReadTimeout(SO_TIMEOUT_TIME);
			urlc.getResponseCode();
			String redirected = urlc.getURL().toString();
			if (redirected != null && !redirected.trim().equals("")) {
				url = redirected;
			}

		} catch (Exception e) {

		}
		return url;
	}

	/**
	 * True only when a plain request answers 200. A malformed URL or any other exception gives
	 * false.
	 */
	public static boolean vertifyUrlEffective(String url) {
		boolean result = false;
		try {
			URL url1 = new URL(url);
			URLConnection conn = url1.openConnection();

			HttpURLConnection urlc = (HttpURLConnection) conn;
			try {
				if (urlc.getResponseCode() == 200)
					result = true;
			} finally {
				urlc.disconnect();
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * If combining throws, for example on a null element in params, the request falls back to the
	 * bare URL.
	 */
	protected HttpGet getMethod(String url, PushParam... params) {
		try {
			return new HttpGet(combineRequestUrl(url, params));
		} catch (Exception e) {
			return new HttpGet(url);
		}
	}

	/**
	 * Returns the body stream of a 200 response. It returns null for other statuses, for any
	 * exception (including a null headers map), or when method is neither GET nor POST.
	 */
	public InputStream getRequestData(String url, PushHttpMethod method,
			Map headers, PushParam... params) {
		try {
			InputStream ret = null;
			if (PushHttpMethod.GET == method) {
				ret = makeRequest(getMethod(url, params), headers);
			} else if (PushHttpMethod.POST == method) {
				ret = makeRequest(postMethod(url, params), headers);
			}
			return ret;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The caller owns the returned stream. The connection manager is shut down on every path
	 * except a 200 return, so it stays open while the caller reads the body.
	 */
	protected InputStream makeRequest(HttpUriRequest req, Map headers)
			throws ClientProtocolException, IOException {

		String key = null;
		for (Iterator i = headers.keySet().iterator(); i.hasNext(); req
				.setHeader(key, (String) headers.get(key)))
			key = (String) i.next();
		HttpClient client = new DefaultHttpClient();

		client.getParams().setParameter("http.connection.timeout",
				CONNECTION_TIMEOUT_TIME);
		client.getParams().setParameter("http.socket.timeout", SO_TIMEOUT_TIME);
		boolean ok = false;
		try {
			HttpResponse response = client.execute(req);
			int code = response.getStatusLine().getStatusCode();
			if (code == 200) {
				InputStream in = response.getEntity().getContent();
				ok = true;
				return in;
			} else
				return null;
		} finally {
			if (!ok)
				client.getConnectionManager().shutdown();
		}

	}

	/**
	 * PushParam text is normally already URL-encoded, so it is decoded here before
	 * UrlEncodedFormEntity encodes it again, which keeps it from being escaped twice. For example,
	 * a stored "a+b" decodes to "a b" and is sent as "a+b". A null params array sends a POST with
	 * no body.
	 */
	protected HttpPost postMethod(String url, PushParam... params)
			throws UnsupportedEncodingException {
		HttpPost post = new HttpPost(url);
		if (params != null) {
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			for (int i = 0; i < params.length; i++) {
				PushParam p = params[i];
				pairs.add(new BasicNameValuePair(URLDecoder.decode(
						p.name, CHARACTER), URLDecoder.decode(p.value,
						CHARACTER)));
			}
			post.setEntity(new UrlEncodedFormEntity(pairs, CHARACTER));
		}
		return post;
	}
}
