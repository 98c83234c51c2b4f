/*
 * Checks the entered phone number with RegisterRequest. If the result carries an extra value, that
 * value and the phone are stored in RunningConfig before an SMS check code is requested. Handler
 * messages report the outcome: 17 on a SUCCESS code with the returned code saved on the activity,
 * 18 on any other code, 16 when the SMS request returns null, 22 when the extra is missing, and 23
 * when the check itself returns null.
 */
package unnamed;

import com.telnolia.and.quametor.activity.ForgetPwActivity;

public class ForgetPwVerifyTask implements Runnable{

	final ForgetPwActivity activity;

	public ForgetPwVerifyTask(ForgetPwActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		KeyValueItem verifyResult = new RegisterRequest().checkUsername(ForgetPwActivity.getPhoneEdit(activity).getText().toString());
		if(verifyResult != null)
		{
			if(verifyResult.getExtra() != null)
			{
				// Both values are stored before sendMobileCheckCode is called.
				RunningConfig.getInstance().setAb(verifyResult.getExtra());
				RunningConfig.getInstance().setImob(ForgetPwActivity.getPhoneEdit(activity).getText().toString());
				SendCheckCodeResult result = new SendMobileCodeRequest().sendMobileCheckCode("1", "2");
				if(result != null)
				{
					ResultCode resCode = AppXmlParser.parseResultCode(result.getResult());
					if(resCode == ResultCode.SUCCESS)
					{
						// The code is kept on the activity before message 17 is sent, so the
						// handler's reaction can already read it.
						ForgetPwActivity.setSmsCode(activity, result.getCode());
						ForgetPwActivity.getHandler(activity).sendEmptyMessage(17);
					}
					else
					{
						ForgetPwActivity.getHandler(activity).sendEmptyMessage(18);
					}
				}
				else
				{
					ForgetPwActivity.getHandler(activity).sendEmptyMessage(16);
				}
			}
			else
			{
				ForgetPwActivity.getHandler(activity).sendEmptyMessage(22);
			}
		}else
		{
			ForgetPwActivity.getHandler(activity).sendEmptyMessage(23);
		}
	}
}
