/*
 * Dialog button listener that only cancels the dialog it belongs to; the held activity is not
 * used.
 */
package unnamed;

import android.content.DialogInterface;

import com.telnolia.and.quametor.activity.ServiceActivity;

public class CancelClickListener4 implements DialogInterface.OnClickListener {
	
	final ServiceActivity activity;
	
	public CancelClickListener4(ServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Cancel rather than dismiss, so any cancel listener on the dialog also fires.
		dialog.cancel();
	}

}
