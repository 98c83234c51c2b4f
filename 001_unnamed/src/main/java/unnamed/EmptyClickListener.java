/*
 * Dialog button handler whose onClick does nothing, so pressing the button only dismisses the
 * dialog; the fragment it is given is stored but not read in onClick.
 */
package unnamed;

import android.content.DialogInterface;

import com.telnolia.and.quametor.fragment.ReceiveAppFragment;

public class EmptyClickListener implements DialogInterface.OnClickListener {

    final ReceiveAppFragment fragment;

    public EmptyClickListener(ReceiveAppFragment receiveAppFragment) {
        this.fragment = receiveAppFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
