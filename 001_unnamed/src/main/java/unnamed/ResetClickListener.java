/*
 * Returns the screen to its initial state when the dialog button is clicked. It shows the primary
 * layout, hides the secondary one, empties both inputs, and clears the fragment's validating flag
 * and current keyword. The views are the ones handed over by ServiceStopClickListener, and the
 * fragment is reached through owner.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telnolia.and.quametor.fragment.AppListFragment;

class ResetClickListener implements DialogInterface.OnClickListener
{
    final ServiceStopClickListener owner;

    /**
     * the layout shown again after the reset.
     */
    private final LinearLayout primaryLayout;
    
    /**
     * the layout hidden after the reset.
     */
    private final RelativeLayout secondaryLayout;
    
    /**
     * the first input cleared on reset.
     */
    private final EditText firstInput;
    
    /**
     * the second input cleared on reset.
     */
    private final EditText secondInput;
    
    ResetClickListener(ServiceStopClickListener serviceStopClickListener, LinearLayout primaryLayout, RelativeLayout secondaryLayout, EditText editText, EditText editText2)
    {
        owner = serviceStopClickListener;
        this.primaryLayout = primaryLayout;
        this.secondaryLayout = secondaryLayout;
        this.firstInput = editText;
        this.secondInput = editText2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The views are reset before the fragment state, which is read through owner.fragment, so
        // owner must not be null.
        primaryLayout.setVisibility(View.VISIBLE);    
        secondaryLayout.setVisibility(View.GONE);
        firstInput.setText("");
        secondInput.setText("");
        AppListFragment.setValidating(owner.fragment, false);
        AppListFragment.setCurrentKeyword(owner.fragment, "");
    }
}
