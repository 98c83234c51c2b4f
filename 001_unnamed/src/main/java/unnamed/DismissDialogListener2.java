package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.telnolia.and.quametor.fragment.ShoppingCartFragment;

/** The OTG error dialog's OK button: closes the dialog. */
public class DismissDialogListener2 implements View.OnClickListener {

	final ShoppingCartFragment fragment;
	private final AlertDialog dialog;

	public DismissDialogListener2(ShoppingCartFragment fragment, AlertDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
	}
}
