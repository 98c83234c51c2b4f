package stubs;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for a phone's hotspot radio. Robolectric's Wi-Fi shadows play station Wi-Fi (scan results,
 * networks, DHCP) but have no hotspot, and SDK 35 lacks the hidden call an older phone offered: this
 * WifiManager adds {@code setWifiApEnabled} and keeps the hotspot's state and configuration, which the app
 * reaches by reflection. {@link #install} makes it the application's Wi-Fi service.
 */
public class HotspotRadio extends WifiManager {

	private int apState = WIFI_AP_STATE_DISABLED;
	private WifiConfiguration apConfig;

	private HotspotRadio(Context context) {
		// the binder of Robolectric's own Wi-Fi service, which station calls reach through its shadow
		super(context, ReflectionHelpers.getField(context.getSystemService(Context.WIFI_SERVICE), "mService"),
				Looper.getMainLooper());
	}

	public static HotspotRadio install(Application app) {
		HotspotRadio radio = new HotspotRadio(app);
		((ShadowContextImpl) Shadow.extract(app.getBaseContext())).setSystemService(Context.WIFI_SERVICE, radio);
		return radio;
	}

	/** Makes this radio the Wi-Fi service of another context of the phone too (each activity has its own). */
	public HotspotRadio on(android.content.ContextWrapper context) {
		((ShadowContextImpl) Shadow.extract(context.getBaseContext())).setSystemService(Context.WIFI_SERVICE, this);
		return this;
	}

	public boolean setWifiApEnabled(WifiConfiguration config, boolean enabled) {
		if (enabled && (config == null || config.SSID == null))
			return false;
		apConfig = config;
		apState = enabled ? WIFI_AP_STATE_ENABLED : WIFI_AP_STATE_DISABLED;
		return true;
	}

	@Override
	public int getWifiApState() {
		return apState;
	}

	@Override
	public boolean isWifiApEnabled() {
		return apState == WIFI_AP_STATE_ENABLED;
	}

	@Override
	public WifiConfiguration getWifiApConfiguration() {
		return apConfig;
	}
}
