/*
 * Dialog button listener that shows the fragment's share result when clicked, as ReceiveAppHandler
 * does after a transfer for users who are not logged in.
 */
package unnamed;

import android.content.DialogInterface;

import com.telnolia.and.quametor.fragment.ReceiveAppFragment;

public class RetryDialogListener implements DialogInterface.OnClickListener {
	final ReceiveAppFragment fragment;

	public RetryDialogListener(ReceiveAppFragment receiveAppFragment) {
		fragment = receiveAppFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
			fragment.showShareResult();
	}
}
