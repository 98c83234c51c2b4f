/*
 * Click handler that dismisses the SMS dialog held by the service view, reached through its static
 * accessor.
 */
package unnamed;

import android.view.View;

import com.telnolia.and.quametor.page.WifiServiceView;

public class DismissDialogListener4 implements View.OnClickListener{
	final WifiServiceView view;

	public DismissDialogListener4(WifiServiceView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		WifiServiceView.getSmsDialog(view).dismiss();
	}
}
