package unnamed;

import android.util.Log;

/**
 * Debug log of the leave-message screen.
 */
public class LogUtils {

	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}
}
