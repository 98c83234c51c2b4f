/*
 * UI-thread step that clears the fragment's app task layout and then adds the views built by
 * ProfitTaskViewBuilder in order. Each run replaces the previous rows.
 */
package unnamed;

import android.view.View;

import com.telnolia.and.quametor.fragment.WoProfitFragment;

import java.util.List;

class ProfitTaskViewsUpdater implements Runnable {
    private final List views;
    final ProfitTaskViewBuilder builder;

    ProfitTaskViewsUpdater(ProfitTaskViewBuilder profitTaskViewBuilder, List list) {
        this.builder = profitTaskViewBuilder;
        this.views = list;
    }

    @Override
    public void run() {
        WoProfitFragment.getAppTaskLayout(this.builder.fragment).removeAllViews();
        for (int i = 0; i < this.views.size(); i++) {
            WoProfitFragment.getAppTaskLayout(this.builder.fragment).addView((View) this.views.get(i));
        }
    }
}
