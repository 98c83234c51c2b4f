/*
 * UI-thread step that ProfitTaskLoader posts when no items come back. It hides the loading
 * indicator and shows the tips text asking the user to tap to refresh.
 */
package unnamed;

import android.view.View;
import com.telnolia.and.quametor.fragment.WoProfitFragment;

class ProfitEmptyUpdater implements Runnable {
    final ProfitTaskLoader loader;

    ProfitEmptyUpdater(ProfitTaskLoader profitTaskLoader) {
        this.loader = profitTaskLoader;
    }

    @Override
    public void run() {
        WoProfitFragment.dismissLoading(this.loader.fragment);
        WoProfitFragment.getTipsText(this.loader.fragment).setVisibility(View.VISIBLE);
        WoProfitFragment.getTipsText(this.loader.fragment).setText("暂无应用数据,轻触刷新");
    }
}
