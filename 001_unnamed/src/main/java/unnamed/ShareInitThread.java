/*
 * Runs off the UI thread to make sure the share activity holds a device bridge. It builds one only
 * while none is stored. Then it always passes whatever bridge the activity currently holds to the
 * application's stats config.
 */
package unnamed;

import com.telnolia.and.quametor.activity.ShareActivity;
import com.telnolia.and.quametor.system.SystemApplication;

/**
 * Creates the device bridge once, choosing the device backend by root state, then hands it to the
 * application's stats config.
 */
public class ShareInitThread extends Thread {
    final ShareActivity shareActivity;

    public ShareInitThread(ShareActivity shareactivity) {
        shareActivity = shareactivity;
    }

    @Override
    public void run() {
        // When a bridge already exists, this whole block is skipped and only the stats config step
        // below runs.
        if(ShareActivity.getDeviceBridgeFrom(shareActivity) == null) {
        	boolean isRooted = SystemUtils.isRooted();
        	// Rooted devices get a deployed adb and an AdbDeviceManager. All other devices use the
        	// USB path.
        	if (isRooted) {
                // first deploy adb
                AdbDeployer deployer = new AdbDeployer(
                        shareActivity.getApplicationContext());
                // Deployment finishes before the manager is constructed, so the manager starts
                // after adb is in place.
                deployer.deploy();
                ShareActivity.setDeviceBridge(shareActivity, new AdbDeviceManager(shareActivity.getApplicationContext()));
            } else {
            	// USB setup happens before the UsbAdbDevice is created.
            	UsbAdbDevice.initUsb(shareActivity.getApplicationContext());
                ShareActivity.setDeviceBridge(shareActivity, new UsbAdbDevice());
            }
        }

        ((SystemApplication) shareActivity.getApplication())
                .setStatsConfig(ShareActivity.getDeviceBridgeFrom(shareActivity));
    }
}
