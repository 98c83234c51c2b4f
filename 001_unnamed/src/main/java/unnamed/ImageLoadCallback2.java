/*
 * Wraps a loaded bitmap and its cache key in a map and sends it as a msgImageLoaded message, so
 * the adapter applies the image through the view's handler.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

class ImageLoadCallback2 implements ImageCallback {
    final PackageListAdapter adapter;

    ImageLoadCallback2(PackageListAdapter adapter1) {
        this.adapter = adapter1;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String key) {
        Map map = new HashMap();
        map.put("bitmap", bitmap);
        map.put("key", key);
        this.adapter.host.handler.obtainMessage(SharePkgView.msgImageLoaded, map).sendToTarget();
    }
}
