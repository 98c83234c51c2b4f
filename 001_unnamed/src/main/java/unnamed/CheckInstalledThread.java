/*
 * Scans the fragment's requestApps package list on a background thread and sets the fragment
 * status to 1 as soon as any one of them is installed; if none is, the status is left untouched.
 */
package unnamed;

import com.telnolia.and.quametor.fragment.ReceiveAppFragment;

public class CheckInstalledThread extends Thread {

    final ReceiveAppFragment fragment;

    public CheckInstalledThread(ReceiveAppFragment receiveAppFragment) {
        this.fragment = receiveAppFragment;
    }

    public void run(){
        for (int i = 0; i < ReceiveAppFragment.requestApps.length; i++) {
            if (AppUtils.isPackageInstalled(fragment.getHostContext(), ReceiveAppFragment.requestApps[i])) {
                fragment.setStatus(1);
                break;
            }
        }
    }
}
