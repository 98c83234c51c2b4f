/*
 * Handles the exit button of a ServiceActivity dialog, choosing by the activity's mode. In Wi-Fi
 * service mode it disables the service view and, depending on the current user's phone number and
 * IMSI, either closes the Wi-Fi hotspot on a background thread and shows phone verification, or
 * starts the activity's background task. In transfer mode and any other mode it clears the device
 * identifiers held in RunningConfig and the installed-app list, then finishes with RESULT_OK.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.telnolia.and.quametor.activity.HomePageActivity;
import com.telnolia.and.quametor.activity.ServiceActivity;

public class ExitClickListener implements DialogInterface.OnClickListener {
	
	final ServiceActivity activity;
	
	public ExitClickListener(ServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Nothing happens in Wi-Fi service mode when the service view is null.
		if (ServiceActivity.getMode(activity) == ServiceActivity.MODE_WIFI_SERVICE) {
			if (ServiceActivity.getWifiServiceView(activity) != null) {
				ServiceActivity.getWifiServiceView(activity)
						.setEnabled(false);
				// With no user info the background task starts directly.
				if (ServiceActivity.getWifiServiceView(activity).currentUserInfo != null) {
					// Empty phone number with an IMSI other than "0": the user still has to verify
					// a number, so the hotspot is shut and the verify screen shown instead of
					// finishing.
					if ("".equals(ServiceActivity.getWifiServiceView(activity).currentUserInfo.getPhoneNum())
							&& !"0".equals(ServiceActivity.getWifiServiceView(activity).currentUserInfo.getImsi())) {
						// 关闭WifiAp
						new Thread(new WifiCloseWorker(this)).start();
						// The false argument is passed on to showProVerify unchanged.
						ServiceActivity.getWifiServiceView(activity)
								.showProVerify(ServiceActivity.getWifiServiceView(activity).currentUserInfo, false);
					} else if (!"".equals(ServiceActivity.getWifiServiceView(activity).currentUserInfo
									.getPhoneNum())
							&& !"0".equals(ServiceActivity.getWifiServiceView(activity).currentUserInfo.getImsi())) {
						ServiceActivity.startBackgroundTask(activity);
						
					} else {
						// 如果为记录生成无关数据
						RunningConfig.getInstance().setImob("18600000000");
						ServiceActivity.startBackgroundTask(activity);
					}
				} else {
					ServiceActivity.startBackgroundTask(activity);
				}
			}
		} else if (ServiceActivity.getMode(activity) == ServiceActivity.MODE_TRANSFER_VIEW) {
			if (ServiceActivity.getTransferView(activity) != null) {
				// Disables the transfer view so no more input arrives while the activity closes.
				ServiceActivity.getTransferView(activity).setEnabled(Boolean.valueOf(false));
			}
			// Resets the identifiers so the next session does not reuse them.
			RunningConfig.getInstance().setImei("");
			RunningConfig.getInstance().setImsi("");
			RunningConfig.getInstance().setMac("");
			RunningConfig.getInstance().setAssid("");
			HomePageActivity.installedApps.clear();
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			// Same reset as transfer mode, used for any other mode value.
			RunningConfig.getInstance().setImei("");
			RunningConfig.getInstance().setImsi("");
			RunningConfig.getInstance().setMac("");
			RunningConfig.getInstance().setAssid("");
			HomePageActivity.installedApps.clear();
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}
	}

}
