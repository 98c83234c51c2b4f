/*
 * Shows the same toast text as ShowAppLoadErrorToast; AppListLoader posts this one when the
 * response or its error message is null.
 */
package unnamed;

import android.widget.Toast;

import com.telnolia.and.quametor.fragment.WoProfitFragment;

class ShowAppLoadErrorToastOnUi implements Runnable {
    final AppListLoader owner;

    ShowAppLoadErrorToastOnUi(AppListLoader appListLoader) {
        owner = appListLoader;
    }

    @Override
    public void run() {
        Toast.makeText(WoProfitFragment.getFragmentContext(owner.fragment), "获取应用数据失败", Toast.LENGTH_SHORT).show();
    }
}
