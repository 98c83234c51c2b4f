/*
 * Supplies the cache directory path and the common request parameters. getCacheDirPath looks up
 * the application context and the external cache directory once. On each call it returns the
 * external path while storage is mounted and the internal cache path otherwise, creating the
 * directory if it is absent. The path ends with a separator, or is null if anything throws.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Map;

public class StorageHelper {

	private static String cacheDir;
	private static Context context;
	private static BaseLogger logger = new BaseLogger(StorageHelper.class
			.getSimpleName());

	public static Map getCommonParams() {
		return CommonParams.buildCommonParams();
	}

	public static String getCacheDirPath() {
		String cache = null;
		try {
			if (context == null) {
				context = AppContextProvider.getContext();
			}
			if (cacheDir == null) {
				File externalCache = context.getExternalCacheDir();
				if (externalCache != null) {
					cacheDir = externalCache.getPath() + File.separatorChar;
				}
			}
			if (isExternalStorageMounted() && cacheDir != null) {
				cache = cacheDir;
			} else {
				cache = context.getCacheDir().getPath() + File.separatorChar;
			}
			File cacheDir = new File(cache);
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}
		} catch (Exception e) {
			logger.printException(e);
		}
		return cache;
	}

	/**
	 * Only the fully mounted state counts; read-only or removed storage returns false.
	 */
	public static boolean isExternalStorageMounted() {
		String state = Environment.getExternalStorageState();
		return state.equals(Environment.MEDIA_MOUNTED);
	}

}
