/*
 * Dialog button handler whose click only cancels the dialog it came from; it holds the owning
 * edit-package fragment but does not consult it.
 */
package unnamed;

import android.content.DialogInterface;

import com.telnolia.and.quametor.fragment.EditCustomPkgFragment;

public class CancelClickListener implements DialogInterface.OnClickListener {

	final EditCustomPkgFragment fragment;
	public CancelClickListener(EditCustomPkgFragment editCustomPkgFragment) {
		this.fragment=editCustomPkgFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		
	}

}
