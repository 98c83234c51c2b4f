/*
 * Dialog button handler that installs the APK at the fragment's stored path, using the fragment's
 * application context; it acts for whichever button it is attached to, since the which argument is
 * not checked.
 */
package unnamed;

import android.content.DialogInterface;

import com.telnolia.and.quametor.fragment.SearchWifiAdminFragment;

public class ConfirmDialogClickListener implements android.content.DialogInterface.OnClickListener{

    final SearchWifiAdminFragment mSearchWifiAdminFragment;

    /** Constructor */
    public ConfirmDialogClickListener(SearchWifiAdminFragment p_SearchWifiAdminFragment) {

        mSearchWifiAdminFragment = p_SearchWifiAdminFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppUtils.installApk(SearchWifiAdminFragment.getAppContext(mSearchWifiAdminFragment), SearchWifiAdminFragment.getApkPath(mSearchWifiAdminFragment));

    }

}
