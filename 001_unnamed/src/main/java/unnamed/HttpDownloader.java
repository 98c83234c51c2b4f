package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The chat's asynchronous HTTP client: each request runs on a worker thread, and its handler gets
 * the outcome on the main thread. Every address goes through the host setting.
 */
public final class HttpDownloader {

	private static final int TIMEOUT_MS = 15000;
	private static final ExecutorService WORKERS = Executors.newCachedThreadPool();

	private HttpDownloader() {
	}

	public static void post(String base, String path, RequestParams2 params, AsyncHttpResponseHandler handler) {
		byte[] body;
		try {
			body = params.getBody();
		} catch (java.io.IOException e) {
			deliver(handler, 0, null, null, e);
			return;
		}
		request("POST", base + path, params.getContentType(), body, null, handler);
	}

	public static void post(Context context, String url, HttpEntity entity, String contentType,
			AsyncHttpResponseHandler handler, Header[] headers) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			entity.writeTo(out);
			request("POST", url, contentType, out.toByteArray(), headers, handler);
		} catch (java.io.IOException e) {
			deliver(handler, 0, null, null, e);
		}
	}

	public static Header[] getDefaultHeaders() {
		return new Header[] { new BasicHeader("User-Agent", "mechat-android") };
	}

	public static void download(String url, FileAsyncHttpResponseHandler handler) {
		request("GET", url, null, null, null, handler);
	}

	private static void request(final String method, final String url, final String contentType,
			final byte[] body, final Header[] headers, final AsyncHttpResponseHandler handler) {
		WORKERS.execute(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(HostSetting.url(url)).openConnection();
					conn.setConnectTimeout(TIMEOUT_MS);
					conn.setReadTimeout(TIMEOUT_MS);
					conn.setRequestMethod(method);
					if (headers != null)
						for (Header h : headers)
							conn.setRequestProperty(h.getName(), h.getValue());
					if (body != null) {
						conn.setDoOutput(true);
						conn.setRequestProperty("Content-Type", contentType);
						OutputStream out = conn.getOutputStream();
						out.write(body);
						out.close();
					}
					int status = conn.getResponseCode();
					InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
					ByteArrayOutputStream data = new ByteArrayOutputStream();
					if (in != null) {
						byte[] buf = new byte[4096];
						for (int n; (n = in.read(buf)) > 0;)
							data.write(buf, 0, n);
						in.close();
					}
					List<Header> replyHeaders = new ArrayList<Header>();
					for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet())
						if (e.getKey() != null)
							for (String v : e.getValue())
								replyHeaders.add(new BasicHeader(e.getKey(), v));
					deliver(handler, status, replyHeaders.toArray(new Header[0]), data.toByteArray(), null);
				} catch (Exception e) {
					deliver(handler, 0, null, null, e);
				} finally {
					if (conn != null)
						conn.disconnect();
				}
			}
		});
	}

	private static void deliver(final AsyncHttpResponseHandler handler, final int status, final Header[] headers,
			final byte[] body, final Throwable error) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				handler.sendResponse(status, headers, body, error);
			}
		});
	}
}
