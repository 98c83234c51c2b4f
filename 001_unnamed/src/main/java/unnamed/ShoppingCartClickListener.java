/*
 * Opens the shopping cart fragment when the cart has entries and otherwise shows a toast asking
 * the user to choose files; clicks within 1000 ms of the last accepted click are ignored.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.activity.HomePageActivity;
import com.telnolia.and.quametor.fragment.ShoppingCartFragment;

/**
 * 购物车图标点击事件.
 */
class ShoppingCartClickListener implements View.OnClickListener {
  final SharePkgView pageView;

  ShoppingCartClickListener(SharePkgView pageView) {
    this.pageView = pageView;
  }

  @Override
  public void onClick(View v) {
    if (HomePageActivity.installedApps == null
        || HomePageActivity.installedApps.size() == 0) {
      Toast.makeText(pageView.getContext(), "请选择分享文件",
          Toast.LENGTH_SHORT).show();
      return;
    }

    long currTime = System.currentTimeMillis();
    // lastClickTime starts at 0, so the first click always passes; a click 800 ms after an
    // accepted one returns without opening anything.
    if (currTime - pageView.lastClickTime <= 1000) {
      return;
    } else {
      pageView.lastClickTime = System.currentTimeMillis();
    }

    ShoppingCartFragment shoppingCartFragment = new ShoppingCartFragment();
    // Uses the activity's own fragment manager to put the fragment into share_fragment_layer and
    // add it to the back stack.
    pageView.activity.getSupportFragmentManager()
        .beginTransaction()
        .replace(R.id.share_fragment_layer, shoppingCartFragment, "ShoppingCartFragment")
        .addToBackStack("ShoppingCartFragment")
        .commit();
  }
}
