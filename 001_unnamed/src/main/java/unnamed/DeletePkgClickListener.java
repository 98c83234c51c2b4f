/*
 * Dialog button handler that shows a loading dialog reading "deleting custom package..." and then
 * removes the package on a background DeletePkgTask thread.
 */
package unnamed;

import android.content.DialogInterface;

import com.telnolia.and.quametor.fragment.EditCustomPkgFragment;

public class DeletePkgClickListener implements DialogInterface.OnClickListener {

	final EditCustomPkgFragment fragment;
	public DeletePkgClickListener(EditCustomPkgFragment editCustomPkgFragment) {
		this.fragment=editCustomPkgFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		EditCustomPkgFragment.showLoadingDialog(fragment, "正在删除自组包...");
		new Thread(new DeletePkgTask(this)).start();
		
	}

}
