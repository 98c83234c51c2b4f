/*
 * Loads the remaining diamond count and the pending new-user task list off the UI thread and
 * stores both in the fragment. It then posts the failure runnable when the list is null or empty,
 * and the status update runnable otherwise.
 */
package unnamed;

import com.telnolia.and.quametor.fragment.WoNewTaskFragment;

public class NewTaskLoaderThread extends Thread {
	final WoNewTaskFragment fragment;

	public NewTaskLoaderThread(final WoNewTaskFragment fragment) {
		this.fragment = fragment;
	}

	public void run() {
		// Only the first element of the diamond query result is kept, as the fragment's task
		// index.
		WoNewTaskFragment.setTaskIndex(fragment,
				(new RestDiamondsApi().queryRestDiamonds())[0]);
		WoNewTaskFragment.setPendingList(fragment,
				new TiRotasksApi().fetchTiRotasks());
		if (WoNewTaskFragment.getPendingList(fragment) == null
				|| WoNewTaskFragment.getPendingList(fragment).isEmpty()) {
			if (this.fragment.getActivity() != null) {
				this.fragment.getActivity().runOnUiThread(
						new ShowTaskLoadFailedRunnable(this));
			}
		} else {
			if (this.fragment.getActivity() != null) {
				this.fragment.getActivity().runOnUiThread(
						new UpdateTaskStatusRunnable(this));
			}
		}

	}
}
