/*
 * Returns the share screen's navigation bar to its first tab after any back-stack change that
 * leaves neither step-two fragment present.
 */
package unnamed;

import android.support.v4.app.FragmentManager;

import com.telnolia.and.quametor.activity.ShareActivity;

public class BackStackListener implements FragmentManager.OnBackStackChangedListener {

	final ShareActivity shareActivity;

	public BackStackListener(final ShareActivity activity) {
		shareActivity = activity;
	}

	@Override
	public void onBackStackChanged() {
		// Both tag lookups must return null, so the bar keeps its tab while either fragment can
		// still be found.
		if (shareActivity.getSupportFragmentManager().findFragmentByTag(
				"SearchWifiAdminFragment") == null
				&& shareActivity
						.getSupportFragmentManager()
						.findFragmentByTag("ReceiveAppFragment") == null)
			ShareActivity.getNavigationBar(shareActivity).selectTab(0);
	}

}
