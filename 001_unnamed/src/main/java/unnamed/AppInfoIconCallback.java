/*
 * Uses the same UI-thread hand-off as the screenshot callback, but is owned by the app info
 * runnable, so it reaches the fragment through two owner links.
 */
package unnamed;

import android.graphics.Bitmap;

class AppInfoIconCallback implements ImageCallback {
	final ShowAppInfoRunnable owner;

	AppInfoIconCallback(ShowAppInfoRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String tag) {
		if (owner.owner.fragment.getActivity() != null) {
			this.owner.owner.fragment.getActivity().runOnUiThread(
					new AppInfoIconSetRunnable(this, tag, bitmap));
		}
	}
}
