/*
 * Image-load callback that puts the bitmap and its tag key into a map under "bitmap" and "key" and
 * posts the map as message 69634 to the fragment's handler.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

class ImageLoadSenderF implements ImageCallback {
	ImageLoadSenderF(final AppListAdapter3 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String key) {
		Map<String, Object> imageMap = new HashMap<String, Object>();
		imageMap.put("bitmap", bitmap);
		imageMap.put("key", key);
		final Message msg = this.adapter.fragment.handler.obtainMessage(69634,
				imageMap);
		msg.sendToTarget();
	}

	final AppListAdapter3 adapter;
}
