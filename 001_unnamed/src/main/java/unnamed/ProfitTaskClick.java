/*
 * Click listener that passes the fragment's control button, its progress bar and its current task
 * to WoProfitFragment.handleAppAction.
 */
package unnamed;

import android.view.View;

import com.telnolia.and.quametor.fragment.WoProfitFragment;

public class ProfitTaskClick implements View.OnClickListener {
    final WoProfitFragment fragment;

    public ProfitTaskClick(WoProfitFragment woProfitFragment) {
        this.fragment = woProfitFragment;
    }

    @Override
    public void onClick(View v) {
        WoProfitFragment.handleAppAction(this.fragment, WoProfitFragment.getAppControlButton(this.fragment), WoProfitFragment.getAppControlProgress(this.fragment), WoProfitFragment.getCurrentTask(this.fragment));
    }
}
