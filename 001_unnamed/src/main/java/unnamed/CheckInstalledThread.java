package unnamed;

import com.telnolia.and.quametor.fragment.ReceiveAppFragment;

/**
 * Sets the fragment's status to 1 as soon as one package in excludedPackages is installed.
 * Otherwise the status is left unchanged.
 */
public class CheckInstalledThread extends Thread {

    final ReceiveAppFragment fragment;

    public CheckInstalledThread(ReceiveAppFragment receiveAppFragment) {
        this.fragment = receiveAppFragment;
    }

    public void run(){
        for (int i = 0; i < ReceiveAppFragment.excludedPackages.length; i++) {
            if (AppUtils.isPackageInstalled(ReceiveAppFragment.getHostContext(fragment), ReceiveAppFragment.excludedPackages[i])) {
                ReceiveAppFragment.setStatus(fragment, 1);
                break;
            }
        }
    }
}
