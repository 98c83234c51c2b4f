/*
 * Main-thread handler for the codes posted by OtgActivationThread. 4692 hides loading, refreshes
 * the list when an adapter exists and updates the open button. 4693 hides loading, shows a
 * centered network-error toast and updates the button without refreshing the list. Other codes are
 * ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import com.telnolia.and.quametor.activity.OtgReceiveActivity;

public class OtgReceiveHandler extends Handler {
	final OtgReceiveActivity activity;
	
	public OtgReceiveHandler(OtgReceiveActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4692:
			OtgReceiveActivity.hideLoading(activity);

			if (OtgReceiveActivity.getAdapter(activity) != null) {
				OtgReceiveActivity.getAdapter(activity).notifyDataSetChanged();
			}
			
			OtgReceiveActivity.updateOpenButtonState(activity);
			break;
		case 4693:
			OtgReceiveActivity.hideLoading(activity);
			
			Toast toast = Toast.makeText(activity, "网络连接异常，请检查", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, DensityUtils.dpToPx(activity, 20.0f));
			toast.show();
			
			OtgReceiveActivity.updateOpenButtonState(activity);
			break;
		}
	}
}
