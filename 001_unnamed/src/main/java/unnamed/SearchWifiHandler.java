/*
 * UI-side half of the Wi-Fi search loop: on message 1 from SearchWifiThread it refreshes the shown
 * results, then clears the finished flag, which lets the thread run its next scan.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.telnolia.and.quametor.fragment.SearchWifiAdminFragment;

public class SearchWifiHandler extends Handler{

    final SearchWifiAdminFragment mSearchWifiAdminFragment;

    /** Constructor */
    public SearchWifiHandler(SearchWifiAdminFragment p_SearchWifiAdminFragment) {
        mSearchWifiAdminFragment = p_SearchWifiAdminFragment;
    }

    @Override
    public void handleMessage(Message p_Msg) {
        switch (p_Msg.what) {
            case 1:
                SearchWifiAdminFragment.refreshResults(mSearchWifiAdminFragment);
                SearchWifiAdminFragment.setSearchFinished(mSearchWifiAdminFragment, false);
                break;
        }

        // Other message codes are only passed on to the base Handler.
        super.handleMessage(p_Msg);
    }
}
