/*
 * Keeps two app settings, a prefix string and a download-success flag, in the private "Config"
 * SharedPreferences file behind one shared instance. Each setter commits at once through the
 * single cached editor.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigPrefs {

	private static ConfigPrefs instance = null;

	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;

	private final String fileName = "Config";

	/** 构造函数 */
	private ConfigPrefs(Context ctx) {
		prefs = ctx.getSharedPreferences(fileName, ctx.MODE_PRIVATE);
		editor = prefs.edit();
	}

	/** 获得ConfigPrefs对象 */
	public static ConfigPrefs getInstance(Context ctx) {
		// The first caller's Context opens the file; later calls reuse that instance and ignore
		// their own Context.
		if (instance == null) {
			instance = new ConfigPrefs(ctx);
		}
		return instance;
	}
	

	/**获取前缀*/
	public String getPrefix() {
		// Gives "" until setPrefix has stored a value.
		return prefs.getString("prefixStr", "");
	}

	public void setPrefix(String prefixStr) {
		editor.putString("prefixStr", prefixStr);
		editor.commit();
	}
	
	public void setDownSuccess(boolean downsuccess) {
		editor.putBoolean("downsuccess",downsuccess);
		editor.commit();
	}	
	
	public boolean isDownSuccess() {
		return prefs.getBoolean("downsuccess",false);
	}
	
}
