/*
 * Saves the phone field as the account name in RunningConfig, then resets the password to the
 * new-password field's text. The outcome goes to the handler as message 19 when the key is
 * "000000", 20 with text otherwise, and 16 when there is no result or key.
 */
package unnamed;

import android.os.Message;

import com.telnolia.and.quametor.activity.ForgetPwActivity;

public class ForgetPwResetTask implements Runnable{

	final ForgetPwActivity activity;

	public ForgetPwResetTask(ForgetPwActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		// The account is stored before the reset request is built.
		RunningConfig.getInstance().setAunm(ForgetPwActivity.getPhoneEdit(activity).getText().toString());
		KeyValueItem result = new ResetPasswordRequest().resetPassword(ForgetPwActivity.getPwEdit(activity).getText().toString());
		if(result != null && result.getKey() != null)
		{
			if("000000".equals(result.getKey()))
			{
				ForgetPwActivity.getHandler(activity).sendEmptyMessage(19);
			}
			else
			{
				Message msg = new Message();
				msg.what = 20;
				// A null or blank server message is replaced by fixed fallback text, so msg.obj
				// always carries something to show.
				if(result.getValue() == null || "".equals(result.getValue().trim()))
				{
					msg.obj = "重置密码失败！";
				}
				else
				{
					msg.obj = result.getValue();
				}
				ForgetPwActivity.getHandler(activity).sendMessage(msg);
			}
		}
		else
		{
			ForgetPwActivity.getHandler(activity).sendEmptyMessage(16);
		}
	}
}
