/*
 * Applies the results of background work to SharePkgView on the handler's thread, dispatching on
 * msg.what among four message codes that the view defines as static constants. Image-loaded
 * messages carry a map with the bitmap and its key. Refresh-done fills in the two header packages
 * and starts their icon loads. Error shows msg.obj as a toast. Empty inserts the view's
 * placeholder above the list.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.Map;

/**
 * Handler实体类.
 */
class SharePkgHandler extends Handler {
  final SharePkgView pageView;

  SharePkgHandler(SharePkgView pageView) {
    this.pageView = pageView;
  }

  /**
   * Runs on the looper of the thread that built SharePkgView.
   */
  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case SharePkgView.msgImageLoaded: {
        //处理异步加载的图片
        Map map = (Map) msg.obj;
        // A message without a map is ignored.
        if (map != null) {
          Bitmap bm = (Bitmap) map.get("bitmap");
          String key = (String) map.get("key");
          // The target view is the one whose tag equals the load key; if no view in the page
          // carries that tag any more, the bitmap is dropped.
          ImageView iv = (ImageView) pageView.findViewWithTag(key);
          if (iv != null) {
            iv.setImageBitmap(bm);
          }
        }
        break;
      }

      case SharePkgView.msgRefreshDone: {
        pageView.dismissLoading();

        // The header is shown when either header package has an app list; a package without one
        // gets the empty title and a zero count.
        if (pageView.recommendGroup.getAppItems() != null
            || pageView.necessaryGroup.getAppItems() != null) {
          pageView.topLayout.setVisibility(View.VISIBLE);
          pageView.necessaryLay.setVisibility(View.VISIBLE);
          pageView.recommendLay.setVisibility(View.VISIBLE);
          // 初始化标题与文本
          if (pageView.necessaryGroup.getAppItems() != null) {
            pageView.necessaryTitle.setText(pageView.necessaryGroup.getPackageName());
            // Gives text such as "12个应用 35.4MB" from the app count and the package's stored size
            // string.
            pageView.necessarySize.setText(pageView.necessaryGroup
                .getAppItems().size()
                + "个应用 " + pageView.necessaryGroup.getSize() + "MB");
          } else {
            pageView.necessaryTitle.setText("此包为空");
            pageView.necessarySize.setText("0" + "个应用" + "0" + "MB");
          }
          if (pageView.recommendGroup.getAppItems() != null) {
            pageView.recommendTitle.setText(pageView.recommendGroup
                .getPackageName());
            pageView.recommendSize.setText(pageView.recommendGroup
                .getAppItems().size()
                + "个应用 " + pageView.recommendGroup.getSize() + "MB");
          } else {
            pageView.recommendTitle.setText("此包为空");
            pageView.recommendSize.setText("0" + "个应用" + "0" + "MB");
          }

          //显示异步加载的图片
          String nIconUrl = pageView.necessaryGroup.getPackageImageUrl();
          // A null or blank URL skips the load and leaves the icon as it is.
          if (nIconUrl != null && !nIconUrl.trim().equals("")) {
            String key = ImageLoader2.getKey(nIconUrl);
            ImageLoader2.getInstance().loadImage(pageView.necessaryIcon, nIconUrl, key, false, new NecessaryIconCallback(this));
          }
          String rIconUrl = pageView.recommendGroup.getPackageImageUrl();
          if (rIconUrl != null && !rIconUrl.trim().equals("")) {
            String key = ImageLoader2.getKey(rIconUrl);
            ImageLoader2.getInstance().loadImage(pageView.recommendIcon, rIconUrl, key, false, new RecommendIconCallback(this));
          }
        }

        // The adapter is notified whether or not the header was shown, so the list rows reflect
        // the flags changed by the refresh.
        if (pageView.adapter != null) {
          pageView.adapter.notifyDataSetChanged();
        }
      }
      break;
      case SharePkgView.msgError: {
        pageView.dismissLoading();

        // msg.obj must be a String for this cast to succeed.
        String message = (String) msg.obj;
        Toast.makeText(
            pageView.getContext(), message, Toast.LENGTH_SHORT)
            .show();
      }
      break;

      // The placeholder is added at index 0 of the list's parent only when it is not already
      // there, because adding a view that already has a parent throws IllegalStateException; a
      // repeated empty message only dismisses the loading dialog.
      case SharePkgView.msgEmpty:
        // 空结果提示
        if (((ViewGroup) pageView.topAppListView.getParent())
            .getChildAt(0) != pageView.emptyView) {
          ((ViewGroup) pageView.topAppListView.getParent()).addView(
              pageView.emptyView, 0, new LinearLayout.LayoutParams(
                  ViewGroup.LayoutParams.MATCH_PARENT,
                  ViewGroup.LayoutParams.MATCH_PARENT));
          pageView.topAppListView.setEmptyView(pageView.emptyView);
        }

        pageView.dismissLoading();
        break;
    }
  }
}
