/*
 * Calls the fragment's registerDownloadReceiver with false. LoadingShowRunnable makes the same
 * call with true.
 */
package unnamed;

import com.telnolia.and.quametor.fragment.WoNewTaskFragment;

public class LoadingHideRunnable implements Runnable {
    final WoNewTaskFragment fragment;

    public LoadingHideRunnable(WoNewTaskFragment woNewTaskFragment) {
        this.fragment = woNewTaskFragment;
    }

    @Override
    public void run() {
        this.fragment.registerDownloadReceiver(Boolean.valueOf(false));
    }
}
