/*
 * Forwards a loaded app icon to the fragment's handler as message 218776. The bitmap and key are
 * packed into a map, so the handler can set the bitmap on the view tagged with that key.
 */
package unnamed;

import android.graphics.Bitmap;

import com.telnolia.and.quametor.fragment.CreatPkgFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 标题栏 图标 回调接口
 */
class CreatPkgTitleIconCallback implements ImageCallback
{

	final CreatPkgAdapter adapter;

	CreatPkgTitleIconCallback(CreatPkgAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String key)
	{
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("bitmap", bitmap);
		map.put("key", key);
		CreatPkgFragment.getHandler(adapter.fragment).obtainMessage(218776, map).sendToTarget();
	}
}
