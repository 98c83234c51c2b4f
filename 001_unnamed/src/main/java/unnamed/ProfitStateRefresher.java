/*
 * Looks up AppDao by version id and sets the downloaded flag on each main task. If the fragment
 * still has an activity, it then posts ProfitRefreshUiRunnable to the UI thread.
 */
package unnamed;

import com.telnolia.and.quametor.fragment.WoProfitFragment;

public class ProfitStateRefresher implements Runnable {
    final WoProfitFragment fragment;

    public ProfitStateRefresher(WoProfitFragment woProfitFragment) {
        this.fragment = woProfitFragment;
    }

    @Override
    public void run() {
        for (int i = 0; i < WoProfitFragment.getMainTasks(this.fragment).size(); i++) {
            if (AppDao.hasDownloadedVersion(WoProfitFragment.getMainTasks(this.fragment).get(i).getAppVersionId())) {
                WoProfitFragment.getMainTasks(this.fragment).get(i).setDownloaded(true);
            } else {
                WoProfitFragment.getMainTasks(this.fragment).get(i).setDownloaded(false);
            }
        }
        // Without an activity the flags stay updated, but nothing is redrawn.
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().runOnUiThread(new ProfitRefreshUiRunnable(this));
        }
    }
}
