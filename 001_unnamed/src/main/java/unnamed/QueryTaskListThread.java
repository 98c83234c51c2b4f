/*
 * Fetches one page of a group's app list in the background and hands the result, even when it is
 * null, to UpdateTaskListRunnable on the UI thread, provided the fragment still has an activity.
 */
package unnamed;

import com.telnolia.and.quametor.fragment.WoNewTaskFragment;

public class QueryTaskListThread extends Thread {
	final WoNewTaskFragment fragment;

	private final int groupId;

	private final int pageIndex;

	public QueryTaskListThread(final WoNewTaskFragment fragment, final int groupId,
			final int pageIndex) {
		this.fragment = fragment;
		this.groupId = groupId;
		this.pageIndex = pageIndex;
	}

	public void run() {
		TitledItemsHolder result = (new AdvAppsApi()).queryAdvApps(this.groupId,
				this.pageIndex);
		if (this.fragment.getActivity() != null) {
			this.fragment.getActivity().runOnUiThread(
					new UpdateTaskListRunnable(this, result));
		}

	}
}
