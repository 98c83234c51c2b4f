package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

	/** The chat's form: a local file ("file://") is read here, an address through the host setting; the listener hears how it ended. */
	public void displayImage(final String url, final ImageView view, final ImageLoadingListener listener) {
		listener.onLoadingStarted(url, view);
		final String address = url != null && url.startsWith("file://") ? url : HostSetting.url(url);
		Bitmap known = address == null ? null
				: address.startsWith("file://") ? BitmapFactory.decodeFile(address.substring(7)) : getBitmap(address);
		if (known != null || address == null || address.startsWith("file://")) {
			view.setTag(getCacheKey(address));
			show(known, url, view, listener);
			return;
		}
		final Handler main = new Handler(Looper.getMainLooper());
		loadImage(view, address, getCacheKey(address), false, new ImageCallback() {
			public void onImageLoaded(final Bitmap bitmap, final String key) {
				main.post(new Runnable() {
					public void run() {
						if (key.equals(view.getTag()))
							show(bitmap, url, view, listener);
						else
							listener.onLoadingCancelled(url, view);
					}
				});
			}
		});
	}

	private static void show(Bitmap bitmap, String url, ImageView view, ImageLoadingListener listener) {
		if (bitmap == null) {
			listener.onLoadingFailed(url, view, new FailReason(null));
			return;
		}
		view.setImageBitmap(bitmap);
		listener.onLoadingComplete(url, view, bitmap);
	}
}
