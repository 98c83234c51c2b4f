/*
 * Routes item events from an app list to static helpers on WoProfitFragment, always passing the
 * fragment given at construction. A row click shows app info for the item at that position in the
 * fragment's main task list. Binding and clicking a row button go to updateButtonState (flag
 * false) and handleAppAction.
 */
package unnamed;

import android.widget.Button;
import android.widget.ProgressBar;

import com.telnolia.and.quametor.fragment.WoProfitFragment;

/**
 *
 * Listener to handle app item's click and download action
 *
 */
public class AppActionListener implements AppActionListener2 {
    final WoProfitFragment fragment;

    public AppActionListener(WoProfitFragment fragment){ this.fragment=fragment;}

    @Override
    public void onItemClick(int position) {
        // The position indexes getMainTasks, so it must fall within that list's current range.
        WoProfitFragment.showAppInfo(fragment, WoProfitFragment.getMainTasks(fragment).get(position));
    }

    @Override
    public void bindItemButton(Button button, ProgressBar progressBar, WoprofitItem item) {
        WoProfitFragment.updateButtonState(fragment, button, progressBar, item,false);
    }

    @Override
    public void onItemButtonClick(Button button, ProgressBar progressBar, WoprofitItem item) {
        WoProfitFragment.handleAppAction(fragment, button, progressBar, item);
    }
}
