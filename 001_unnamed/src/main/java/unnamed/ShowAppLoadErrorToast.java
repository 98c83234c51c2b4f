/*
 * Shows a short toast with a fixed failure message; AppListLoader posts it to the UI thread when
 * the result code is not SUCCESS.
 */
package unnamed;

import android.widget.Toast;

import com.telnolia.and.quametor.fragment.WoProfitFragment;

class ShowAppLoadErrorToast implements Runnable {
    final AppListLoader owner;

    ShowAppLoadErrorToast(AppListLoader appListLoader) {
        owner = appListLoader;
    }

    @Override
    public void run() {
        Toast.makeText(WoProfitFragment.getFragmentContext(owner.fragment), "获取应用数据失败", Toast.LENGTH_SHORT).show();
    }
}
