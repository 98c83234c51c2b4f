/*
 * Closes the clicked dialog by cancelling it and does nothing else, so the fragment's screen and
 * state stay as they were.
 */
package unnamed;

import android.content.DialogInterface;

import com.telnolia.and.quametor.fragment.WoNewTaskFragment;

public class DismissDialogListener3 implements DialogInterface.OnClickListener {
	final WoNewTaskFragment fragment;

	public DismissDialogListener3(final WoNewTaskFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(DialogInterface dialog, int witch) {
		dialog.cancel();
	}
}
