/*
 * Sets each app item's downloaded flag to whether AppDao has its version id, then sends message
 * 0X10009. SharePkgInfoHandler handles that message by dismissing the dialog, updating the
 * download-all button and refreshing the adapter. Unlike AppInfoLoadThread, it leaves the add
 * button alone and goes through the handler instead of runOnUiThread.
 */
package unnamed;

import com.telnolia.and.quametor.fragment.SharePkgInfoFragment;

public class AppInstallStateRunnable implements Runnable{

    final SharePkgInfoFragment mSharePkgInfoFragment;

    /** Constructor */
    public AppInstallStateRunnable(SharePkgInfoFragment p_SharePkgInfoFragment) {

        mSharePkgInfoFragment = p_SharePkgInfoFragment;
    }

    @Override
    public void run() {
        for (int i = 0; i < SharePkgInfoFragment.getPackageItem(mSharePkgInfoFragment).getAppItems().size(); i++) {
            if (AppDao.hasDownloadedVersion(
                    SharePkgInfoFragment.getPackageItem(mSharePkgInfoFragment).getAppItems().get(i).getAppVersionId())) {
                SharePkgInfoFragment.getPackageItem(mSharePkgInfoFragment).getAppItems().get(i).setDownloaded(true);
            } else {
                SharePkgInfoFragment.getPackageItem(mSharePkgInfoFragment).getAppItems().get(i).setDownloaded(false);
            }
        }
        SharePkgInfoFragment.getHandler(mSharePkgInfoFragment).sendEmptyMessage(0X10009);
    }

}
