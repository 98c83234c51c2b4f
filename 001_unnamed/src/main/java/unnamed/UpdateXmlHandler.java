package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.conn.ConnectTimeoutException;

/**
 * The network of the request core: sends a request through {@link HttpRequester} and reads its reply. A
 * timeout or a refused login (401, 403) is tried again as the request's retry policy allows; another
 * error status gives {@link DefaultBaseRequest}, no reply at all {@link ChatException}.
 */
public class UpdateXmlHandler {
	private final HttpRequester requester;
	private final ByteArrayPool pool = new ByteArrayPool(4096);

	public UpdateXmlHandler(HttpRequester requester) {
		this.requester = requester;
	}

	public NetworkResponse performRequest(HttpClient2 request) throws MyReceiverProxy {
		while (true) {
			try {
				HttpResponse httpResponse = requester.execute(request, Collections.emptyMap());
				int status = httpResponse.getStatusLine().getStatusCode();
				Map headers = new TreeMap(String.CASE_INSENSITIVE_ORDER);
				for (Header header : httpResponse.getAllHeaders())
					headers.put(header.getName(), header.getValue());
				HttpEntity entity = httpResponse.getEntity();
				byte[] data = entity == null ? new byte[0] : entityToBytes(entity);
				NetworkResponse response = new NetworkResponse(status, data, headers, false);
				if (status >= 200 && status <= 299)
					return response;
				if (status != 401 && status != 403)
					throw new DefaultBaseRequest(response);
				request.getRetryPolicy().retry(new CredentialsException(response));
			} catch (SocketTimeoutException e) {
				request.getRetryPolicy().retry(new ChatException(e));
			} catch (ConnectTimeoutException e) {
				request.getRetryPolicy().retry(new ChatException(e));
			} catch (IOException e) {
				throw new ChatException(e);
			}
		}
	}

	private byte[] entityToBytes(HttpEntity entity) throws IOException {
		PooledByteArrayOutputStream bytes = new PooledByteArrayOutputStream(pool, (int) entity.getContentLength());
		byte[] buffer = pool.getBuffer(1024);
		try {
			InputStream in = entity.getContent();
			for (int count; (count = in.read(buffer)) != -1;)
				bytes.write(buffer, 0, count);
			return bytes.toByteArray();
		} finally {
			entity.consumeContent();
			pool.putBuffer(buffer);
			bytes.close();
		}
	}
}
