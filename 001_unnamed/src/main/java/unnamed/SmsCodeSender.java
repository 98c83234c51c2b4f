/*
 * Requests an SMS check code for the typed phone number on a worker thread and reports 17, 18 or
 * 16 to RegisterActivity's handler.
 */
package unnamed;

import com.telnolia.and.quametor.activity.RegisterActivity;

public class SmsCodeSender implements Runnable {

	final RegisterActivity activity;
	
	public SmsCodeSender(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The number is put in RunningConfig before the request is built, since the request call
		// takes only the two fixed arguments.
		RunningConfig.getInstance().setImob(RegisterActivity.getPhoneInput(activity).getText().toString());
		SendMobileCodeRequest sendMobileCodeRequest = new SendMobileCodeRequest();
		// 调用接口
		SendCheckCodeResult result = sendMobileCodeRequest
				.sendMobileCheckCode("1", "4");
		// No result is a network error, code 16; a failing result code is 18.
		if (result != null) {
			if (AppXmlParser.parseResultCode(result.getResult()) == ResultCode.SUCCESS) {
				// The returned code is kept in the activity for the later comparison step.
				RegisterActivity.setSmsCode(activity, result.getCode());
				RegisterActivity.getHandler(activity).sendEmptyMessage(
						17);
			} else {
				RegisterActivity.getHandler(activity).sendEmptyMessage(
						18);
			}
		} else {
			RegisterActivity.getHandler(activity).sendEmptyMessage(
					16);
		}
	}

}
