/*
 * Dialog button listener whose click does nothing; choosing that button just lets the dialog close
 * in its usual way.
 */
package unnamed;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {
	EmptyDialogClickListener(final AppListAdapter3 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
	}

	/** Outer adapter. */
	final AppListAdapter3 adapter;
}
