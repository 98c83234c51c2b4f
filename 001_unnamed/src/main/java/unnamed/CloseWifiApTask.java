/*
 * Turns off the Wi-Fi hotspot, then turns client Wi-Fi back on, in that order. The context for
 * both steps comes from the page view reached through the receiver's static accessor.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.telnolia.and.quametor.page.WifiServiceView$UserInfoReceiver;
import com.talletia.modp.flashtransfer.wifi.WifiAP;

public class CloseWifiApTask implements Runnable{
	final WifiServiceView$UserInfoReceiver receiver;
	
	public CloseWifiApTask(WifiServiceView$UserInfoReceiver receiver) {
		this.receiver = receiver;
	}
	
	@Override
	public void run() {
		WifiAP.closeWifiAp((WifiManager) WifiServiceView$UserInfoReceiver.getPageView(receiver).getContext().getSystemService(Context.WIFI_SERVICE));
		SystemUtils.setWifiEnabled(WifiServiceView$UserInfoReceiver.getPageView(receiver).getContext(), true);
	}
}
