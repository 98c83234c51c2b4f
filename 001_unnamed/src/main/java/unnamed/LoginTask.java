/*
 * Login worker run off the UI thread. It first repeats the update check. When the flag is not "0"
 * and the server version code is above the installed one, it sends 13427 and returns before
 * logging in. Otherwise it logs in with the username and password fields and parses the response
 * name into a ResultCode. On SUCCESS it saves the login info with the chosen province, starts the
 * status upload, broadcasts a login-state change and sends 13423 after a two-second pause. Any
 * other code sends 13424, and a null response or name sends 13425; both first report login
 * analytics with 4.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.telnolia.and.quametor.activity.LoginActivity;

public class LoginTask implements Runnable {
	final LoginActivity activity;

	public LoginTask(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		LoginActivity.setUpdateInfo(activity, (new UpdateCheckApi()).checkUpdate(""));

		if (LoginActivity.getUpdateInfo(activity) != null) {
			PackageManager packageManager = activity.getPackageManager();
			// Stays 0 when the package lookup fails, so the installed version is then treated as
			// 0.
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
						return;
					}
				}
			}
		}

		AppInfo2 appInfo = (new LoginRequest()).login(
			LoginActivity.getUsernameView(activity).getText().toString(),
			LoginActivity.getPasswordView(activity).getText().toString()
		);

		if (appInfo != null && appInfo.getName() != null) {
			ResultCode status = AppXmlParser.parseResultCode(appInfo.getName());

			if (status == ResultCode.SUCCESS) {
				(new LoginPrefs(activity.getApplicationContext())).saveLoginInfo(
					LoginActivity.getSelectedProvinceCode(activity),
					LoginActivity.getSelectedProvinceName(activity),
					appInfo
				);
				
				(new Thread(new LoginStatusUploadTask(this))).start();
				
				Intent intent = (new Intent("com.telnolia.and.quametor.homepagerecivier"))
					.putExtra("action_type", "change_login_state");
				
				activity.sendBroadcast(intent);
				
				try {
					Thread.sleep(2000L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				LoginActivity.getHandler(activity).sendEmptyMessage(13423);
			} else {
				AnalyticsReporter.getInstance(activity).reportLogin(4);
				LoginActivity.getHandler(activity).sendEmptyMessage(13424);
			}
		} else {
			AnalyticsReporter.getInstance(activity).reportLogin(4);
			LoginActivity.getHandler(activity).sendEmptyMessage(13425);
		}
	}
}
