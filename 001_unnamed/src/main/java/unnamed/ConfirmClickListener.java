package unnamed;

import android.content.DialogInterface;

import com.telnolia.and.quametor.fragment.ReceiveAppFragment;

/**
 * Marks the receive step done so rows redraw with their action buttons. updateItemState shows
 * those buttons only once isOperationDone is true.
 */
public class ConfirmClickListener implements DialogInterface.OnClickListener {

    final ReceiveAppFragment fragment;

    public ConfirmClickListener(ReceiveAppFragment receiveAppFragment) {
        this.fragment = receiveAppFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ReceiveAppFragment.setOperationDone(fragment, true);
        ReceiveAppFragment.setActiveStep(fragment, true);
        if (ReceiveAppFragment.getAdapter(fragment) != null) {
            ReceiveAppFragment.getAdapter(fragment).notifyDataSetChanged();
        }

        // The install button is enabled only when both the install layer and the button exist.
        if (ReceiveAppFragment.getInstallLayer(fragment) != null && ReceiveAppFragment.getInstallButton(fragment) != null) {
            ReceiveAppFragment.getInstallButton(fragment).setEnabled(true);
        }
    }
}
