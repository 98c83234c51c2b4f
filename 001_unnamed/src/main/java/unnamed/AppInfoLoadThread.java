/*
 * Background thread that sets each app item's downloaded flag from AppDao. Then, if the fragment
 * still has an activity, it posts AppInfoRefreshRunnable to the UI thread so the buttons and the
 * list redraw with the new flags.
 */
package unnamed;

import com.telnolia.and.quametor.fragment.SharePkgInfoFragment;

public class AppInfoLoadThread extends Thread{

    final SharePkgInfoFragment mSharePkgInfoFragment;

    /** Constructor */
    public AppInfoLoadThread(SharePkgInfoFragment p_SharePkgInfoFragment) {
        mSharePkgInfoFragment = p_SharePkgInfoFragment;
    }

    @Override
    public void run() {
        for (int i = 0; i < SharePkgInfoFragment.getPackageItem(mSharePkgInfoFragment).getAppItems().size(); i++) {
            SharePkgInfoFragment.getPackageItem(mSharePkgInfoFragment).getAppItems().get(i).setDownloaded(
                    AppDao.hasDownloadedVersion(SharePkgInfoFragment.getPackageItem(mSharePkgInfoFragment).getAppItems().get(i).getAppVersionId()));
        }
        // A detached fragment gets its flags updated but no redraw.
        if (mSharePkgInfoFragment.getActivity() != null) {
            mSharePkgInfoFragment.getActivity().runOnUiThread(new AppInfoRefreshRunnable(this));
        }
    }

}
