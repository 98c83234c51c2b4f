/*
 * UI-thread step that rebuilds the fragment's three task lists from the loaded items. It then
 * redraws the main adapter. When the flipper shows child 2, it also refreshes the control button
 * for the current task.
 */
package unnamed;

import com.telnolia.and.quametor.fragment.WoProfitFragment;

import java.util.List;

class ProfitListUpdater implements Runnable {
    /**
     * Raw list whose elements are cast to WoprofitItem on each access.
     */
    private final List items;
    final ProfitTaskLoader loader;

    ProfitListUpdater(ProfitTaskLoader profitTaskLoader, List list) {
        this.loader = profitTaskLoader;
        this.items = list;
    }

    @Override
    public void run() {
        WoProfitFragment.getMainTasks(this.loader.fragment).clear();
        WoProfitFragment.getDownTasks(this.loader.fragment).clear();
        WoProfitFragment.getFinishTasks(this.loader.fragment).clear();
        WoProfitFragment.dismissLoading(this.loader.fragment);
        for (int i = 0; i < this.items.size(); i++) {
            // An item with status 1 is put in the finished list.
            if (((WoprofitItem) this.items.get(i)).getAllStatus() == 1) {
                WoProfitFragment.getFinishTasks(this.loader.fragment).add((WoprofitItem) this.items.get(i));
            }
            // An item goes to the down list only when its status is not 1 and its package is
            // installed. E.g. status 0 with the package installed lands in down and main. Status 1
            // lands in finished and main.
            if (!(((WoprofitItem) this.items.get(i)).getAllStatus() == 1 || !SystemUtils.isPackageInstalled(WoProfitFragment.getFragmentContext(this.loader.fragment), ((WoprofitItem) this.items.get(i)).getAppPackageName()))) {
                WoProfitFragment.getDownTasks(this.loader.fragment).add((WoprofitItem) this.items.get(i));
            }
            // Every item is added to the main list, whatever its status.
            WoProfitFragment.getMainTasks(this.loader.fragment).add((WoprofitItem) this.items.get(i));
        }
        if (WoProfitFragment.getMainAdapter(this.loader.fragment) != null) {
            WoProfitFragment.getMainAdapter(this.loader.fragment).notifyDataSetChanged();
        }
        if (WoProfitFragment.getViewFlipper(this.loader.fragment) != null && WoProfitFragment.getViewFlipper(this.loader.fragment).getDisplayedChild() == 2) {
            WoProfitFragment.updateButtonState(this.loader.fragment, WoProfitFragment.getAppControlButton(this.loader.fragment), WoProfitFragment.getAppControlProgress(this.loader.fragment), WoProfitFragment.getCurrentTask(this.loader.fragment), true);
        }
    }
}
