/*
 * Main-thread handler that takes a Bitmap from msg.obj and shows it in the push dialog's icon
 * view. It does nothing when that view is null.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.telnolia.and.quametor.activity.PushDialogActivity;

public class PushImageHandler extends Handler {
	final PushDialogActivity activity;
	
	public PushImageHandler(PushDialogActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		if (activity != null && PushDialogActivity.getIconView(activity) != null) {
			Bitmap bitmap = (Bitmap) msg.obj;
			PushDialogActivity.getIconView(activity).setImageBitmap(bitmap);
		}
	}
}
