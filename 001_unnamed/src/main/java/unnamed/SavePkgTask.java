/*
 * Renames the fragment's current package group to the edit text's contents and saves it with
 * AppDao.updateCustomPkg, posting 218776 to the fragment's handler on success or 218777 on any
 * exception.
 */
package unnamed;

import android.widget.EditText;

import com.telnolia.and.quametor.fragment.EditCustomPkgFragment;

 class SavePkgTask implements Runnable {

	final SavePkgClickListener listener;
	private final EditText text;

	SavePkgTask(SavePkgClickListener savePkgClickListener,EditText edit) {
		this.listener=savePkgClickListener;
		this.text=edit;
	}

	@Override
	public void run() {
		try {
			// The name is set on the in-memory group before saving, so it stays changed even if
			// the update fails.
			EditCustomPkgFragment.getCurrentPackageGroup(listener.fragment).setPackageName(text.getText().toString());
			AppDao.updateCustomPkg(EditCustomPkgFragment.getCurrentPackageGroup(listener.fragment), RunningConfig.getInstance().getAuid());
			EditCustomPkgFragment.getHandler(listener.fragment).sendEmptyMessage(218776);

		} catch (Exception e) {
			e.printStackTrace();
			EditCustomPkgFragment.getHandler(listener.fragment).sendEmptyMessage(218777);
		}
		
	}
	
}
