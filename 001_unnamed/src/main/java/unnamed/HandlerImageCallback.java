/*
 * Forwards each loaded image to the fragment's handler as message 74529. The message's obj is a
 * map holding the bitmap under "bitmap" and its key under "key", so the view update runs on that
 * handler's thread.
 */
package unnamed;

import android.graphics.Bitmap;

import com.telnolia.and.quametor.fragment.FileGridViewFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 异步加载图片的回调
 */
class HandlerImageCallback
    implements ImageCallback
{

    final FileGridAdapter adapter;

    HandlerImageCallback(FileGridAdapter adapter)
    {
        this.adapter = adapter;
    }

	@Override
    public void onImageLoaded(Bitmap bitmap, String key)
    {
    	Map<String, Object> map = new HashMap<String, Object>();
        map.put("bitmap", bitmap);
        map.put("key",key);
        android.os.Message message = FileGridViewFragment.getHandler(adapter.fragment).obtainMessage(74529,map);
        message.obj = map;
        message.sendToTarget();
    }
}
