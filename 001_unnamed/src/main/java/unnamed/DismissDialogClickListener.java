/*
 * Closes the fragment's loading dialog on click.
 */
package unnamed;

import android.view.View;

import com.telnolia.and.quametor.fragment.WoProfitFragment;

/**
 * Listener to dismiss the loading dialog
 *
 */
public class DismissDialogClickListener implements View.OnClickListener {
    final WoProfitFragment fragment;

    public DismissDialogClickListener(WoProfitFragment fragment){ this.fragment=fragment; }

    @Override
    public void onClick(View view) {
        // Checking both null and isShowing means a click before the dialog exists, or after it has
        // closed, does nothing.
        if (WoProfitFragment.getLoadingDialog(fragment) != null && WoProfitFragment.getLoadingDialog(fragment).isShowing()) {
            WoProfitFragment.getLoadingDialog(fragment).dismiss();
        }
    }
}
