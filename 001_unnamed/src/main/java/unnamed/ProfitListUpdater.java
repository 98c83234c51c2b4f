package unnamed;

import com.telnolia.and.quametor.fragment.WoProfitFragment;

import java.util.List;

class ProfitListUpdater implements Runnable {
    private final List refModes;
    final ProfitTaskLoader loader;

    ProfitListUpdater(ProfitTaskLoader profitTaskLoader, List list) {
        this.loader = profitTaskLoader;
        this.refModes = list;
    }

    /**
     * Runs on the UI thread and rebuilds all three lists from the same snapshot. They are cleared
     * first so reloads don't duplicate entries.
     */
    @Override
    public void run() {
        WoProfitFragment.getTasks(this.loader.fragment).clear();
        WoProfitFragment.getDownloadTasks(this.loader.fragment).clear();
        WoProfitFragment.getFinishedTasks(this.loader.fragment).clear();
        WoProfitFragment.dismissLoading(this.loader.fragment);
        for (int i = 0; i < this.refModes.size(); i++) {
            // Status 1 goes to finished. Other statuses go to download tasks only when the package
            // is already installed.
            if (((AppModel) this.refModes.get(i)).getTaskStatus() == 1) {
                WoProfitFragment.getFinishedTasks(this.loader.fragment).add((AppModel) this.refModes.get(i));
            }
            if (!(((AppModel) this.refModes.get(i)).getTaskStatus() == 1 || !SystemUtils.isPackageInstalled(WoProfitFragment.getHostContext(this.loader.fragment), ((AppModel) this.refModes.get(i)).getPackageName()))) {
                WoProfitFragment.getDownloadTasks(this.loader.fragment).add((AppModel) this.refModes.get(i));
            }
            // Every entry also goes into the full list, so the other two lists are subsets of it.
            WoProfitFragment.getTasks(this.loader.fragment).add((AppModel) this.refModes.get(i));
        }
        if (WoProfitFragment.getTaskAdapter(this.loader.fragment) != null) {
            WoProfitFragment.getTaskAdapter(this.loader.fragment).notifyDataSetChanged();
        }
        // The current app's control is refreshed only while flipper child 2 is displayed.
        if (WoProfitFragment.getViewFlipper(this.loader.fragment) != null && WoProfitFragment.getViewFlipper(this.loader.fragment).getDisplayedChild() == 2) {
            WoProfitFragment.refreshAppControl(this.loader.fragment, WoProfitFragment.getAppControlBtn(this.loader.fragment), WoProfitFragment.getAppControlProgress(this.loader.fragment), WoProfitFragment.getCurrentApp(this.loader.fragment), true);
        }
    }
}
