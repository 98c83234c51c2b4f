/*
 * Applies icon bitmaps to list rows on the thread that owns the adapter's handler.
 * ImageLoadCallback posts messages here, so loaded images are set on views from the handler's
 * thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class ImageHandler extends Handler {
    final AppListAdapter2 adapter;

    ImageHandler(AppListAdapter2 adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
            // 4369 is the same code as the adapter's MSG_IMAGE_LOADED (0x1111); any other code is
            // ignored.
            case 4369: {
                ImageMessage imageMessage = (ImageMessage)message.obj;
                if(imageMessage != null) {
                    // The view can be null when the row no longer holds a view tagged with the
                    // loaded URL, and the bitmap can be null when loading failed. Either case
                    // leaves the row unchanged.
                    if(imageMessage.imageView != null && imageMessage.bitmap != null) {
                        imageMessage.imageView.setImageBitmap(imageMessage.bitmap);
                    }
                }

                break;
            }
            default: {
                break;
            }
        }
    }
}
