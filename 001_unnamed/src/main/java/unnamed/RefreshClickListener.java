/*
 * On click, reloads the fragment's tasks and then refreshes its data, in that order, on the UI
 * thread.
 */
package unnamed;

import android.view.View;

import com.telnolia.and.quametor.fragment.WoProfitFragment;

/**
 * Listener to refresh mainframe page
 *
 */
public class RefreshClickListener implements View.OnClickListener {
    final WoProfitFragment fragment;

    public RefreshClickListener(WoProfitFragment fragment){ this.fragment=fragment; }

    @Override
    public void onClick(View view) {
        WoProfitFragment.loadTasks(fragment);
        WoProfitFragment.refreshData(fragment);
    }
}
