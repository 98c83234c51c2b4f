/*
 * Started by BackStackChangeListener2 when the back stack holds exactly one entry. It broadcasts a
 * title change to the home page receiver action, carrying change_back_state 513, action_type
 * "change_title_tv" and the title_moreapp string as action_value.
 */
package unnamed;

import android.content.Intent;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.fragment.AppListFragment;

class TitleResetThread extends Thread {
	TitleResetThread(final BackStackChangeListener2 backStackListener) {
		super();
		this.backStackListener = backStackListener;
	}

	@Override
	public void run() {
		AppListFragment
				.getContext(this.backStackListener.adapter.fragment)
				.sendBroadcast(
						new Intent("com.telnolia.and.quametor.homepagerecivier")
								.putExtra("change_back_state",
										513)
								.putExtra("action_type", "change_title_tv")
								.putExtra(
										"action_value",
										this.backStackListener.adapter.fragment
												.getResources().getString(
														R.string.title_moreapp)));
	}

	/** Outer back stack callback. */
	final BackStackChangeListener2 backStackListener;
}
