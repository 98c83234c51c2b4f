/*
 * Runs on the UI thread to put a loaded bitmap into the view that carries the matching tag under
 * the fragment's app view.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.telnolia.and.quametor.fragment.WoNewTaskFragment;

class AppIconSetRunnable implements Runnable {
	final AppIconLoadCallback owner;

	private final String tag;

	private final Bitmap bitmap;

	AppIconSetRunnable(final AppIconLoadCallback owner, final String tag,
			final Bitmap bitmap) {
		this.owner = owner;
		this.tag = tag;
		this.bitmap = bitmap;
	}

	public void run() {
		ImageView imageview = (ImageView) WoNewTaskFragment
				.getWoAppView(owner.owner.fragment).findViewWithTag(this.tag);
		// findViewWithTag yields null when no child carries the tag, and the bitmap is then
		// dropped.
		if (imageview != null) {
			imageview.setImageBitmap(this.bitmap);
		}
	}
}
