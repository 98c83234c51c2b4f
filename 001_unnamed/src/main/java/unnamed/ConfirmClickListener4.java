/*
 * Confirm button of a ServiceActivity dialog: disables the Wi-Fi service view if there is one,
 * then runs ClearWorker on a new thread, which submits app info and finishes the activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.telnolia.and.quametor.activity.ServiceActivity;

public class ConfirmClickListener4 implements DialogInterface.OnClickListener {
	
	final ServiceActivity activity;
	
	public ConfirmClickListener4(ServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The view may not exist in every mode, hence the null check.
		if (ServiceActivity.getWifiServiceView(activity) != null) {
			ServiceActivity.getWifiServiceView(activity).setEnabled(false);
		}
		// The network submit runs off the UI thread; ClearWorker posts back when it is done.
		new Thread(new ClearWorker(this)).start();
	}

}
