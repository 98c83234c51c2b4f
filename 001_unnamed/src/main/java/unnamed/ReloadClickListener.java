/*
 * On click, calls the fragment's static showWhatDialog helper; the clicked view itself is not
 * used.
 */
package unnamed;

import android.view.View;

import com.telnolia.and.quametor.fragment.WoProfitFragment;

public class ReloadClickListener implements View.OnClickListener {
    final WoProfitFragment fragment;

    public ReloadClickListener(WoProfitFragment fragment){ this.fragment=fragment;}

    @Override
    public void onClick(View view) {
        WoProfitFragment.showWhatDialog(fragment);
    }
}
