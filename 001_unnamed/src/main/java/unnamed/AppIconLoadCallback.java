/*
 * Forwards each loaded bitmap and its tag to the UI thread, and skips delivery once the fragment
 * has no activity.
 */
package unnamed;

import android.graphics.Bitmap;

class AppIconLoadCallback implements ImageCallback {
	final LoadAppListThread owner;

	AppIconLoadCallback(LoadAppListThread owner) {
		this.owner = owner;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String tag) {
		if (owner.fragment.getActivity() != null) {
			owner.fragment.getActivity().runOnUiThread(
					new AppIconSetRunnable(this, tag, bitmap));
		}
	}
}
