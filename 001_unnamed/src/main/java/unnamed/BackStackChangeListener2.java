package unnamed;

import android.support.v4.app.FragmentManager;

import com.telnolia.and.quametor.fragment.AppListFragment;

/**
 * Resets the title when the back stack is back to one entry, and refreshes
 * the list adapter.
 */
class BackStackChangeListener2 implements
		FragmentManager.OnBackStackChangedListener {
	BackStackChangeListener2(final AppListAdapter3 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onBackStackChanged() {
		// The title is reset only when a fragment manager exists and exactly one entry remains.
		// The adapter is refreshed on every change where it is set.
		if ((this.adapter.fragment.getFragmentManager() != null)
				&& (this.adapter.fragment.getFragmentManager()
						.getBackStackEntryCount() == 1)) {
			new TitleResetThread(this).start();
		}
		if (AppListFragment.getAdapter(this.adapter.fragment) != null) {
			AppListFragment.getAdapter(this.adapter.fragment)
					.notifyDataSetChanged();
		}
	}

	/** Outer adapter. */
	final AppListAdapter3 adapter;
}
