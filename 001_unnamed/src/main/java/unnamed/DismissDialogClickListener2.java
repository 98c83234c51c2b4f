/*
 * Click handler that dismisses the AlertDialog given at construction, whichever view was clicked.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogClickListener2 implements View.OnClickListener {

	final OtgInstallView installView;  

	private final AlertDialog dialog;

	DismissDialogClickListener2(OtgInstallView view, AlertDialog dialog) {
          installView = view;
          this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
