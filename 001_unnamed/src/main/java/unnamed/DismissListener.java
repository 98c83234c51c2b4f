/*
 * Stops the update dialog's download whenever that dialog is dismissed; SettingHandler attaches it
 * right after creating the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.telnolia.and.quametor.activity.SettingActivity;

class DismissListener implements DialogInterface.OnDismissListener {

	final SettingHandler handler;
	
	DismissListener(SettingHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Reads the dialog through the activity, so it acts on whatever update dialog is current
		// at dismiss time.
		SettingActivity.getUpdateDialog(handler.activity).cancelDownload();
	}

}
