/*
 * Does the same hand-off as the list icon callback, but for the icon requested by AppInfoUpdater,
 * posting an AppInfoIconSetter to the UI thread.
 */
package unnamed;

import android.graphics.Bitmap;

class AppInfoIconCallback2 implements ImageCallback {
    final AppInfoUpdater owner;

    AppInfoIconCallback2(AppInfoUpdater appInfoUpdater) {
        owner = appInfoUpdater;
    }

    @Override
    public void onImageLoaded(final Bitmap bitmap, final String imageTag) {
        if(owner.owner.fragment.getActivity()!=null)
        owner.owner.fragment.getActivity().runOnUiThread(new AppInfoIconSetter(this, imageTag, bitmap));
    }
}
