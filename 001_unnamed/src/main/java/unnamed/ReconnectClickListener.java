/*
 * Dialog handler that closes the install phase. It enables the open-app and stop-transfer buttons,
 * disables install, sets install-done, advances the step, refreshes the list and checks whether
 * all apps are installed. It then starts DelayedReconnectThread, which calls startReport one
 * second later.
 */
package unnamed;

import android.content.DialogInterface;

import com.telnolia.and.quametor.fragment.ReceiveAppFragment;

public class ReconnectClickListener implements DialogInterface.OnClickListener {

    final ReceiveAppFragment fragment;

    public ReconnectClickListener(ReceiveAppFragment receiveAppFragment) {
        this.fragment = receiveAppFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.getOpenAppButton().setEnabled(true);
        fragment.getStopTransButton().setEnabled(true);
        fragment.getInstallButton().setEnabled(false);
        fragment.setInstallDone(true);
        fragment.updateActiveStep(true);
        if (fragment.getAdapter() != null) {
            fragment.getAdapter().notifyDataSetChanged();
        }

        fragment.checkAllAppsInstalled();

        new DelayedReconnectThread(this).start();
    }

}
