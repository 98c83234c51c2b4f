/*
 * Handler for a file grid fragment that applies loaded images: message 74529 carries a map with a
 * bitmap and a cache key, and the key is used as a view tag to find the ImageView to update.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.telnolia.and.quametor.fragment.FileGridViewFragment;

import java.util.Map;

public class ImageLoadHandler extends Handler {

	final FileGridViewFragment fragment;
	public ImageLoadHandler(FileGridViewFragment fileGridViewFragment) {
		this.fragment=fileGridViewFragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Messages that arrive after the fragment has lost its activity are ignored.
		if(fragment.getActivity() != null){
			switch (msg.what) {
			case 74529:
				@SuppressWarnings("unchecked")
				Map<String, Object> map = (Map<String, Object>) msg.obj;
				if (map != null) {
					Bitmap bitmap = (Bitmap) map.get("bitmap");
					String key = (String) map.get("key");
					View view = fragment.getView();
					if (view != null && (bitmap != null || key != null)) {
						// Looking up by tag means a late result for a recycled view finds no match
						// and is dropped instead of landing on the wrong row.
						ImageView imageView = (ImageView) view.findViewWithTag(key);
						if (imageView != null) {
							imageView.setImageBitmap(bitmap);
						}
					}
				}
				break;
			default:
				break;
			}
		}
		
	}
}
