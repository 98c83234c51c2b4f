/*
 * Opens ZoomImageActivity for a tapped picture, passing the URL the image was loaded from as the
 * picUrl extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.belralio.mechatlibrary.ui.ZoomImageActivity;

class ZoomClickListener implements android.view.View.OnClickListener {
    final ImageLoadedListener listener;
    private final String url;

    ZoomClickListener(ImageLoadedListener listener, String url) {
        this.listener = listener;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(listener.adapter.context, ZoomImageActivity.class);
        // NEW_TASK lets startActivity work when the adapter's context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("picUrl", url);
        listener.adapter.context.startActivity(intent);
    }
}
