package unnamed;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

/** Joins the Wi-Fi network the client names (WPA with a password, else open), then runs a callback. */
public class WifiConnector extends Thread {
	private final Context context;
	private final String ssid;
	private final String password;
	private final Runnable onSuccess;
	private final Runnable onFailure;

	public WifiConnector(Context context, String ssid, String password, Runnable onSuccess, Runnable onFailure) {
		this.context = context;
		this.ssid = ssid;
		this.password = password;
		this.onSuccess = onSuccess;
		this.onFailure = onFailure;
	}

	public void run() {
		WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		boolean joined = false;
		if (ssid != null && !ssid.equals("")) {
			wm.setWifiEnabled(true);
			WifiConfiguration config = new WifiConfiguration();
			config.SSID = "\"" + ssid + "\"";
			if (password == null || password.equals("")) {
				config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			} else {
				config.preSharedKey = "\"" + password + "\"";
			}
			int id = wm.addNetwork(config);
			joined = id != -1 && wm.enableNetwork(id, true);
		}
		(joined ? onSuccess : onFailure).run();
	}
}
