/*
 * Runs on the UI thread after AppInfoLoadThread has updated the downloaded flags, redrawing the
 * download-all and add buttons and then the list; it reaches the fragment through the thread's
 * package-private field.
 */
package unnamed;

import com.telnolia.and.quametor.fragment.SharePkgInfoFragment;

class AppInfoRefreshRunnable implements Runnable {

    final AppInfoLoadThread mAppInfoLoadThread;

    AppInfoRefreshRunnable(AppInfoLoadThread appInfoLoadThread) {
        mAppInfoLoadThread = appInfoLoadThread;
    }

    @Override
    public void run() {
        SharePkgInfoFragment.updateDownloadAllButtonOf(mAppInfoLoadThread.mSharePkgInfoFragment);
        SharePkgInfoFragment.updateAddButtonOf(mAppInfoLoadThread.mSharePkgInfoFragment);
        // The adapter may not exist yet, in which case the list refresh is skipped.
        if (SharePkgInfoFragment.getAdapter(mAppInfoLoadThread.mSharePkgInfoFragment) != null) {
            SharePkgInfoFragment.getAdapter(mAppInfoLoadThread.mSharePkgInfoFragment).notifyDataSetChanged();
        }
    }
}
