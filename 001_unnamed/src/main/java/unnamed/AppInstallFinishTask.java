/*
 * Marks an app in the shared installed-apps list as installed when an install notice arrives for
 * it. It posts message 196614 so that WifiServiceHandler appends an install line to the app info
 * view, stamps the install time from server time, and writes an op-status log with the app id,
 * version id and the time given to the constructor. The key is matched first against each entry's
 * package name and, only when that differs, against its display name.
 */
package unnamed;

import com.telnolia.and.quametor.activity.HomePageActivity;
import com.telnolia.and.quametor.entity.AppSendInfoEntity;
import com.telnolia.and.quametor.page.WifiServiceView;

import java.util.ArrayList;
import java.util.List;

public class AppInstallFinishTask implements Runnable {
    private final String key;
    private final String time;
    final WifiServiceView view;

    /**
     * key is either a package name or an app display name; time is copied unchanged into the log's
     * time field.
     */
    public AppInstallFinishTask(WifiServiceView view, String key, String time) {
        this.view = view;
        this.key = key;
        this.time = time;
    }

    public void run() {
        for (int i = 0; i < HomePageActivity.installedApps.size(); i++) {
            if (key.equals(HomePageActivity.installedApps.get(i).mWifiAppInfo.getPackagename())) {
                // Once this task has set result to "0", a later notice for the same entry posts
                // and logs nothing, so each install is reported once.
                if (HomePageActivity.installedApps.get(i).result != "0") {
                    WifiServiceView.getUiHandler(view)
                            .obtainMessage(196614,
                                    HomePageActivity.installedApps.get(i).appName)
                            .sendToTarget();

                    HomePageActivity.installedApps.get(i).result = "0";
                    HomePageActivity.installedApps.get(i).iCode = "0";
                    // The value is in seconds from server time: for example, 12345678 ms gives
                    // "12345".
                    HomePageActivity.installedApps.get(i).instime = String.valueOf(
                            ServerTime.getInstance().getCurrentTimeMillis() / 1000);
                    // log
                    List<LogField> params = new ArrayList<LogField>();
                    params.add(new LogField("opstatus", "秒传应用安装成功"));
                    params.add(new LogField("appid",
                            HomePageActivity.installedApps.get(i).appId));
                    params.add(new LogField("appversionid",
                            HomePageActivity.installedApps.get(i).appVersion));
                    params.add(new LogField("time", time));
                    OpStatusLog.writeOpStatus(params, view.getContext());
                }
            } else if (key.equals(HomePageActivity.installedApps.get(i).appName)) {
                if (HomePageActivity.installedApps.get(i).result != "0") {
                    WifiServiceView.getUiHandler(view)
                            .obtainMessage(196614,
                                    key)
                            .sendToTarget();

                    HomePageActivity.installedApps.get(i).result = "0";
                    HomePageActivity.installedApps.get(i).iCode = "0";
                    HomePageActivity.installedApps.get(i).instime = String.valueOf(
                            ServerTime.getInstance().getCurrentTimeMillis() / 1000);
                    // log
                    List<LogField> params = new ArrayList<LogField>();
                    params.add(new LogField("opstatus", "秒传应用安装成功"));
                    params.add(new LogField("appid",
                            HomePageActivity.installedApps.get(i).appId));
                    params.add(new LogField("appversionid",
                            HomePageActivity.installedApps.get(i).appVersion));
                    params.add(new LogField("time", time));
                    OpStatusLog.writeOpStatus(params, view.getContext());
                    break;
                }
            }
        }
    }
}
