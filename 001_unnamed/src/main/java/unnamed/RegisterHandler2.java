/*
 * Runs UI reactions on the main thread for RegisterActivity's worker tasks, keyed by message code.
 * Most codes dismiss the loading view and show a toast; 19 switches to the success page, 22
 * refreshes the region views, and 13423 or 13426 open HomePageActivity once. Messages are dropped
 * while the activity is not active.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.activity.HomePageActivity;
import com.telnolia.and.quametor.activity.RegisterActivity;

public class RegisterHandler2 extends Handler {

	final RegisterActivity activity;
	
	public RegisterHandler2(RegisterActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Drops results that arrive after the activity stopped being active, so no toast or
		// navigation follows.
		if (!RegisterActivity.isActive(activity)) {
			return;
		}

		switch (msg.what) {		
		// No response from the server.
		case 16:
			RegisterActivity.dismissLoading(activity);
			Toast.makeText(
							activity,
							activity.getResources().getString(R.string.tips_network_null),
							Toast.LENGTH_SHORT).show();
			break;
		// SMS code sent: starts the countdown on the send button.
		case 17:
			RegisterActivity.dismissLoading(activity);
			new VerifyCountdown().start(
					RegisterActivity.getSendCodeButton(activity), 1);
			Toast.makeText(
							activity,
							activity.getResources().getString(R.string.tips_send_sms_success),
							Toast.LENGTH_SHORT).show();
			break;
		case 18:
			RegisterActivity.dismissLoading(activity);
			Toast.makeText(
							activity,
							activity.getResources().getString(R.string.tips_send_sms_fail),
							Toast.LENGTH_SHORT).show();
			break;
			
		// Registration succeeded: the content view is swapped to the success view.
		case 19:
			RegisterActivity.dismissLoading(activity);
			RegisterActivity.showSuccessPage(activity);
			activity.setContentView(RegisterActivity.getSuccessView(activity));
			break;

		// Codes 20, 21 and 13427 toast msg.obj as a String; senders set it to the text to show.
		case 20:
			RegisterActivity.dismissLoading(activity);
			Toast.makeText(activity, (String) msg.obj,
					Toast.LENGTH_SHORT).show();
			break;
			
		case 21:
			RegisterActivity.dismissLoading(activity);
			Toast.makeText(activity, (String) msg.obj,
					Toast.LENGTH_SHORT).show();
			break;
		case 22:
			RegisterActivity.dismissLoading(activity);
			RegisterActivity.refreshRegionViews(activity);
			break;
		// Shows the name at the current province index and does not dismiss the loading view.
		case 23:
			RegisterActivity.getProvinceView(activity).setText(RegisterActivity.getProvinceNames(activity).get(RegisterActivity.getProvinceIndex(activity)));
			break;
			
		// Login succeeded: in login mode, opens the home page at index 3 once; otherwise returns
		// to the login screen.
		case 13423:
			if (RegisterActivity.isLoginMode(activity)) {
				RegisterActivity.dismissLoading(activity);
				// The logged-in flag stops a repeated message from starting the home page twice.
				if (!RegisterActivity.isLoggedIn(activity)) {
					RegisterActivity.setLoggedIn(activity, true);
					Intent intent = new Intent(activity, HomePageActivity.class);
					intent.putExtra("INDEX", 3);
					activity.startActivity(intent);
					activity.finish();
				}
			}
			else {
				RegisterActivity.returnToLogin(activity);
			}
			break;
			
		// Login rejected by the server.
		case 13424:
			RegisterActivity.dismissLoading(activity);
			Toast.makeText(
					activity.getApplicationContext(),
					activity.getResources().getString(R.string.tips_workid_pw_erro),
					Toast.LENGTH_SHORT).show();
			break;
			
		// Login got no answer.
		case 13425:
			RegisterActivity.dismissLoading(activity);
			Toast.makeText(
					activity.getApplicationContext(),
					activity.getResources().getString(R.string.tips_network_null),
					Toast.LENGTH_SHORT).show();
			break;
			
		// Region accepted: opens the home page at index 3 once, guarded by the same flag as 13423.
		case 13426:
			RegisterActivity.dismissLoading(activity);
			if (!RegisterActivity.isLoggedIn(activity)) {
				RegisterActivity.setLoggedIn(activity, true);
				Intent intent = new Intent(activity, HomePageActivity.class);
				intent.putExtra("INDEX", 3);
				activity.startActivity(intent);
				activity.finish();
			}
			break;
			
		case 13427:
			RegisterActivity.dismissLoading(activity);
			Toast.makeText(activity, (String) msg.obj,
					Toast.LENGTH_SHORT).show();
			break;
			
		default:
			break;
		}
	}
	
}
