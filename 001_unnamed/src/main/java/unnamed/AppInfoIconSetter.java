/*
 * Runs on the UI thread and puts the detail icon bitmap into whichever ImageView in the fragment's
 * app view carries the tag the icon was requested with.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.telnolia.and.quametor.fragment.WoProfitFragment;

class AppInfoIconSetter implements Runnable {
    final AppInfoIconCallback2 parent;
    private final String imageTag;
    private final Bitmap bitmap;

    AppInfoIconSetter(AppInfoIconCallback2 appInfoIconCallback2, String imageTag, Bitmap bitmap) {
        parent = appInfoIconCallback2;
        this.imageTag = imageTag;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // parent.owner.owner steps from the callback to the AppInfoUpdater and then to the
        // AppListLoader, to reach the fragment.
        ImageView iv=(ImageView)WoProfitFragment.getAppView(parent.owner.owner.fragment).findViewWithTag(imageTag);
        if(iv!=null)
            iv.setImageBitmap(bitmap);
    }
}
