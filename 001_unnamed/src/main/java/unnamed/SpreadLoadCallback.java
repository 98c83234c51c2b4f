/*
 * Callback for the left spread badge image; like the icon callback, it posts message 218780 with a
 * map holding the bitmap and cache key to the fragment's handler.
 */
package unnamed;

import android.graphics.Bitmap;

import com.telnolia.and.quametor.fragment.EditCustomPkgFragment;

import java.util.HashMap;
import java.util.Map;

class SpreadLoadCallback implements ImageCallback {

	final PkgItemAdapter adapter;

	SpreadLoadCallback(PkgItemAdapter pkgItemAdapter) {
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
