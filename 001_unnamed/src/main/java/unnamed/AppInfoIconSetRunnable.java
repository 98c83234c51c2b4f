/*
 * On the UI thread, sets the loaded bitmap on the view under the fragment's app view whose tag
 * matches, reaching the fragment through three owner links.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.telnolia.and.quametor.fragment.WoNewTaskFragment;

class AppInfoIconSetRunnable implements Runnable {

	final AppInfoIconCallback owner;

	private final String tag;

	private final Bitmap bitmap;

	AppInfoIconSetRunnable(final AppInfoIconCallback owner,
			final String tag, final Bitmap bitmap) {

		this.owner = owner;

		this.tag = tag;

		this.bitmap = bitmap;

	}

	public void run() {

		ImageView imageview = (ImageView) WoNewTaskFragment
				.getWoAppView(owner.owner.owner.fragment)
				.findViewWithTag(this.tag);

		// Nothing happens when no view has the tag.
		if (imageview != null) {

			imageview.setImageBitmap(this.bitmap);

		}

	}

}
