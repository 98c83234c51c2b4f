/*
 * Click listener that forwards the clicked view to WoProfitFragment.selectTab for the stored
 * fragment.
 */
package unnamed;

import android.view.View;

import com.telnolia.and.quametor.fragment.WoProfitFragment;

public class ProfitViewClick implements View.OnClickListener {
    final WoProfitFragment fragment;

    public ProfitViewClick(WoProfitFragment woProfitFragment) {
        this.fragment = woProfitFragment;
    }

    @Override
    public void onClick(View v) {
        WoProfitFragment.selectTab(this.fragment, v);
    }
}
