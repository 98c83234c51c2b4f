/*
 * Image-loader callback for list icons that packs the bitmap and its cache key into a map and
 * posts it as message 218780 to the fragment's handler, so the image is applied on the handler's
 * thread.
 */
package unnamed;

import android.graphics.Bitmap;

import com.telnolia.and.quametor.fragment.EditCustomPkgFragment;

import java.util.HashMap;
import java.util.Map;

class IconLoadCallback implements ImageCallback {

	final PkgItemAdapter adapter;
	IconLoadCallback(PkgItemAdapter pkgItemAdapter) {
		this.adapter=pkgItemAdapter;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String cacheKey) {
		Map<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("bitmap", bitmap);
		hashMap.put("key", cacheKey);
		EditCustomPkgFragment.getHandler(adapter.fragment).obtainMessage(
				218780, hashMap).sendToTarget();
	}
	

}
