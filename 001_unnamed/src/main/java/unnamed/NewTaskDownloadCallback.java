/*
 * Row callback for the new-task list. A click on a row button goes to the fragment's
 * updateDownloadButton. Binding a row calls updateButtonState with false as the last argument. A
 * click on the row itself does nothing.
 */
package unnamed;

import android.widget.Button;
import android.widget.ProgressBar;

import com.telnolia.and.quametor.fragment.WoNewTaskFragment;

public class NewTaskDownloadCallback implements AppActionListener2 {
    final WoNewTaskFragment fragment;

    public NewTaskDownloadCallback(WoNewTaskFragment woNewTaskFragment) {
        this.fragment = woNewTaskFragment;
    }

    @Override
    public void onItemButtonClick(Button btn, ProgressBar bar, WoprofitItem info) {
        WoNewTaskFragment.updateDownloadButton(this.fragment, btn, bar, info);
    }

    @Override
    public void bindItemButton(Button btn, ProgressBar bar, WoprofitItem info) {
        WoNewTaskFragment.updateButtonState(this.fragment, btn, bar, info, false);
    }

    @Override
    public void onItemClick(int position) {
    }
}
