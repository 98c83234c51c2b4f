package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.telnolia.and.quametor.activity.RegisterActivity;

/**
 * Watches the register screen's phone field: a complete phone number is checked against the server
 * (PhoneCheckTask), anything else counts as not yet checked.
 */
public class PhoneWatcher implements TextWatcher {
	final RegisterActivity activity;

	public PhoneWatcher(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (StringUtil.isPhoneNumber(s.toString())) {
			new Thread(new PhoneCheckTask(this)).start();
		} else {
			RegisterActivity.setPhoneRegistered(activity, true);
		}
	}
}
