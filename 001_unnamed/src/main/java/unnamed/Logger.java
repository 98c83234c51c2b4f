/*
 * Static logging helpers under one tag that prefix each message with the thread id and the calling
 * class and method, e.g. "[12] Inner.run: text". verbose and debug log only when DEBUG is set;
 * error and wtf skip that check.
 */
package unnamed;

import android.util.Log;

import java.util.Locale;

public class Logger {
    public static String TAG = "EventTrack";

    /**
     * Read once at class load, so later changes to TAG do not affect it.
     */
    public static final boolean DEBUG = Log.isLoggable(TAG, Log.VERBOSE) ;

	public static void verbose(String msg, Object... args) {
		if (DEBUG) {
			Log.v(TAG, formatMessage(msg, args));
		}
	}

	public static void debug(String msg, Object... args) {
		if (DEBUG) {
			Log.d(TAG, formatMessage(msg, args));
		}
	}

	public static void error(String msg, Object... args) {
		Log.e(TAG, formatMessage(msg, args));
	}

	public static void wtf(String msg, Object... args) {
		Log.wtf(TAG, formatMessage(msg, args));
	}

	private static String formatMessage(String msg, Object... args) {
		if (args != null) {
			// A call without extra arguments passes an empty array, so msg is still formatted and
			// a literal percent sign needs %%.
			msg = String.format(Locale.US, msg, args);
		}

		// Index 0 is this method and index 1 the public logging method, so the search starts at
		// index 2, the caller.
		StackTraceElement[] trace = new Throwable().fillInStackTrace().getStackTrace();

		String caller = "<unknown>";

		// Take the calling class and method name from the stack trace.
		for (int i = 2; i < trace.length; i++) {
			Class<?> clazz = trace[i].getClass();
			if (!clazz.equals(Logger.class)) {
				String callingClass = trace[i].getClassName();
				// Drops the package and any outer class, so a.b.Outer$Inner becomes Inner.
				callingClass = callingClass.substring(callingClass
						.lastIndexOf('.') + 1);
				callingClass = callingClass.substring(callingClass
						.lastIndexOf('$') + 1);

				caller = callingClass + "." + trace[i].getMethodName();
				break;
			}
		}

		return String.format(Locale.US, "[%d] %s: %s", Thread.currentThread()
				.getId(), caller, msg);
	}
}
