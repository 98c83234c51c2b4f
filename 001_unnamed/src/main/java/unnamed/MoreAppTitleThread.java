/*
 * Sends the same broadcast as IosAppTitleThread but with the title_moreapp string: action type
 * change_title_tv, that string as the action value, and change_back_state 513.
 */
package unnamed;

import android.content.Intent;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.fragment.AppListFragment;

public class MoreAppTitleThread extends Thread
	{
		final AppListFragment fragment;
		public MoreAppTitleThread( AppListFragment fragment) {
			this.fragment = fragment;
        }

		public void run()
		{
			AppListFragment.getContext(fragment).sendBroadcast(
			        new Intent("com.telnolia.and.quametor.homepagerecivier").putExtra(
			                "change_back_state",
			                513).putExtra(
			                "action_type", "change_title_tv").putExtra(
			                "action_value",
			                fragment.getResources().getString(
			                        R.string.title_moreapp)));
		}
    }
