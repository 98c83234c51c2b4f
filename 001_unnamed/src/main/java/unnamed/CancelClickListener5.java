/*
 * Cancels the dialog whose button was clicked, and keeps a reference to the
 * ServiceStopClickListener that created it.
 */
package unnamed;

import android.content.DialogInterface;

class CancelClickListener5 implements DialogInterface.OnClickListener
{
    final ServiceStopClickListener owner;

    CancelClickListener5(ServiceStopClickListener serviceStopClickListener)
    {
        owner = serviceStopClickListener;
    }

    @Override
    public void onClick(DialogInterface di, int i)
    {
        di.cancel();
    }
}
