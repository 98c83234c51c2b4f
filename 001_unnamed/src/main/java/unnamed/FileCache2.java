package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The chat's settings: the visitor cookie, sound and vibration in the app's default preferences;
 * the unit (the company's chat account) and the agent group from the chat's resources. Building
 * one also binds the chat to the app's context.
 */
public class FileCache2 {

	private final Context context;
	private final SharedPreferences preferences;

	public FileCache2(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
		if (MeChatClient.context == null)
			MeChatClient.context = this.context;
	}

	public String getUnitId() {
		return context.getString(ResourceUtil.getResId(context, "string", "mc_unit_id"));
	}

	public String getAccountId() {
		return getUnitId();
	}

	public String getGroupId() {
		return context.getString(ResourceUtil.getResId(context, "string", "mc_group_id"));
	}

	public String getCookie() {
		return preferences.getString("mechat_cookie", null);
	}

	public void setCookie(String cookie) {
		preferences.edit().putString("mechat_cookie", cookie).commit();
	}

	public boolean isValid(String cookie) {
		return cookie != null && cookie.length() > 0;
	}

	public boolean isSoundEnabled() {
		return preferences.getBoolean("mechat_sound", true);
	}

	public void setSoundEnabled(boolean enabled) {
		preferences.edit().putBoolean("mechat_sound", enabled).commit();
	}

	public void setVibrationEnabled(boolean enabled) {
		preferences.edit().putBoolean("mechat_vibration", enabled).commit();
	}
}
