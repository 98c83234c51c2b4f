/*
 * Reloads the fragment's data when run, so the reload can be posted or scheduled as a task.
 */
package unnamed;

import com.telnolia.and.quametor.fragment.GridViewFragment;

public class GridRefreshRunnable implements Runnable {
	final GridViewFragment fragment;

	public GridRefreshRunnable(GridViewFragment gridViewFragment) {
		fragment = gridViewFragment;
	}

	@Override
	public void run() {
		fragment.loadData();
	}
}
