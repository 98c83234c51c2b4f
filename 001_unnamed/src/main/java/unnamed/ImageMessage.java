/*
 * Message payload pairing a loaded bitmap with the ImageView that should show it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ImageMessage {
    Bitmap bitmap;
    ImageView imageView;
    final AppListAdapter2 adapter;

    ImageMessage(AppListAdapter2 adapter) {
        super();
        this.adapter = adapter;
    }
}
