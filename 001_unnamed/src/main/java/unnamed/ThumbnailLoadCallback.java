/*
 * Sends each loaded screenshot bitmap and its cache key, reached through AppInfoLoader's owner, to
 * the view's handler as message 65574, where the bitmap is set on the view found by that tag.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

class ThumbnailLoadCallback implements ImageCallback {
    final AppInfoLoader owner;

	ThumbnailLoadCallback(AppInfoLoader owner) {
		this.owner = owner;
	}

	@Override
    public void onImageLoaded(Bitmap bitmap,String key) {
        Map imageMap = new HashMap();
        imageMap.put("bitmap", bitmap);
        imageMap.put("key", key);
        owner.owner.handler.obtainMessage(65574,imageMap).sendToTarget();
    }
}
