/*
 * Deletes the fragment's current custom package through AppDao, then drops entries with the same
 * package id from SharePkgView.sharedGroups, and reports to the fragment's handler with 218774 on
 * success or 218775 on any exception.
 */
package unnamed;

import com.telnolia.and.quametor.fragment.EditCustomPkgFragment;

class DeletePkgTask implements Runnable {

	final DeletePkgClickListener listener;
	DeletePkgTask(DeletePkgClickListener deletePkgClickListener) {
		this.listener=deletePkgClickListener;
	}

	@Override
	public void run() {
		try {
			AppDao.removeCustomPkg(EditCustomPkgFragment.getCurrentPackageGroup(listener.fragment), RunningConfig.getInstance().getAuid());
			for (int i = 0; i < SharePkgView.sharedGroups.size(); i++) {
				if (EditCustomPkgFragment.getCurrentPackageGroup(listener.fragment).getPackageId() == SharePkgView.sharedGroups
						.get(i).getPackageId()) {
					SharePkgView.sharedGroups.remove(i);
				}
			}
			// Only reached when the removal and the list update threw nothing.
			EditCustomPkgFragment.getHandler(listener.fragment).sendEmptyMessage(218774);

		} catch (Exception e) {
			e.printStackTrace();
			EditCustomPkgFragment.getHandler(listener.fragment).sendEmptyMessage(218775);
		}
		
	}
	
}
