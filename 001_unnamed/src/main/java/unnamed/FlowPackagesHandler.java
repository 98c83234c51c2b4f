/*
 * Receives PhoneVerifyTask's outcome on the handler's Looper thread and shows it: 123456 means
 * verified, 123457 not verified, and other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.telnolia.and.quametor.activity.FlowPackagesListActivity;

public class FlowPackagesHandler extends Handler {
	
	final FlowPackagesListActivity activity ;
	
	public FlowPackagesHandler(FlowPackagesListActivity activity) {
		// The no-argument Handler constructor binds to the Looper of the constructing thread.
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 123456:
			FlowPackagesListActivity.showValidateResult(activity, true);
			break;
		case 123457:
			FlowPackagesListActivity.showValidateResult(activity, false);
			break;
		}
	}
}
