/*
 * Dialog button handler that starts a new thread running CreatePkgTask, so the package update runs
 * off the UI thread.
 */
package unnamed;

import android.content.DialogInterface;

import com.telnolia.and.quametor.fragment.EditCustomPkgFragment;

public class CreatePkgClickListener implements DialogInterface.OnClickListener {

	final EditCustomPkgFragment fragment;
	public CreatePkgClickListener(EditCustomPkgFragment editCustomPkgFragment) {
		this.fragment=editCustomPkgFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new Thread(new CreatePkgTask(this)).start();
		
	}

}
