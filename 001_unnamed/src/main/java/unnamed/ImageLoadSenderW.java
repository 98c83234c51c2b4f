package unnamed;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

// Received message from the child thread,and notify UI thread to update the
// resoure.

class ImageLoadSenderW implements ImageCallback {
	ImageLoadSenderW(final AppListAdapter3 adapter) {
		this.adapter = adapter;
	}

	/** Send bitmap back to the UI thread. */
	@Override
	public void onImageLoaded(Bitmap bitmap, String downloadKey) {
		final Map<String, Object> imageMap = new HashMap<String, Object>();
		imageMap.put("bitmap", bitmap);
		imageMap.put("key", downloadKey);
		// The 69634 code and the "bitmap" and "key" map names must match the handler side, because
		// obtainMessage sets that handler as the target.
		this.adapter.fragment.handler.obtainMessage(69634, imageMap)
				.sendToTarget();
	}

	final AppListAdapter3 adapter;
}
