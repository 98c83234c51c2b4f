package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.telnolia.and.quametor.fragment.ReceiveAppFragment;
import com.telnolia.and.quametor.fragment.ShareFilesFragment;
import com.telnolia.and.quametor.fragment.StationShareFragment;
import com.talletia.modp.flashtransfer.wifi.WifiAP;

/**
 * 驿站分享处理器
 * 
 * 
 */
public class WifiShareRunnable implements Runnable {

	final StationShareFragment fragment;

	public WifiShareRunnable(StationShareFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Blocks in three stages before sending: until the hotspot is off, then up to 20 × 300 ms = 6 s
	 * for Wi-Fi to come back if it was on before, then up to 20 × 300 ms = 6 s for a network.
	 */
	public void run() {

		try {
			// WIFI热点开启
			WifiAP wifiAP = WifiAP
					.getInstance(StationShareFragment.getContext(fragment));// 获得WifiAP的实例
			while (wifiAP.isApEnabled() == true) {
				Thread.sleep(300);
			}
			// 数据网络开启
			WifiManager wifiManager = (WifiManager) StationShareFragment.getContext(fragment).getSystemService(Context.WIFI_SERVICE);
			int i = 0;
			// Waits at most 20 × 300 ms for Wi-Fi to come back when wifiWasEnabled holds.
			while (ShareFilesFragment.wifiWasEnabled && i++ < 20) {
				if (wifiManager.isWifiEnabled()) {
					i = 0;
					break;
				}
				Thread.sleep(300);
			}
			i = 0;
			// 网络开启还没生效前，网路不可用
			while (!ReceiveAppFragment.isNetworkAvailable(StationShareFragment.getContext(fragment)) && i++ < 20) {
				Thread.sleep(300);
			}

			RunningConfig.getInstance().setImob(StationShareFragment.getPhoneEdit(fragment).getText().toString());

			SmsSendApi api = new SmsSendApi();
			TripleInfo info = api.sendSms("3");
			if (info != null) {

				if (ResultCode.SUCCESS == AppXmlParser
						.parseResultCode(info.getFirst())) {
					// The third value is stored only on a SUCCESS result code.
					RunningConfig.getInstance().setAssid(info.getThird());

					StationShareFragment.getHandler(fragment).sendEmptyMessage(
							196610);
				} else {
					StationShareFragment.getHandler(fragment).sendEmptyMessage(
							196611);
				}

			} else {
				StationShareFragment.getHandler(fragment).sendEmptyMessage(
						196612);
			}
		} catch (InterruptedException e) {
			// An interrupt ends the run without sending any message to the handler.
			e.printStackTrace();
		}
	}
}
