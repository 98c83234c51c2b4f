/*
 * Sends a loaded icon bitmap and its cache key to the AppInfoView handler as message 65574,
 * reaching the view through the handler's owner, so the bitmap is applied on the handler's thread.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

class BitmapLoadCallback implements ImageCallback {
    final AppInfoHandler owner;

	BitmapLoadCallback(AppInfoHandler owner) {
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
