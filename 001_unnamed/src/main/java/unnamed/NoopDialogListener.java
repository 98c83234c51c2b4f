/*
 * Dialog button listener whose click does nothing, so pressing the button only closes the dialog,
 * as platform dialog buttons do by default.
 */
package unnamed;

import android.content.DialogInterface;

import com.telnolia.and.quametor.fragment.ReceiveAppFragment;

public class NoopDialogListener implements DialogInterface.OnClickListener {
	final ReceiveAppFragment  fragment;

	public NoopDialogListener(ReceiveAppFragment receiveAppFragment) {
		this.fragment = receiveAppFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which){
	}
}
