/*
 * Receives a loaded icon for one row and hands it, with the matching ImageView, to the adapter's
 * handler.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ImageLoadCallback implements ImageCallback {
    final AppListAdapter2 adapter;
    private final AppViewHolder holder;

    ImageLoadCallback(AppListAdapter2 adapter, AppViewHolder holder) {
        super();
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String url) {
        ImageMessage message = new ImageMessage(this.adapter);
        message.bitmap = bitmap;
        // The icon is looked up by tag equal to the URL rather than taken from holder.iconView. If
        // no view in the row carries that tag, the message holds a null view.
        message.imageView = ((ImageView)this.holder.itemView.findViewWithTag(url));
        // Posting through imageHandler moves the view update onto the handler's thread.
        this.adapter.imageHandler.obtainMessage(4369, message).sendToTarget();
    }
}
