package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.quametor.daemon.service.request.Request;
import com.quametor.daemon.service.request.image.ImportImageRequest;

/** Answers image/importimage once the scanner has added the file: the new entry as XML. */
public class ImageImportCallback implements MediaScannerConnection.OnScanCompletedListener {
	private final ImportImageRequest request;

	public ImageImportCallback(ImportImageRequest request) {
		this.request = request;
	}

	public void onScanCompleted(String path, Uri uri) {
		request.writeBytesToSocketStream(StringUtils.toStream(
				ImageWriter.imagesToXml(request.mImageApi.getImagesByPath(request.filePath))), Request.DATATYPE_TEXT);
	}
}
