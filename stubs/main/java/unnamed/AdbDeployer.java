package unnamed;

import android.content.Context;

/**
 * Stand-in for the root path's deployment of the adb host program (an adb binary run through su on a rooted
 * phone). The program is not part of this project, so there is nothing to deploy; AdbDeviceManager's
 * stand-in reaches the device without it.
 */
public class AdbDeployer {
    public AdbDeployer(Context context) {
    }

    public void deploy() {
    }
}
