/*
 * Hotspot shutdown started by ExitClickListener: closes the Wi-Fi hotspot and turns Wi-Fi back on
 * if the owner's activity recorded it as enabled.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.talletia.modp.flashtransfer.wifi.WifiAP;

class WifiCloseWorker implements Runnable {
	
	final ExitClickListener owner;
	
	WifiCloseWorker(ExitClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Reaches the activity through the owning listener.
		WifiManager wifiManager = (WifiManager) owner.activity.getSystemService(Context.WIFI_SERVICE);
		// 关闭wifi ap
		WifiAP.closeWifiAp(wifiManager);
		// Restores Wi-Fi only if it was on before; otherwise it stays off.
		if (owner.activity.wifiWasEnabled) {
			SystemUtils.setWifiEnabled(owner.activity.getApplicationContext(), true);
		}
	}

}
