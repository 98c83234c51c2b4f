/*
 * Closes the Wi-Fi hotspot and turns normal Wi-Fi back on if the activity recorded that it was
 * enabled before. It calls the WifiManager from the thread it runs on, so it can run as a
 * background job.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.telnolia.and.quametor.activity.ServiceActivity;
import com.talletia.modp.flashtransfer.wifi.WifiAP;

public class WifiApCloseRunnable implements Runnable {

	final ServiceActivity activity;

	public WifiApCloseRunnable(ServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		WifiManager wifiManager = (WifiManager) activity
				.getSystemService(Context.WIFI_SERVICE);
		// 关闭wifi ap
		WifiAP.closeWifiAp(wifiManager);
		// Wi-Fi is re-enabled only when the activity's flag says it was on.
		if(activity.wifiWasEnabled) {
			SystemUtils.setWifiEnabled(activity.getApplicationContext(), true);
		}
	}

}
