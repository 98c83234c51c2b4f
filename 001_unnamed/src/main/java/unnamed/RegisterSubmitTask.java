/*
 * Registers a new account on a worker thread from the typed phone number and password and the
 * selected province. Sets RegisterActivity's registering flag for the length of the call and
 * reports stages 1, 2 and 3 to analytics. The handler gets 16 for no answer, 19 for success or 20
 * with an error text.
 */
package unnamed;

import android.os.Message;

import com.telnolia.and.quametor.activity.RegisterActivity;

public class RegisterSubmitTask implements Runnable {

	final RegisterActivity activity;
	
	public RegisterSubmitTask(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		AnalyticsReporter.getInstance(activity).reportRegister(1);
		RegisterActivity.setRegistering(activity, true);
		// The province url and text are stored in RunningConfig before the request, as in
		// LoginTask2.
		RunningConfig.getInstance().setAb(RegisterActivity.getProvinces(activity).get(RegisterActivity.getProvinceIndex(activity)).url);
		RunningConfig.getInstance().setAddress(RegisterActivity.getProvinces(activity).get(RegisterActivity.getProvinceIndex(activity)).text);
		RegisterRequest request = new RegisterRequest();
		// The first four fields are sent as empty strings.
		KeyValueItem item = request.register("", "", "", "", RegisterActivity.getPhoneInput(activity).getText().toString(), 
				RegisterActivity.getPasswordInput(activity).getText().toString(), RegisterActivity.getProvinces(activity).get(RegisterActivity.getProvinceIndex(activity)).url);
		// A null item or key is shown as a network error.
		if (item == null || item.getKey() == null ) {
			RegisterActivity.getHandler(activity).sendEmptyMessage(
					16);
		} else if ("000000".equals(item.getKey())) {
			RegisterActivity.getHandler(activity)
					.sendEmptyMessage(19);
			AnalyticsReporter.getInstance(activity).reportRegister(2);
		}
		else {
			Message msg = new Message();
			msg.what = 20;
			// Code 20 toasts msg.obj, so a blank server text gets a default message.
			if (item.getValue() == null || "".equals(item.getValue().trim())) {
				msg.obj = "注册失败,请检查注册信息";
			}
			else {
				msg.obj = item.getValue();
			}
			RegisterActivity.getHandler(activity).sendMessage(msg);
			AnalyticsReporter.getInstance(activity).reportRegister(3);
		}	
		// Cleared on every path, but an exception thrown above would skip it.
		RegisterActivity.setRegistering(activity, false);
	}

}
