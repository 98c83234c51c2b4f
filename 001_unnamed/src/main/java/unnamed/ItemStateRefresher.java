/*
 * Looks up AppDao by version id and sets the downloaded flag on each task in the fragment's list.
 * If the fragment still has an activity, it then posts AdapterNotifier to the UI thread.
 */
package unnamed;

import com.telnolia.and.quametor.fragment.WoNewTaskFragment;

/**
 * 根据APP的版本Id刷新任务列表中APP的下载状态
 */
public class ItemStateRefresher implements Runnable {
    final WoNewTaskFragment fragment;

    public ItemStateRefresher(WoNewTaskFragment woNewTaskFragment) {
        this.fragment = woNewTaskFragment;
    }

    @Override
    public void run() {
        for (int i = 0; i < WoNewTaskFragment.getTaskList(this.fragment).size(); i++) {
            if (AppDao.hasDownloadedVersion(WoNewTaskFragment.getTaskList(this.fragment).get(i).getAppVersionId())) {
                WoNewTaskFragment.getTaskList(this.fragment).get(i).setDownloaded(true);
            } else {
                WoNewTaskFragment.getTaskList(this.fragment).get(i).setDownloaded(false);
            }
        }
        // getActivity is null once the fragment is detached. In that case the flags are already
        // set but the list is not redrawn.
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().runOnUiThread(new AdapterNotifier(this));
        }
    }
}
