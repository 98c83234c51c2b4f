/*
 * Image-loader callback for picture rows: once a bitmap arrives, it keeps the list pinned to the
 * bottom if it already was there and makes the image view open a zoomed view of the same URL when
 * tapped. Start, failure and cancel are ignored.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

class ImageLoadedListener implements ImageLoadingListener {
    final ChatMsgAdapter adapter;

    ImageLoadedListener(ChatMsgAdapter chatMsgAdapter) {
        adapter = chatMsgAdapter;
    }

    @Override
    public void onLoadingStarted(String url, View view) {
    }

    @Override
    public void onLoadingComplete(String url, View view, Bitmap bitmap) {
        // A null bitmap counts as no image, so there is no scroll and no zoom click.
        if (bitmap != null) {
            Logger3.debug("ChatMsgAdapter", (new StringBuilder("listView.getLastVisiblePosition() = ")).append(adapter.listView.getLastVisiblePosition()).append("   count = ").append(adapter.listView.getCount()).toString());
            // keep the list scrolled to the bottom when the last item grows
            if (adapter.listView.getLastVisiblePosition() == adapter.listView.getCount() - 1) {
                adapter.listView.setSelection(adapter.getCount() - 1);
            }
            view.setOnClickListener(new ZoomClickListener(this, url));
        }
    }

    @Override
    public void onLoadingFailed(String url, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingCancelled(String url, View view) {
    }
}
