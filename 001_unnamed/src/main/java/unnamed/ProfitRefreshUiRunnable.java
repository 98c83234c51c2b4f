/*
 * UI-thread step that ProfitStateRefresher posts after updating the downloaded flags. It redraws
 * the main adapter if that adapter is not null. When the flipper shows child 2, it refreshes the
 * control button and progress bar for the current task, passing true as the last argument.
 */
package unnamed;

import com.telnolia.and.quametor.fragment.WoProfitFragment;

class ProfitRefreshUiRunnable implements Runnable {
    final ProfitStateRefresher refresher;

    ProfitRefreshUiRunnable(ProfitStateRefresher profitStateRefresher) {
        this.refresher = profitStateRefresher;
    }

    @Override
    public void run() {
        if (WoProfitFragment.getMainAdapter(this.refresher.fragment) != null) {
            WoProfitFragment.getMainAdapter(this.refresher.fragment).notifyDataSetChanged();
        }
        if (WoProfitFragment.getViewFlipper(this.refresher.fragment) != null && WoProfitFragment.getViewFlipper(this.refresher.fragment).getDisplayedChild() == 2) {
            WoProfitFragment.updateButtonState(this.refresher.fragment, WoProfitFragment.getAppControlButton(this.refresher.fragment), WoProfitFragment.getAppControlProgress(this.refresher.fragment), WoProfitFragment.getCurrentTask(this.refresher.fragment), true);
        }
    }
}
