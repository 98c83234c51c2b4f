package unnamed;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.net.Socket;

/** A client's media import: has the media scanner add the received file, then runs the callback. */
public class ClientSession {
	private final Context context;
	private final Socket socket;

	public ClientSession(Context context, Socket socket) {
		this.context = context;
		this.socket = socket;
	}

	public void scanMedia(String path, String mimeType, MediaScannerConnection.OnScanCompletedListener callback) {
		MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{mimeType}, callback);
	}
}
