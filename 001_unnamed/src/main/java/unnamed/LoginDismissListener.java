/*
 * When the dialog is dismissed, cancels the progress dialog's download. Only when the stored
 * update flag equals "2" does it also finish the login activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.telnolia.and.quametor.activity.LoginActivity;

class LoginDismissListener implements DialogInterface.OnDismissListener {
	final LoginHandler2 owner;
	
	LoginDismissListener(LoginHandler2 owner) {
		this.owner = owner;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		LoginActivity.getProgressDialog(owner.activity).cancelDownload();
		
		if (LoginActivity.getUpdateInfo(owner.activity).getUpdateFlag().equals("2")) {
			owner.activity.finish();
		}
	}
}
