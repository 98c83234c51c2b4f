package unnamed;

import android.content.Context;
import android.os.Build;

/** The context and SDK level the daemon and the screens share; the SDK level is the device's until set. */
public class AppContext {
	private static Context context;
	private static int sdkVersion = Build.VERSION.SDK_INT;

	public static Context getContext() {
		return context;
	}

	public static void setContext(Context c) {
		context = c;
	}

	public static void setMode(int sdk) {
		sdkVersion = sdk;
	}

	public static int getSdkVersion() {
		return sdkVersion;
	}
}
