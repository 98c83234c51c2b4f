/*
 * Polls once a second, for as long as the view's wifi-created flag stays set, until the access
 * point reports enabled. It then clears the flag and posts message 131075, which
 * WifiServiceHandler turns into enabling the user-info receiver and showing the creation-success
 * text.
 */
package unnamed;

import com.telnolia.and.quametor.page.WifiServiceView;
import com.talletia.modp.flashtransfer.wifi.WifiAP;

public class ApStatusPollTask implements Runnable {
    final WifiServiceView view;

    public ApStatusPollTask(WifiServiceView view) {
        this.view = view;
    }

    public void run() {
        while (WifiServiceView.getWifiCreated(view)) {
            try {
                Thread.sleep(1000);
                WifiAP manager = WifiAP.getInstance(view.getContext());
                if (manager.isApEnabled()) {
                    WifiServiceView.setWifiCreated(view, false);
                    WifiServiceView.getUiHandler(view).sendEmptyMessage(131075);
                    return;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
