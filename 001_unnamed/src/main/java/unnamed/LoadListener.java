/*
 * Reload hook that simply calls the fragment's loadData again whenever a reload is requested.
 */
package unnamed;

import com.telnolia.and.quametor.fragment.BaseLvFragment;

public class LoadListener implements DataLoadable {
	public LoadListener(BaseLvFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void reload() {
		fragment.loadData();
	}
	final BaseLvFragment fragment;
}
