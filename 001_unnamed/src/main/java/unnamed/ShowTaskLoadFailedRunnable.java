/*
 * Handles a failed or empty new-task load on the UI thread. It toasts the failure, dismisses
 * loading, and disables all six task rows so none can be tapped until a later successful load
 * enables open ones again.
 */
package unnamed;

import android.widget.Toast;

import com.telnolia.and.quametor.fragment.WoNewTaskFragment;

class ShowTaskLoadFailedRunnable implements Runnable {
	final NewTaskLoaderThread owner;

	ShowTaskLoadFailedRunnable(final NewTaskLoaderThread owner) {
		this.owner = owner;
	}

	public void run() {
		Toast.makeText(
				WoNewTaskFragment.getContext(this.owner.fragment),
				(new StringBuilder("获取")).append("新手任务").append("失败")
						.toString(), Toast.LENGTH_SHORT).show();
		WoNewTaskFragment.dismissLoading(this.owner.fragment);
		// These are the same six rows that UpdateTaskStatusRunnable enables or disables by task
		// status.
		WoNewTaskFragment.getNewListLayout1(this.owner.fragment).setEnabled(
				false);
		WoNewTaskFragment.getNewListLayout2(this.owner.fragment).setEnabled(
				false);
		WoNewTaskFragment.getNewListLayout3(this.owner.fragment).setEnabled(
				false);
		WoNewTaskFragment.getNewListLayout4(this.owner.fragment).setEnabled(
				false);
		WoNewTaskFragment.getNewListLayout5(this.owner.fragment).setEnabled(
				false);
		WoNewTaskFragment.getNewListLayout6(this.owner.fragment).setEnabled(
				false);
	}
}
