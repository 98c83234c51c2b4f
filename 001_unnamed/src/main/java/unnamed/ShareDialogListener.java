/*
 * Dialog button listener that first calls updateActiveStep(false). Then, for a logged-in user, it
 * broadcasts the ShareActivityBrocast intent from the host context; otherwise it starts the
 * fragment's report.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.telnolia.and.quametor.fragment.ReceiveAppFragment;

public class ShareDialogListener implements DialogInterface.OnClickListener {
	final ReceiveAppFragment fragment;

	public ShareDialogListener(ReceiveAppFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.updateActiveStep(false);

		if (fragment.isLoggedIn()) {
			fragment.getHostContext().sendBroadcast(
					new Intent("com.telnolia.and.quametor.ShareActivityBrocast"));
		} else {
			fragment.startReport();
		}
	}
}
