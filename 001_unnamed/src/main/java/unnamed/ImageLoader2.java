package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.LruCache;
import android.widget.ImageView;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

import java.io.File;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the images of list rows off the UI thread: from memory, then the image file cache, then by HTTP GET. It
 * tags each view with the image's key (the handlers find the view again with findViewWithTag) and hands the
 * bitmap, null if none could be had, with the key to the callback on its worker thread.
 */
public class ImageLoader2 {

	private static ImageLoader2 instance;

	private final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(64);
	private final FileCache cache = new FileCache(CacheType.IMAGE);
	private final ExecutorService workers = Executors.newFixedThreadPool(3);

	public static synchronized ImageLoader2 getInstance() {
		if (instance == null)
			instance = new ImageLoader2();
		return instance;
	}

	public static String getCacheKey(String url) {
		return url == null ? null : Md5Util.md5(url);
	}

	public static String buildKey(String url) {
		return getCacheKey(url);
	}

	public static String getKey(String url) {
		return getCacheKey(url);
	}

	public static String getImageTag(String url) {
		return getCacheKey(url);
	}

	public static String keyForUrl(String url) {
		return getCacheKey(url);
	}

	/** Shows the image at url on the view; big (screenshots) is decoded scaled down. A null or empty url does nothing. */
	public void loadImage(ImageView view, final String url, final String key, final Boolean big, final ImageCallback callback) {
		view.setTag(key);
		if (url == null || url.length() == 0)
			return;
		Bitmap bitmap = memory.get(url);
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
			return;
		}
		workers.execute(new Runnable() {
			public void run() {
				callback.onImageLoaded(fetch(url, Boolean.TRUE.equals(big)), key);
			}
		});
	}

	public void display(ImageView view, String url, String key, Boolean big, ImageCallback callback) {
		loadImage(view, url, key, big, callback);
	}

	public void load(ImageView view, String url, String key, Boolean big, ImageCallback callback) {
		loadImage(view, url, key, big, callback);
	}

	/** A thumbnail of a local file, type 0 an image, 1 a video; the key is the path. */
	public void loadImage(Context context, ImageView view, final String path, final int type, final ImageCallback callback) {
		view.setTag(path);
		workers.execute(new Runnable() {
			public void run() {
				Bitmap bitmap = memory.get(path);
				if (bitmap == null) {
					bitmap = type == 0 ? BitmapDecoder.decodeFile(new File(path), 100, 100)
							: ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
					if (bitmap != null)
						memory.put(path, bitmap);
				}
				callback.onImageLoaded(bitmap, path);
			}
		});
	}

	/** The icon of an installed package, else the one in its APK file. */
	public void display(Context context, ImageView view, String packageName, String apkPath) {
		PackageManager pm = context.getPackageManager();
		try {
			view.setImageDrawable(pm.getApplicationIcon(packageName));
		} catch (PackageManager.NameNotFoundException e) {
			PackageInfo info = apkPath == null ? null : pm.getPackageArchiveInfo(apkPath, 0);
			if (info != null) {
				info.applicationInfo.sourceDir = apkPath;
				info.applicationInfo.publicSourceDir = apkPath;
				view.setImageDrawable(info.applicationInfo.loadIcon(pm));
			}
		}
	}

	/** The image of url if it is in memory or the file cache, else null; reads no network. */
	public Bitmap getBitmap(String url) {
		if (url == null || url.length() == 0)
			return null;
		Bitmap bitmap = memory.get(url);
		return bitmap != null ? bitmap : decode(url, readCache(url), false);
	}

	public Bitmap loadBitmap(String url) {
		return getBitmap(url);
	}

	/** The address sent to a peer for an image: never null. */
	public String resolveUrl(String url) {
		return url == null ? "" : url;
	}

	Bitmap fetch(String url, boolean big) {
		byte[] bytes = readCache(url);
		if (bytes == null) {
			bytes = download(url);
			if (bytes != null)
				cache.write(bytes, url, null);
		}
		return decode(url, bytes, big);
	}

	private Bitmap decode(String url, byte[] bytes, boolean big) {
		if (bytes == null)
			return null;
		Bitmap bitmap = big ? BitmapDecoder.decodeByteArray(bytes, 480, 800)
				: BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		if (bitmap != null)
			memory.put(url, bitmap);
		return bitmap;
	}

	private byte[] readCache(String url) {
		InputStream in = cache.read(url, null);
		try {
			return in == null ? null : (byte[]) new ObjectInputStream(in).readObject();
		} catch (Exception e) {
			return null;
		} finally {
			if (in != null)
				try {
					in.close();
				} catch (Exception e) {
				}
		}
	}

	private byte[] download(String url) {
		HttpClient client = null;
		try {
			client = HttpClientFactory.create();
			HttpResponse response = client.execute(new HttpGet(url));
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
				return EntityUtils.toByteArray(response.getEntity());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (client != null)
				client.getConnectionManager().shutdown();
		}
		return null;
	}
}
