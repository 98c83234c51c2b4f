package stubs;

import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

/**
 * Stand-in for Android's media scanner, which Robolectric lacks: scanFile adds each file to the
 * media provider stand-in (path, name, title, type, size) and then reports it scanned.
 */
@Implements(MediaScannerConnection.class)
public class MediaScannerStandIn {
	@Implementation
	protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
			MediaScannerConnection.OnScanCompletedListener callback) {
		for (int i = 0; i < paths.length; i++) {
			String mime = mimeTypes[i];
			Uri table = mime.startsWith("audio") ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
					: mime.startsWith("video") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
					: MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			File f = new File(paths[i]);
			String name = f.getName();
			ContentValues v = new ContentValues();
			v.put("_data", paths[i]);
			v.put("_display_name", name);
			v.put("title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
			v.put("mime_type", mime);
			v.put("_size", f.length());
			Uri uri = context.getContentResolver().insert(table, v);
			if (callback != null) {
				callback.onScanCompleted(paths[i], uri);
			}
		}
	}
}
