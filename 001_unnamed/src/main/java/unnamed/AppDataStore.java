package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/** Per received package, the custom-information JSON its sender attached (kept until it is reported). */
public class AppDataStore {

	private static final String RECEIVED = "received_content";

	private static SharedPreferences received(Context context) {
		return context.getSharedPreferences(RECEIVED, Context.MODE_PRIVATE);
	}

	public static void saveReceivedContent(String packageName, String content, Context context) {
		received(context).edit().putString(packageName, content).commit();
	}

	/** The stored JSON, or "" when the package has none. */
	public static String getContent(String packageName, Context context) {
		return received(context).getString(packageName, "");
	}

	/** The packages that have stored content. */
	public static List listReceivedPackages() {
		return new ArrayList(received(AppContextProvider.getContext()).getAll().keySet());
	}
}
