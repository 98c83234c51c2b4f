/*
 * Calls the fragment's registerDownloadReceiver with true. LoadingHideRunnable makes the same call
 * with false.
 */
package unnamed;

import com.telnolia.and.quametor.fragment.WoNewTaskFragment;

public class LoadingShowRunnable implements Runnable {
    final WoNewTaskFragment fragment;

    public LoadingShowRunnable(WoNewTaskFragment woNewTaskFragment) {
        this.fragment = woNewTaskFragment;
    }

    @Override
    public void run() {
        this.fragment.registerDownloadReceiver(Boolean.valueOf(true));
    }
}
