/*
 * Turns navigation-bar tab selections into the share screen's two steps. Tab 0 goes back by
 * popping the back stack. While the receive fragment exists, it instead disables the bar and shows
 * the exit dialog. Tab 1 pushes either the receive fragment or the Wi-Fi search fragment,
 * depending on the activity's receive-step flag. Any other tab id does nothing.
 */
package unnamed;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.activity.ShareActivity;
import com.telnolia.and.quametor.fragment.ReceiveAppFragment;
import com.telnolia.and.quametor.fragment.SearchWifiAdminFragment;

public class ShareStepListener implements StepChangeListener {

	final ShareActivity shareActivity;

	public ShareStepListener(ShareActivity activity) {
		shareActivity = activity;
	}

	@Override
	public void onTabSelected(int stepid) {
		switch (stepid) {
		case 0:
			// Selecting the tab that is already shown changes nothing.
			if (ShareActivity.getNavigationBar(shareActivity).getSelectedIndex() == 0) {
				return;
			}
			// An empty back stack means the screen is already at the first step, so there is
			// nothing to pop.
			if (shareActivity.getSupportFragmentManager()
					.getBackStackEntryCount() <= 0) {
				return;
			}
			if (shareActivity.getSupportFragmentManager().findFragmentByTag(
					"ReceiveAppFragment") != null) {
				// Leaving the receive step goes through the exit dialog rather than a direct pop.
				// The bar is disabled before the dialog opens.
				ShareActivity.getNavigationBar(shareActivity).enabled = false;
				ShareActivity.getExitDialog(shareActivity).show();
				return;
			}
			shareActivity.getSupportFragmentManager().popBackStackImmediate();
			break;
		case 1:
			if (ShareActivity.getNavigationBar(shareActivity).getSelectedIndex() == 1) {
				return;
			}
			// Each branch uses the same string as both tag and back-stack name. That lets a later
			// tab-0 pop return to the first step, and lets BackStackListener find the fragment by
			// tag.
			if (ShareActivity.isReceiveStepFrom(shareActivity)) {
				shareActivity
						.getSupportFragmentManager()
						.beginTransaction()
						.replace(R.id.share_fragment_layer,
								new ReceiveAppFragment(),
								"ReceiveAppFragment")
						.addToBackStack("ReceiveAppFragment")
						.commit();
			} else {
				shareActivity
						.getSupportFragmentManager()
						.beginTransaction()
						.replace(R.id.share_fragment_layer,
								new SearchWifiAdminFragment(),
								"SearchWifiAdminFragment")
						.addToBackStack("SearchWifiAdminFragment")
						.commit();
			}
			break;

		}

	}

}
