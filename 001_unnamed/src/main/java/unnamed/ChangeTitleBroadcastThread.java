/*
 * Broadcasts a change_title_tv request to the home-page receiver with back-state 514 and a fixed
 * title text. It sends through the fragment's stored application context rather than its activity,
 * and is skipped only when that context is null.
 */
package unnamed;

import android.content.Intent;

import com.telnolia.and.quametor.fragment.SearchWifiAdminFragment;

public class ChangeTitleBroadcastThread extends Thread{

    final SearchWifiAdminFragment mSearchWifiAdminFragment;

    /** Constructor */
    public ChangeTitleBroadcastThread(SearchWifiAdminFragment p_SearchWifiAdminFragment) {

        mSearchWifiAdminFragment = p_SearchWifiAdminFragment;
    }

    @Override
    public void run() {
        Intent Broad_Intent = new Intent("com.telnolia.and.quametor.homepagerecivier");
        Broad_Intent.putExtra("change_back_state", 514);
        Broad_Intent.putExtra("action_type", "change_title_tv");
        Broad_Intent.putExtra("action_value", "我要接收");

        if (SearchWifiAdminFragment.getAppContext(mSearchWifiAdminFragment) != null) {
            SearchWifiAdminFragment.getAppContext(mSearchWifiAdminFragment).sendBroadcast(Broad_Intent);
        }

    }

}
