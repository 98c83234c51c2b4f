package unnamed;

import android.content.Context;

/** The application context for the classes that read it without one of their own. */
public class AppContextProvider {

	private static Context context;

	/** The context set here, else the one the daemon and the screens set on AppContext. */
	public static Context getContext() {
		return context != null ? context : AppContext.getContext();
	}

	public static void setContext(Context ctx) {
		context = ctx.getApplicationContext();
	}
}
