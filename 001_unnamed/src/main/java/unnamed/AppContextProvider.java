package unnamed;

import android.content.Context;

/** The application context for the classes that read it without one of their own. */
public class AppContextProvider {

	private static Context context;

	public static Context getContext() {
		return context;
	}

	public static void setContext(Context ctx) {
		context = ctx.getApplicationContext();
	}
}
