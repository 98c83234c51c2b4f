/*
 * Dialog confirmation that ends OTG receiving. It stops receiving and clears the OTG state. It
 * starts loading only if a transfer is not already marked running. In every case it then
 * broadcasts a change-activity intent flagged as OTG end and OTG receive.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.telnolia.and.quametor.activity.OtgReceiveActivity;

public class OtgReceiveConfirmListener implements DialogInterface.OnClickListener {
	final OtgReceiveActivity activity;

	public OtgReceiveConfirmListener(OtgReceiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		OtgReceiveActivity.stopReceiving(activity);
		OtgReceiveActivity.setOtgState(activity, false);
		
		if (!OtgReceiveActivity.isTransferring(activity)) {
			OtgReceiveActivity.setTransferring(activity, true);
			OtgReceiveActivity.startLoading(activity);
		}
		
		Intent intent2 = (new Intent("com.telnolia.and.quametor.homepagerecivier"))
			.putExtra("action_type", "change_activity")
			.putExtra("otgend", true)
			.putExtra("isotgreceive", true);

		activity.sendBroadcast(intent2);
	}
}
