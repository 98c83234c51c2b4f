/*
 * Hands a loaded icon back to the fragment's handler. The bitmap and its key go into a map under
 * "bitmap" and "key" and are posted as message 73730, which the handler processes on its own
 * thread.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * 经典游戏 加载 icon 回调
 */
class ClassicIconCallback implements ImageCallback {
    final AppAdapter adapter;

    ClassicIconCallback(AppAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String key) {
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("bitmap", bitmap);
        map.put("key", key);
        adapter.fragment.handler.obtainMessage(73730, map).sendToTarget();
    }
}
