/*
 * Watches the username field, and every edit clears the password. When the text passes
 * PhoneValidator, the login button is disabled while a LoginCheckTask looks up the name on a new
 * thread. Otherwise the checking flag is cleared and the button enabled again.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.telnolia.and.quametor.activity.LoginActivity;

public class LoginInputWatcher implements TextWatcher {
	final LoginActivity activity;
	
	public LoginInputWatcher(LoginActivity activity) {
		this.activity = activity;
	}
	
	// Empty
	@Override
	public void afterTextChanged(Editable s) {}
	
	// Empty
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		LoginActivity.getPasswordView(activity).setText("");
		
		if (LoginActivity.getUsernameView(activity).getText() != null
				&& PhoneValidator.isValid(LoginActivity.getUsernameView(activity).getText().toString())) {
			LoginActivity.setButtonEnabled(activity, false);
			(new Thread(new LoginCheckTask(this))).start();
		} else {
			LoginActivity.setChecking(activity, false);
			LoginActivity.setButtonEnabled(activity, true);
		}
	}
}
