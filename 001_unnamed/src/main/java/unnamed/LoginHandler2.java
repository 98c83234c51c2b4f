/*
 * Acts on LoginActivity's result codes; every handled code dismisses the loading indicator first.
 * 13423 opens HomePageActivity with the INDEX extra and finishes, 13424 and 13425 show toasts from
 * string resources, 13426 shows a retry dialog, 13427 shows the update dialog, and 9 only
 * dismisses. Other codes are ignored. Unlike LoadingHandler, there is no running check here.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.activity.HomePageActivity;
import com.telnolia.and.quametor.activity.LoginActivity;

public class LoginHandler2 extends Handler {

	final LoginActivity activity;

	public LoginHandler2(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 9:
			LoginActivity.dismissLoading(activity);
			break;
		case 13423:
			LoginActivity.dismissLoading(activity);
			// The loginDone flag is set before launching, so a repeated 13423 cannot open the home
			// page twice.
			if(!LoginActivity.isLoginDone(activity))
			{
				LoginActivity.setLoginDone(activity, true);
				Intent intent = new Intent(activity, HomePageActivity.class);
				intent.putExtra("INDEX", LoginActivity.getIndex(activity));
				activity.startActivity(intent);
				activity.finish();
			}
			break;
		case 13424:
			LoginActivity.dismissLoading(activity);
			Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.tips_workid_pw_erro),Toast.LENGTH_SHORT).show();
			break;
		case 13425:
			LoginActivity.dismissLoading(activity);
			Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.tips_network_null),Toast.LENGTH_SHORT).show();
			break;
		case 13426:
			LoginActivity.dismissLoading(activity);
			LoginActivity.showRetryDialog(activity);
			break;
		case 13427:
			LoginActivity.dismissLoading(activity);
            // Any earlier dialog has its download cancelled and is cleared, so only one update
            // download runs at a time.
            if(LoginActivity.getProgressDialog(activity) != null)
            {
                LoginActivity.getProgressDialog(activity).cancelDownload();
                LoginActivity.setProgressDialog(activity, null);
            }
            LoginActivity.setProgressDialog(activity, new UpdateDialog(activity, R.style.Theme_Dialog, LoginActivity.getUpdateInfo(activity).getUrl(), LoginActivity.getUpdateInfo(activity).getVersionCode()));
            LoginActivity.getProgressDialog(activity).setDescription(LoginActivity.getUpdateInfo(activity).getDescription());
            // LoginDismissListener takes over when this dialog closes.
            LoginActivity.getProgressDialog(activity).setOnDismissListener(new LoginDismissListener(this));
            // The dialog is shown only if it is not already showing.
            if(LoginActivity.getProgressDialog(activity) != null && !LoginActivity.getProgressDialog(activity).isShowing())
            {
                LoginActivity.getProgressDialog(activity).show();
            }
			break;
		default:
			break;
		}
	}
}
