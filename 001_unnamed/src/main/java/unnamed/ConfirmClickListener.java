/*
 * Dialog confirm handler that marks the fragment's operation as done, advances its step indicator,
 * and redraws the list so rows switch to their post-operation button states, then re-enables the
 * install button.
 */
package unnamed;

import android.content.DialogInterface;

import com.telnolia.and.quametor.fragment.ReceiveAppFragment;

public class ConfirmClickListener implements DialogInterface.OnClickListener {

    final ReceiveAppFragment fragment;

    public ConfirmClickListener(ReceiveAppFragment receiveAppFragment) {
        this.fragment = receiveAppFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.setOperationDone(true);
        fragment.updateActiveStep(true);
        if (fragment.getAdapter() != null) {
            fragment.getAdapter().notifyDataSetChanged();
        }

        // The install button is enabled only when both the install layer and the button exist, so
        // a layout that is only partly built is left alone.
        if (fragment.getInstallLayer() != null && fragment.getInstallButton() != null) {
            fragment.getInstallButton().setEnabled(true);
        }
    }
}
