/*
 * Polls once a second while the fragment's hotspot-started flag is set, waiting for the Wi-Fi
 * access point to report enabled. Once it does, this shows a message, clears the flag and sends
 * 0X22203, which ShareFilesHandler turns into the waiting screen. If the flag is cleared
 * elsewhere, the loop ends without sending anything.
 */
package unnamed;

import com.telnolia.and.quametor.fragment.ShareFilesFragment;
import com.talletia.modp.flashtransfer.wifi.WifiAP;

public class HotspotWaitRunnable implements Runnable{

    final ShareFilesFragment mShareFilesFragment;

    /** Constructor */
    public HotspotWaitRunnable(ShareFilesFragment fragment) {

        mShareFilesFragment = fragment;
    }

    @Override
    public void run() {
        while (ShareFilesFragment.isHotspotStarted(mShareFilesFragment)) {
            try {
                Thread.sleep(1000);
                if (WifiAP.getInstance(ShareFilesFragment.getFragmentContext(mShareFilesFragment)).isApEnabled()) {
                    ShareFilesFragment.startMessageThreadOf(mShareFilesFragment, "创建热点成功", null);
                    ShareFilesFragment.setHotspotStarted(mShareFilesFragment, false);
                    ShareFilesFragment.getHandler(mShareFilesFragment).sendEmptyMessage(0X22203);
                    break;
                }
            } catch (InterruptedException e) {
                // An interrupt is only logged; polling continues while the flag stays set.
                e.printStackTrace();
            }
        }

    }

}
