/*
 * Uses the same routing as the main-list listener, but a row click resolves its position in the
 * fragment's center task list. Button binding goes to updateButtonState with false, and button
 * clicks go to handleAppAction, so buttons behave the same in both lists.
 */
package unnamed;

import android.widget.Button;
import android.widget.ProgressBar;

import com.telnolia.and.quametor.fragment.WoProfitFragment;

/**
 * Listener to handle displayed app item's click and download action
 *
 */
public class InfoAppActionListener implements AppActionListener2 {
    final WoProfitFragment fragment;

    public InfoAppActionListener(WoProfitFragment fragment){ this.fragment=fragment; }

    @Override
    public void onItemClick(int position) {
        WoProfitFragment.showAppInfo(fragment, WoProfitFragment.getCenterTasks(fragment).get(position));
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
