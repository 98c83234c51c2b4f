/*
 * Dialog button handler that cancels the clicked dialog, which also fires any cancel listener set
 * on that dialog; it keeps a reference to the edit-package fragment.
 */
package unnamed;

import android.content.DialogInterface;

import com.telnolia.and.quametor.fragment.EditCustomPkgFragment;

public class CancelDialogListener implements DialogInterface.OnClickListener {

	final EditCustomPkgFragment fragment;
	public  CancelDialogListener(EditCustomPkgFragment editpackagefragment) {
		this.fragment=editpackagefragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		
	}

}
