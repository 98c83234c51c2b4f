package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.quametor.daemon.service.request.Request;
import com.quametor.daemon.service.request.audio.ImportAudioRequest;

/** Answers audio/importaudio once the scanner has added the file: the new entry as XML. */
public class AudioImportCallback implements MediaScannerConnection.OnScanCompletedListener {
	private final ImportAudioRequest request;

	public AudioImportCallback(ImportAudioRequest request) {
		this.request = request;
	}

	public void onScanCompleted(String path, Uri uri) {
		request.writeBytesToSocketStream(StringUtils.toStream(
				AudioListSerializer.stringify(request.mAudioApi.getAudioByPath(request.filePath))), Request.DATATYPE_TEXT);
	}
}
