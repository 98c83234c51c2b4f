/*
 * Builds a confirmation dialog about stopping the service, stores it in the fragment and shows it.
 * The button labelled cancel gets a CancelClickListener5 that only closes the dialog. The button
 * labelled confirm gets a ResetClickListener, which receives the two layouts and two inputs held
 * here and resets the screen and the fragment's state.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.fragment.AppListFragment;

/**
 * asks for confirmation before stopping the service.
 * 
 */
public class ServiceStopClickListener implements View.OnClickListener
{

    /**
     * the fragment instance.
     */
    final AppListFragment fragment;
    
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
    
    public ServiceStopClickListener(AppListFragment fragment,
            LinearLayout primaryLayout, RelativeLayout secondaryLayout,
            EditText editText, EditText editText2)
    {
        this.fragment = fragment;
        this.primaryLayout = primaryLayout;
        this.secondaryLayout = secondaryLayout;
        this.firstInput = editText;
        this.secondInput = editText2;
    }

    @Override
    public void onClick(View view)
    {
        // Without a context no dialog can be built, so the click is ignored.
        if(AppListFragment.getContext(fragment) == null)
        {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(AppListFragment.getContext(fragment));
        
        // With setCancelable(false) the back key cannot close the dialog, so one of the two
        // buttons must be pressed.
        builder.setMessage(fragment.getResources().getString(R.string.tips_stop_service))
        .setCancelable(false)
        .setPositiveButton(fragment.getResources().getString(R.string.cancel), new CancelClickListener5(this))
        .setNegativeButton(fragment.getResources().getString(R.string.confirm), new ResetClickListener(this, primaryLayout, secondaryLayout, firstInput, secondInput));
        // The dialog is saved in the fragment first and then read back from it to be shown.
        AppListFragment.setDialog(fragment, builder.create());
        
        AppListFragment.getDialog(fragment).show();
    }
}
