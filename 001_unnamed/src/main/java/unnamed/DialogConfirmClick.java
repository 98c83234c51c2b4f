/*
 * Dialog button listener that submits the stored fragment's task through
 * WoProfitFragment.submitTask. It cancels the dialog only after that call returns.
 */
package unnamed;

import android.content.DialogInterface;

import com.telnolia.and.quametor.fragment.WoProfitFragment;

public class DialogConfirmClick implements DialogInterface.OnClickListener {
    final WoProfitFragment fragment;

    public DialogConfirmClick(WoProfitFragment woProfitFragment) {
        this.fragment = woProfitFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WoProfitFragment.submitTask(this.fragment);
        dialog.cancel();
    }
}
