/*
 * Relays an icon load finished by ImageLoader2 to the search fragment's handler as message 4379,
 * with the bitmap and its key packed in a map under "bitmap" and "key".
 */
package unnamed;

import android.graphics.Bitmap;

import com.telnolia.and.quametor.fragment.SearchFragment;

import java.util.HashMap;
import java.util.Map;

class IconLoadCallback2 implements ImageCallback {
    final SearchAppAdapter adapter;

    IconLoadCallback2(SearchAppAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String key) {
        Map info = new HashMap();
        info.put("bitmap", bitmap);
        info.put("key", key);
        SearchFragment.getHandler(adapter.fragment).obtainMessage(4379, info).sendToTarget();
    }
}
