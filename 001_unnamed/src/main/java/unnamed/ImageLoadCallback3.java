/*
 * Receives a loaded image for a search row and passes it to the fragment's handler as a message
 * whose map holds the bitmap under "bitmap" and its URL under "key".
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

 class ImageLoadCallback3 implements ImageCallback {
	final AppListAdapter3 adapter;

ImageLoadCallback3(AppListAdapter3 adapter3) {
		this.adapter = adapter3;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String imageUrl) {
		// hand the loaded image to the fragment's handler
		Map<String, Object> imageMap = new HashMap<String, Object>();
		imageMap.put("bitmap", bitmap);
		imageMap.put("key", imageUrl);
		adapter.fragment.handler.obtainMessage(69634, imageMap).sendToTarget();
	}
}
