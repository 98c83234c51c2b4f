/*
 * Dialog button listener whose click only cancels the dialog. The stored WoProfitFragment is not
 * used by the click.
 */
package unnamed;

import android.content.DialogInterface;

import com.telnolia.and.quametor.fragment.WoProfitFragment;

public class DialogCancelClick implements DialogInterface.OnClickListener {
    final WoProfitFragment fragment;

    public DialogCancelClick(WoProfitFragment woProfitFragment) {
        this.fragment = woProfitFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
