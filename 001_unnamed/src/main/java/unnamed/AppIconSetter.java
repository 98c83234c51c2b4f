/*
 * Runs on the UI thread to put a loaded bitmap into the ImageView that carries the given tag
 * inside the fragment's app view.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.telnolia.and.quametor.fragment.WoProfitFragment;

class AppIconSetter implements Runnable {
    final AppIconCallback2 parent;
    private final String imageTag;
    private final Bitmap bitmap;

    AppIconSetter(AppIconCallback2 appIconCallback2, String imageTag, Bitmap bitmap) {
        parent = appIconCallback2;
        this.imageTag = imageTag;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        ImageView iv=(ImageView)WoProfitFragment.getAppView(parent.owner.fragment).findViewWithTag(imageTag);
        // If no view carries the tag, the bitmap is silently skipped.
        if(iv!=null)
            iv.setImageBitmap(bitmap);
    }
}
