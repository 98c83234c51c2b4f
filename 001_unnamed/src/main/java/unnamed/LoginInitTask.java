/*
 * Background start-up step for the login screen. It fetches service info and stores the returned
 * asid, request paths, update URL and device brand and model in the shared RunningConfig. It then
 * checks for an update and reports the outcome to the activity's handler. A null result or empty
 * asid, or a null update response, sends 13426. An update flag other than "0" with a higher server
 * version code sends 13427, and every other case sends 9.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.os.Build;

import com.telnolia.and.quametor.activity.LoadingActivity;
import com.telnolia.and.quametor.activity.LoginActivity;

public class LoginInitTask implements Runnable {
	final LoginActivity activity;
	
	public LoginInitTask(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		InitResult result = (new ServiceInfoRequest()).getServiceInfo();
		
		if (result != null && result.getAsid() != null && !result.getAsid().equals("")) {
			RunningConfig.getInstance().setAsid(result.getAsid());
			RequestPathPrefs.setInit(ApiUrls.initUrl);
			RequestPathPrefs.setAdaptor(ApiUrls.adaptorUrl);
			RequestPathPrefs.setUser(ApiUrls.userUrl);
			RequestPathPrefs.setApp(ApiUrls.appsUrl);
			RequestPathPrefs.setSend(ApiUrls.sendUrl);
			RunningConfig.getInstance().setUpdateUrl(result.getDownloadUrl());
			RunningConfig.getInstance().markInitialized();
			
			RunningConfig.getInstance().setBrandName(Build.BRAND);
			RunningConfig.getInstance().setModelName(Build.MODEL);
			
			RunningConfig.getInstance().setBrandId(0);
			RunningConfig.getInstance().setModelId(0);
			RunningConfig.getInstance().setImei("");
			RunningConfig.getInstance().setImsi("");
			RunningConfig.getInstance().setMac("");
			
			PackageManager packageManager;
			
			try {
				// Pads start-up to at least three seconds. Example: 1200 ms after the start time
				// it sleeps 1800 ms, and at 3000 ms or more it does not sleep.
				long elapsed = System.currentTimeMillis() - LoginActivity.getStartTime(activity);
				if (elapsed < 3000L) {
					Thread.sleep(3000L - elapsed);
				}
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}

			LoginActivity.setUpdateInfo(activity, (new UpdateCheckApi()).checkUpdate(""));
			
			if (LoginActivity.getUpdateInfo(activity) != null) {
				packageManager = activity.getPackageManager();
				// Stays 0 when the package lookup fails, so any positive server version code then
				// counts as higher.
				int versionCode = 0;

				try {
					versionCode = packageManager.getPackageInfo(activity.getPackageName(), 0).versionCode;
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}

				if (LoginActivity.getUpdateInfo(activity).getUpdateFlag() != null) {
					if (!LoginActivity.getUpdateInfo(activity).getUpdateFlag().equals("0")) {
						if (Integer.valueOf(LoginActivity.getUpdateInfo(activity).getVersionCode()) > versionCode) {
							LoginActivity.getHandler(activity).sendEmptyMessage(13427);
						} else {
							LoginActivity.getHandler(activity).sendEmptyMessage(9);
						}
					} else {
						LoginActivity.getHandler(activity).sendEmptyMessage(9);
					}
				} else {
					LoginActivity.getHandler(activity).sendEmptyMessage(9);
				}
				
				// Set only on the paths that got a non-null update response.
				LoadingActivity.appInitialized = true;
			} else {
				LoginActivity.getHandler(activity).sendEmptyMessage(13426);
			}
		} else {
			LoginActivity.getHandler(activity).sendEmptyMessage(13426);
		}
	}
}
