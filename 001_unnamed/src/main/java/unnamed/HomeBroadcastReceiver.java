/*
 * Dispatches two app broadcasts to the share package view: a download-change action with brtype 30
 * reloads its data, and the home page action carrying the cart state marker updates the cart
 * count.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HomeBroadcastReceiver extends BroadcastReceiver {

    final SharePkgView host;

    HomeBroadcastReceiver(SharePkgView view) {
        this.host = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals("com.telnolia.and.quametor.action.downchange")) {
            // brtype defaults to 1 when absent, so such broadcasts never trigger a reload.
            int type = intent.getIntExtra("brtype", 1);
            if (type == 30) {
                this.host.reloadData();
            }
        } else if ("com.telnolia.and.quametor.homepagerecivier".equals(intent.getAction())) {
            // 购物车数量修改
            if ("change_cart_state".equals(intent.getStringExtra("change_cart_state"))) {
                this.host.updateCartCount();
            }
        }
    }
}
