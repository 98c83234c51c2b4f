/*
 * Exposes the fragment as a DataLoadable, so a reload request simply calls its loadData.
 */
package unnamed;

import com.telnolia.and.quametor.fragment.GridViewFragment;

public class GridEventAdapter implements DataLoadable {
	final GridViewFragment fragment;

	public GridEventAdapter(GridViewFragment gridViewFragment) {
		fragment = gridViewFragment;
	}

	@Override
	public void reload() {
		fragment.loadData();
	}
}
