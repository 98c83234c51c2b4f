/*
 * Applies a fetched app list on the UI thread. Each item is marked with whether its version was
 * downloaded, the fragment's task list is replaced, and the adapter is notified. When every listed
 * app is installed, the task is submitted with count 1. Loading is dismissed in all cases,
 * including a null or empty result.
 */
package unnamed;

import com.telnolia.and.quametor.fragment.WoNewTaskFragment;

import java.util.Iterator;

class UpdateTaskListRunnable implements Runnable {
	final QueryTaskListThread owner;

	private final TitledItemsHolder result;

	UpdateTaskListRunnable(final QueryTaskListThread owner,
			final TitledItemsHolder result) {
		this.owner = owner;
		this.result = result;
	}

	public void run() {
		if (this.result != null && this.result.getItems() != null
				&& !this.result.getItems().isEmpty()) {
			Iterator<WoprofitItem> iterator = this.result.getItems().iterator();

			while (iterator.hasNext()) {
				WoprofitItem advItem = iterator.next();
				advItem.setDownloaded(AppDao.hasDownloadedVersion(advItem.getAppVersionId()));
			}
			// A fresh iterator is needed because the first pass used up the previous one.
			iterator = this.result.getItems().iterator();

			// true only when every listed app is already installed
			boolean complete;
			while (true) {
				if (!iterator.hasNext()) {
					complete = true;
					break;
				}

				WoprofitItem advItem = iterator.next();
				if (!SystemUtils.isPackageInstalled(
						WoNewTaskFragment.getContext(owner.fragment),
						advItem.getAppPackageName())) {
					complete = false;
					break;
				}
			}
			WoNewTaskFragment.getTaskList(owner.fragment).clear();
			WoNewTaskFragment.getTaskList(owner.fragment).addAll(result.getItems());
			WoNewTaskFragment.getAdapter(owner.fragment).notifyDataSetChanged();
			// The request code stored in the fragment is used as the task id, with count 1.
			if (complete) {
				WoNewTaskFragment.submitTask(owner.fragment,
						WoNewTaskFragment.getRequestCode(owner.fragment), 1);
			}
		}

		WoNewTaskFragment.dismissLoading(owner.fragment);
	}
}
