/*
 * Packs a loaded bitmap and its key into a map under "bitmap" and "key" and posts it to the page
 * handler as an image-loaded message.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

class NecessaryIconCallback implements ImageCallback {
  final SharePkgHandler handler;

  NecessaryIconCallback(SharePkgHandler handler) {
    this.handler = handler;
  }

  @Override
  public void onImageLoaded(Bitmap bm, String key) {
    Map map = new HashMap();
    map.put("bitmap", bm);
    map.put("key", key);
    handler.pageView.handler.obtainMessage(SharePkgView.msgImageLoaded, map).sendToTarget();
  }
}
