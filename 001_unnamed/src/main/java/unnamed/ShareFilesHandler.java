/*
 * Main-thread handler for ShareFilesFragment that acts on message 0X22203, sent by
 * HotspotWaitRunnable once the access point is enabled. It calls registerUserInfoReceiver(true),
 * closes the loading dialog, and shows the device name and a waiting text. Other codes are
 * ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.telnolia.and.quametor.fragment.ShareFilesFragment;

public class ShareFilesHandler extends Handler{

    final ShareFilesFragment mShareFilesFragment;

    /** Constructor */
    public ShareFilesHandler(ShareFilesFragment p_ShareFilesFragment) {

        mShareFilesFragment = p_ShareFilesFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // hotspot set up successfully
            case 0X22203:
                mShareFilesFragment.registerUserInfoReceiver(true);
                ShareFilesFragment.dismissLoadingDialogOf(mShareFilesFragment);
                ShareFilesFragment.getWifiNameView(mShareFilesFragment).setVisibility(View.VISIBLE);
                // The device name comes from DeviceNames and is prefixed with a fixed label.
                ShareFilesFragment.getWifiNameView(mShareFilesFragment).setText("主机名称:" + DeviceNames.getDeviceName());
                ShareFilesFragment.getWifiStateView(mShareFilesFragment).setText("等待接收人...");
                break;
        }
    }

}
