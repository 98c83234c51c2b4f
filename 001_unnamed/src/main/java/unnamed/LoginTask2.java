/*
 * Logs in with the phone number and password typed into RegisterActivity on a worker thread. The
 * selected province's url and text go into RunningConfig before the request and into LoginPrefs
 * after a successful login. The result goes to the activity's handler as 13425 (no answer), 13423
 * (success) or 13424 (rejected).
 */
package unnamed;

import android.content.Intent;

import com.telnolia.and.quametor.activity.RegisterActivity;

public class LoginTask2 implements Runnable {
	
	final RegisterActivity activity;
	
	public LoginTask2(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Reports login stage 2 before the request is made.
		AnalyticsReporter.getInstance(activity).reportLogin(2);
		LoginRequest loginRequest = new LoginRequest();
		// Needs a valid province index; an out-of-range index throws IndexOutOfBoundsException.
		RunningConfig.getInstance().setAb(RegisterActivity.getProvinces(activity).get(RegisterActivity.getProvinceIndex(activity)).url);
		RunningConfig.getInstance().setAddress(RegisterActivity.getProvinces(activity).get(RegisterActivity.getProvinceIndex(activity)).text);
		AppInfo2 appinfo = loginRequest.login(RegisterActivity.getPhoneInput(activity).getText().toString(), 
				RegisterActivity.getPasswordInput(activity).getText().toString());
		// A null result or name means no usable answer, shown as a network error.
		if(appinfo == null || appinfo.getName() == null  ) {
			RegisterActivity.getHandler(activity).sendEmptyMessage(
					13425);
		}else if(AppXmlParser.parseResultCode(appinfo.getName()) == ResultCode.SUCCESS ){
			LoginPrefs loginPrefs = new LoginPrefs(activity.getApplicationContext());
			loginPrefs.saveLoginInfo(RegisterActivity.getProvinces(activity).get(RegisterActivity.getProvinceIndex(activity)).url, 
					RegisterActivity.getProvinces(activity).get(RegisterActivity.getProvinceIndex(activity)).text, appinfo);
			// Tells the home page receiver that the login state changed.
			activity.sendBroadcast(new Intent("com.telnolia.and.quametor.homepagerecivier").putExtra("action_type", "change_login_state"));
		
			try {
				// Waits two seconds before reporting success, so the broadcast is sent well before
				// the handler opens the next screen.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			RegisterActivity.getHandler(activity).sendEmptyMessage(
					13423);
		}else {
			RegisterActivity.getHandler(activity).sendEmptyMessage(
					13424);
		}
	}

}
