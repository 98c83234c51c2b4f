package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/** The image loader under the name the detail pages and the chat use; the chat's displayImage shows the image itself. */
public class ImageLoader extends ImageLoader2 {

	private static ImageLoader instance;

	public static synchronized ImageLoader getInstance() {
		if (instance == null)
			instance = new ImageLoader();
		return instance;
	}

	public void displayImage(String url, final ImageView view) {
		final Handler main = new Handler(Looper.getMainLooper());
		loadImage(view, url, getCacheKey(url), false, new ImageCallback() {
			public void onImageLoaded(final Bitmap bitmap, final String key) {
				main.post(new Runnable() {
					public void run() {
						if (bitmap != null && key.equals(view.getTag()))
							view.setImageBitmap(bitmap);
					}
				});
			}
		});
	}
}
