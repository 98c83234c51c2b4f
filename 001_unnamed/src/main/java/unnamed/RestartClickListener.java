/*
 * Runs the same end-of-install sequence as the reconnect handler, with DelayedRestartThread
 * supplying the one-second delay before startReport. The button getters are used without null
 * checks, so the fragment's buttons need to exist before a dialog button is pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.telnolia.and.quametor.fragment.ReceiveAppFragment;

public class RestartClickListener implements DialogInterface.OnClickListener {

    final ReceiveAppFragment fragment;

    public RestartClickListener(ReceiveAppFragment receiveAppFragment) {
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

        new DelayedRestartThread(this).start();
    }
}
