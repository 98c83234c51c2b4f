/*
 * Receives an image loaded for an AppListLoader and posts an AppIconSetter to the UI thread; if
 * the fragment has no activity, the bitmap is dropped.
 */
package unnamed;

import android.graphics.Bitmap;

class AppIconCallback2 implements ImageCallback {
    final AppListLoader owner;

    AppIconCallback2(AppListLoader appListLoader) {
        owner = appListLoader;
    }

    @Override
    public void onImageLoaded(final Bitmap bitmap, final String imageTag) {
        if(owner.fragment.getActivity()!=null)
        owner.fragment.getActivity().runOnUiThread(new AppIconSetter(this, imageTag, bitmap));
    }
}
