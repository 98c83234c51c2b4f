package unnamed;

import android.support.v4.app.FragmentManager;

import com.telnolia.and.quametor.fragment.SharePkgsFragment;

public class BackStackChangeListener implements FragmentManager.OnBackStackChangedListener {
	public BackStackChangeListener(SharePkgsFragment fragment) {
		this.fragment = fragment;
	}
	
	public void onBackStackChanged() {
		if (this.fragment.getChildFragmentManager().getBackStackEntryCount() == 0) {
			SharePkgsFragment.getPkgsView(fragment).refresh();
			new BroadcastTitleThread(this).start();
		}
	}
	
	final SharePkgsFragment fragment;
}
