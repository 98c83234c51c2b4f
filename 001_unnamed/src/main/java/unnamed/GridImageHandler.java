/*
 * Updates a grid fragment on the main thread, ignoring every message once the fragment has no
 * activity or is not visible. It puts loaded bitmaps into the ImageView tagged with their key.
 * Load, error and empty results go to the fragment, followed by hiding its loading indicator.
 * Other codes go to handleUpdateMessage.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.fragment.GridViewFragment;

import java.util.Map;

public class GridImageHandler extends Handler {
	final GridViewFragment fragment;

	public GridImageHandler(GridViewFragment context) {
		this.fragment = context;
	}

	@Override
	public void handleMessage(Message msg) {

		if (fragment.getActivity() == null || !fragment.isVisible()) {
			return;
		}

		switch (msg.what) {

		case 73730:
			Map<?, ?> map2 = (Map<String, Object>) msg.obj;
			if (map2 != null) {
				Bitmap bit = (Bitmap) map2.get("bitmap");
				String key = (String) map2.get("key");
				
				View parentView  = fragment.getActivity().findViewById(
						R.id.fragment_layer);
				
				// A view whose tag no longer matches the key, such as one recycled for another
				// item, is not found, so its bitmap is dropped.
				if(parentView != null && bit != null && key !=null){
					ImageView imageView = (ImageView) parentView.findViewWithTag(key);
					if (imageView != null) {
						imageView.setImageBitmap(bit);	
					}
				}
			}
			break;
		case 73733:

			fragment.handleLoadMessage(msg);
			fragment.hideLoading();

			break;
		default:
			fragment.handleUpdateMessage(msg);
			break;
		case 73731:
			
			GridViewFragment.showError(fragment);
			
			fragment.hideLoading();
			break;
		case 73732:
			
			GridViewFragment.showEmpty(fragment,(String) msg.obj);
			
			fragment.hideLoading();
			break;

		}
	}
}
