package unnamed;

import android.graphics.Bitmap;

/** Called from the image loader's worker once the bitmap for a key is ready (null if it could not be had). */
public interface ImageCallback {
	void onImageLoaded(Bitmap bitmap, String key);
}
