/*
 * Turns numbered result messages from the password-reset flow into UI updates on ForgetPwActivity.
 * Each handled code first hides the loading indicator. It then shows a toast, starts the
 * verification-code countdown or swaps in the success view.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.activity.ForgetPwActivity;

public class ForgetPwHandler extends Handler {
	
	final ForgetPwActivity activity ;
	
	public ForgetPwHandler(ForgetPwActivity activity) {
		super();
		this.activity = activity;
	}
    
    
    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive while the activity is not resumed are dropped, so the loading
        // indicator they would hide stays as it is.
        if (!ForgetPwActivity.isResumed(activity)){
        	return ; //如果Activity已经没焦点，那么不处理
        }
        // Unlisted codes do nothing at all and leave the loading indicator up.
        switch (msg.what) {
            case 16:
            	ForgetPwActivity.dismissLoadingFor(activity);
                Toast.makeText(activity, activity.getResources().getString(R.string.tips_network_null), Toast.LENGTH_SHORT).show();
                break;
            case 17:
            	ForgetPwActivity.dismissLoadingFor(activity);
                VerifyCountdown countdown = new VerifyCountdown();
                // A new VerifyCountdown is created for each success message and started on the
                // activity's get-code button.
                countdown.start(ForgetPwActivity.getGetCodeButton(activity), 1);
                Toast.makeText(activity, activity.getResources().getString(R.string.tips_send_sms_success), Toast.LENGTH_SHORT).show();
                break;
            case 18:
            	ForgetPwActivity.dismissLoadingFor(activity);
                Toast.makeText(activity,  activity.getResources().getString(R.string.tips_send_sms_fail), Toast.LENGTH_SHORT).show();
                break;
            case 19:
            	ForgetPwActivity.dismissLoadingFor(activity);
                ForgetPwActivity.showSuccessView(activity);
                // showSuccessView prepares the success view first, then that view replaces the
                // activity's whole content.
                activity.setContentView(ForgetPwActivity.getSuccessView(activity));
                break;
            case 20:
            	ForgetPwActivity.dismissLoadingFor(activity);
                // msg.obj must be a String; the sender supplies the text that is shown.
                String desc = (String) msg.obj;
                Toast.makeText(activity, desc , Toast.LENGTH_SHORT).show();
                break;
            case 21:
            	// Codes 21 and 23 show the same failure toast.
            	ForgetPwActivity.dismissLoadingFor(activity);
                Toast.makeText(activity, "获取信息失败", Toast.LENGTH_SHORT).show();
                break;
            case 22:
            	ForgetPwActivity.dismissLoadingFor(activity);
                Toast.makeText(activity, "用户未注册", Toast.LENGTH_SHORT).show();
                break;
            case 23:
            	ForgetPwActivity.dismissLoadingFor(activity);
                Toast.makeText(activity, "获取信息失败", Toast.LENGTH_SHORT).show();
                break;
        }
    }
	
}
