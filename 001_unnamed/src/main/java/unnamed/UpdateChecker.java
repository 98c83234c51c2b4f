/*
 * Fetches update info, stores it on the settings activity, and reports to the activity's UI
 * handler. It sends message 0 when there is no result, 1 when the server version is newer, and 2
 * otherwise.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.telnolia.and.quametor.activity.SettingActivity;

public class UpdateChecker implements Runnable {
    final SettingActivity settingActivity;

    public UpdateChecker(SettingActivity settingactivity) {
        settingActivity = settingactivity;
    }

    @Override
    public void run() {
        int installedVersionCode;
        SettingActivity.setUpdateResult(settingActivity, new UpdateCheckApi().checkUpdate(""));
        if(SettingActivity.getUpdateResult(settingActivity) == null) {
            SettingActivity.getUiHandler(settingActivity).sendEmptyMessage(0);
            return;
        }
        PackageManager pm = settingActivity.getPackageManager();
        // If the package lookup fails, the installed code stays 0, so any server code above 0
        // counts as newer.
        installedVersionCode = 0;
        try {
            PackageInfo pi = pm.getPackageInfo(settingActivity.getPackageName(), 0);
            installedVersionCode = pi.versionCode;
        } catch(PackageManager.NameNotFoundException namenotfoundexception) {
            namenotfoundexception.printStackTrace();
        }
        boolean newer;
        // The check needs a non-null flag other than "0" and a higher server code. For example,
        // flag "1" with server code "12" against installed 10 sends 1. A server code of "9", flag
        // "0", or a non-numeric code such as "abc" sends 2.
        try {
            newer = SettingActivity.getUpdateResult(settingActivity).getUpdateFlag() != null && !SettingActivity.getUpdateResult(settingActivity).getUpdateFlag().equals("0") && Integer.valueOf(SettingActivity.getUpdateResult(settingActivity).getVersionCode()).intValue() > installedVersionCode;
        } catch(NumberFormatException numberformatexception) {
            newer = false;
        }
        if(newer) {
            SettingActivity.getUiHandler(settingActivity).sendEmptyMessage(1);
            return;
        } else {
            SettingActivity.getUiHandler(settingActivity).sendEmptyMessage(2);
            return;
        }
    }
}
