/*
 * Dialog button handler that closes the dialog it belongs to, whatever button was pressed, with no
 * other effect.
 */
package unnamed;

import android.content.DialogInterface;

import com.telnolia.and.quametor.fragment.SearchWifiAdminFragment;

public class DismissDialogListener implements android.content.DialogInterface.OnClickListener{

    final SearchWifiAdminFragment mSearchWifiAdminFragment;

    /** Constructor */
    public DismissDialogListener(SearchWifiAdminFragment p_SearchWifiAdminFragment) {

        mSearchWifiAdminFragment = p_SearchWifiAdminFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

    }

}
