/*
 * Background job that checks the typed number against the selected package and posts 123456 or
 * 123457 to the activity's handler.
 */
package unnamed;

import android.widget.EditText;

import com.telnolia.and.quametor.activity.FlowPackagesListActivity;

class PhoneVerifyTask implements Runnable {
	private final EditText phoneField ;
	final PhoneRechargeClickListener owner;
	
	
	PhoneVerifyTask(PhoneRechargeClickListener owner, EditText phoneField) {
		super();
		this.owner = owner;
		this.phoneField = phoneField;
	}

	@Override
	public void run() {
		ImobVerifyRequest imobRequest = new ImobVerifyRequest() ;
		String type ;
		// The type prefix depends on isLocalOf: a selected package of 10 gives 3gbd10 when local
		// and xs10 otherwise.
		if (FlowPackagesListActivity.isLocalOf(owner.activity)){
			type = "3gbd" + FlowPackagesListActivity.getSelectedPackage(owner.activity) ;
		}else {
			type = "xs" + FlowPackagesListActivity.getSelectedPackage(owner.activity) ;
		}
		// The result is only posted here, not shown, so the UI work happens on the handler's
		// thread.
		if (imobRequest.isVerified(phoneField.getText().toString(), type)){
			FlowPackagesListActivity.getHandler(owner.activity).sendEmptyMessage(123456);
		}else {
			FlowPackagesListActivity.getHandler(owner.activity).sendEmptyMessage(123457);
		}
	}
}
