package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Watches the phone number of the OTG prepare page: the delete button shows only while there is
 * text to delete.
 */
class PhoneTextWatcher implements TextWatcher {

	final OtgInstallView view;

	PhoneTextWatcher(OtgInstallView view) {
		this.view = view;
	}

	@Override
	public void afterTextChanged(Editable s) {
		view.prepareDelPhoneCodeButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
