/*
 * Saves overrides for the init, user, apps, send and adaptor endpoint URLs in a private
 * preferences file named requestpath. Each accepted override is also copied into the matching
 * ApiUrls field. A getter that finds no entry first stores the current ApiUrls value as the
 * default, then returns the stored value. Reading does not copy the stored value into ApiUrls, so
 * code that reads ApiUrls directly sees an override only after a setter has run in the current
 * process.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class RequestPathPrefs {

	public static String getInit() {
		SharedPreferences prefs = getPreferences();
		// Storing the default on the first read fixes it, so later changes to the ApiUrls field no
		// longer change what this getter returns.
		if (!prefs.contains("init")) {
			prefs.edit().putString("init", ApiUrls.initUrl).commit();
		}
		return prefs.getString("init", ApiUrls.initUrl);
	}

	public static void setInit(String value) {
		// Null, empty and all-whitespace values are ignored, and both the field and the stored
		// entry stay unchanged.
		if (value == null || value.trim().equals("")) {
			return;
		}
		ApiUrls.initUrl = value;
		getPreferences().edit().putString("init", value).commit();
	}

	public static String getUser() {
		SharedPreferences prefs = getPreferences();
		if (!prefs.contains("user")) {
			prefs.edit().putString("user", ApiUrls.userUrl).commit();
		}
		return prefs.getString("user", ApiUrls.userUrl);
	}

	public static void setUser(String value) {
		if (value == null || value.trim().equals("")) {
			return;
		}
		ApiUrls.userUrl = value;
		getPreferences().edit().putString("user", value).commit();
	}

	public static String getApp() {
		SharedPreferences prefs = getPreferences();
		if (!prefs.contains("app")) {
			prefs.edit().putString("app", ApiUrls.appsUrl).commit();
		}
		return prefs.getString("app", ApiUrls.appsUrl);
	}

	public static void setAdaptor(String value) {
		if (value == null || value.trim().equals("")) {
			return;
		}
		ApiUrls.adaptorUrl = value;
		// Saved under the key adap, and this class has no getter that reads it.
		getPreferences().edit().putString("adap", value).commit();
	}

	public static String getSend() {
		SharedPreferences prefs = getPreferences();
		if (!prefs.contains("send")) {
			prefs.edit().putString("send", ApiUrls.sendUrl).commit();
		}
		return prefs.getString("send", ApiUrls.sendUrl);
	}

	public static void setApp(String value) {
		if (value == null || value.trim().equals("")) {
			return;
		}
		ApiUrls.appsUrl = value;
		getPreferences().edit().putString("app", value).commit();
	}

	/**
	 * Each call fetches the preferences file again through the application context. The callers
	 * use commit, which writes before returning.
	 */
	private static SharedPreferences getPreferences() {
		Context ctx = AppContextProvider.getContext();
		SharedPreferences prefs = ctx.getSharedPreferences("requestpath",
				Context.MODE_PRIVATE);
		return prefs;
	}

	public static void setSend(String value) {
		if (value == null || value.trim().equals("")) {
			return;
		}
		ApiUrls.sendUrl = value;
		getPreferences().edit().putString("send", value).commit();
	}
}
