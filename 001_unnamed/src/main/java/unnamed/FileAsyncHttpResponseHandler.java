package unnamed;

import org.apache.http.Header;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a successful reply's body into the given file.
 */
public abstract class FileAsyncHttpResponseHandler extends AsyncHttpResponseHandler {

	private final File file;

	public FileAsyncHttpResponseHandler(File file) {
		this.file = file;
	}

	public abstract void onSuccess(int statusCode, Header[] headers, File file);

	public abstract void onFailure(int statusCode, Header[] headers, Throwable throwable, File file);

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(responseBody == null ? new byte[0] : responseBody);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			onFailure(statusCode, headers, e, file);
			return;
		}
		onSuccess(statusCode, headers, file);
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		onFailure(statusCode, headers, error, file);
	}
}
