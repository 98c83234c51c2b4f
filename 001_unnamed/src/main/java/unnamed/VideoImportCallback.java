package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.quametor.daemon.service.request.Request;
import com.quametor.daemon.service.request.video.ImportVideoRequest;

/** Answers video/importvideo once the scanner has added the file: the new entry as XML. */
public class VideoImportCallback implements MediaScannerConnection.OnScanCompletedListener {
	private final ImportVideoRequest request;

	public VideoImportCallback(ImportVideoRequest request) {
		this.request = request;
	}

	public void onScanCompleted(String path, Uri uri) {
		request.writeBytesToSocketStream(StringUtils.toStream(
				VideoSerializer.buildVideoXml(request.getVideoApi().getByPath(request.filePath))), Request.DATATYPE_TEXT);
	}
}
