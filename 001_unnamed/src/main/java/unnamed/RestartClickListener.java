package unnamed;

import android.content.DialogInterface;

import com.telnolia.and.quametor.fragment.ReceiveAppFragment;

/**
 * Runs the same steps as ReconnectClickListener. The install phase ends, rows become selection
 * toggles, and startReport follows after 1 s.
 */
public class RestartClickListener implements DialogInterface.OnClickListener {

    final ReceiveAppFragment fragment;

    public RestartClickListener(ReceiveAppFragment receiveAppFragment) {
        this.fragment = receiveAppFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // These buttons are used without null checks, so the fragment's buttons must already exist
        // when the dialog is clicked.
        ReceiveAppFragment.getOpenAppButton(fragment).setEnabled(true);
        ReceiveAppFragment.getStopTransButton(fragment).setEnabled(true);
        ReceiveAppFragment.getInstallButton(fragment).setEnabled(false);
        ReceiveAppFragment.setInstallDone(fragment, true);
        ReceiveAppFragment.setActiveStep(fragment, true);
        if (ReceiveAppFragment.getAdapter(fragment) != null) {
            ReceiveAppFragment.getAdapter(fragment).notifyDataSetChanged();
        }
        ReceiveAppFragment.allAppsInstalledOf(fragment);

        new DelayedRestartThread(this).start();
    }
}
