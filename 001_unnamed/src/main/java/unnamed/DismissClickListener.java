/*
 * View click handler that dismisses the fragment's rename dialog, looked up through the fragment
 * at click time rather than stored here.
 */
package unnamed;

import android.view.View;

import com.telnolia.and.quametor.fragment.EditCustomPkgFragment;

public class DismissClickListener implements View.OnClickListener {

	final EditCustomPkgFragment fragment;
	public DismissClickListener(EditCustomPkgFragment editpackagefragment) {
		this.fragment=editpackagefragment;
	}

	@Override
	public void onClick(View v) {
		EditCustomPkgFragment.getRenameDialog(fragment).dismiss();
		
	}

}
