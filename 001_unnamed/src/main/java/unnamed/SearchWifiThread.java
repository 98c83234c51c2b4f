/*
 * Worker loop that repeatedly scans for access points and hands each result to the fragment, paced
 * by a finished flag shared with SearchWifiHandler. It scans only while that flag is false, sets
 * it true and posts message 1. The handler then refreshes the list and clears the flag, which
 * starts the next round. The loop exits when the fragment's cancel flag is set.
 */
package unnamed;

import android.os.Message;

import com.telnolia.and.quametor.fragment.SearchWifiAdminFragment;
import com.talletia.modp.flashtransfer.wifi.WifiAdmin;

public class SearchWifiThread extends Thread{

    final SearchWifiAdminFragment mSearchWifiAdminFragment;
    private final WifiAdmin wifiAdmin;

    /** Constructor */
    public SearchWifiThread(SearchWifiAdminFragment searchWifiAdminFragment, WifiAdmin p_WifiAdmin) {
        mSearchWifiAdminFragment = searchWifiAdminFragment;
        wifiAdmin = p_WifiAdmin;
    }
    @Override
    public void run() {
        while (true) {
            // device cancel the search
            if (SearchWifiAdminFragment.isSearchCancelled(mSearchWifiAdminFragment)) {
                break;
            }
            if (!SearchWifiAdminFragment.isSearchFinished(mSearchWifiAdminFragment)) {
                try {
                    // If the scan throws, the previous names stay and the message is still sent.
                    SearchWifiAdminFragment.setSearchNames(mSearchWifiAdminFragment, wifiAdmin.scanAp());
                } catch (final Exception e) {
                    e.printStackTrace();
                }
                // notify
                final Message msg = new Message();
                msg.what = 1;
                // Setting the flag before the optional sleep keeps the following iterations from
                // scanning again until the handler clears it.
                SearchWifiAdminFragment.setSearchFinished(mSearchWifiAdminFragment, true);
                // Every scan after the first waits a second before notifying, while the first
                // result is shown at once.
                if (!SearchWifiAdminFragment.isFirstSearch(mSearchWifiAdminFragment)) {
                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                SearchWifiAdminFragment.getHandler(mSearchWifiAdminFragment).sendMessage(msg);
            }
        }
    }
}
