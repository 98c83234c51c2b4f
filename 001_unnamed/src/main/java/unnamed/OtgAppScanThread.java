/*
 * Checks the fragment's requestApps packages in order. At the first installed one it sets the
 * activity's progress value to 1 and stops; if none is installed, nothing changes.
 */
package unnamed;

import com.telnolia.and.quametor.activity.OtgReceiveActivity;
import com.telnolia.and.quametor.fragment.ReceiveAppFragment;

public class OtgAppScanThread extends Thread {	
	final OtgReceiveActivity activity;
	
	public OtgAppScanThread(OtgReceiveActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void run() {
		for (int i = 0; i < ReceiveAppFragment.requestApps.length; i++) {
			if (AppUtils.isPackageInstalled(activity, ReceiveAppFragment.requestApps[i])) {
				OtgReceiveActivity.setProgressValue(activity, 1);
				break;
			}
		}
	}
}
