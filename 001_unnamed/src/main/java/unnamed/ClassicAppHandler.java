/*
 * Handler for a ClassicAppFragment that puts a loaded bitmap into the ImageView tagged with the
 * matching key. Only message code 74529 is acted on; any other code is ignored.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.telnolia.and.quametor.fragment.ClassicAppFragment;

import java.util.Map;

public class ClassicAppHandler extends Handler {
	public ClassicAppHandler(ClassicAppFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages that arrive after the fragment has lost its activity are dropped, so no view
		// lookup runs on a detached fragment.
		if (this.fragment.getActivity() != null)
			switch (msg.what) {
			case 74529:
				final Map<String, Object> imageMap = (Map<String, Object>) msg.obj;
				if (imageMap != null) {
					final Bitmap bitmap = (Bitmap) imageMap.get("bitmap");
					final String noticeKey = (String) imageMap.get("key");
					final View parent = this.fragment.getView();
					// A missing root view, bitmap or key ends handling of the message without
					// touching any view.
					if ((parent == null) || (bitmap == null) || (noticeKey == null))
						break;
					final ImageView imageView = (ImageView) parent.findViewWithTag(noticeKey);
					if (imageView != null)
						imageView.setImageBitmap(bitmap);
				}
			}
	}
	
	final ClassicAppFragment fragment;
}
