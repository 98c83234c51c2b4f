/*
 * Reports every shared item and then tries to push the app list to one receiving user, up to five
 * times. Installed apps whose APK file exists get the user's name and IMEI written onto their
 * HomePageActivity entry and are submitted through ReportHelper. Pending transfers whose file
 * exists get a tag array and a server-based timestamp and are submitted too. Both lists are static
 * state held by HomePageActivity and are changed in place here.
 */
package unnamed;

import com.telnolia.and.quametor.activity.HomePageActivity;
import com.telnolia.and.quametor.fragment.ShareFilesFragment;
import com.telnolia.and.quametor.page.WifiServiceView;
import com.talletia.modp.flashtransfer.model.Applicationinfo;
import com.talletia.modp.flashtransfer.model.Userinfo;

import java.io.File;

public class AppListPushRunnable implements Runnable{

    final ShareFilesFragment mShareFilesFragment;
    private final Userinfo userInfo;

    /** Constructor */
    public AppListPushRunnable(
            ShareFilesFragment p_ShareFilesFragment, Userinfo p_Userinfo) {

        mShareFilesFragment = p_ShareFilesFragment;
        userInfo = p_Userinfo;
    }

    @Override
    public void run()  {
        try {
            int pushCount = 0;
            boolean pushResult = false;
            TransLog.log("开始向 " + userInfo.getName() + " / " + userInfo.getIp() + " 推送应用列表...");
            // The size is read once, so entries added to the list while the loop runs are not
            // visited.
            int size = HomePageActivity.installedApps.size();
            for (int i = 0; i < size; i++) {
                final Applicationinfo appinfo = HomePageActivity.installedApps.get(i).mWifiAppInfo;
                if (appinfo != null) {
                    File file = new File(appinfo.getApppath());
                    if (file != null && file.exists()) {
                        // A null or empty name becomes "", so this assignment never stores null.
                        HomePageActivity.installedApps.get(i).aunm = (null != userInfo.getName()&&!"".equals(userInfo.getName()))?userInfo.getName():"";
                        HomePageActivity.installedApps.get(i).imei = (null != userInfo.getImei()&&!"".equals(userInfo.getImei()))?userInfo.getImei():"";
                        ReportHelper.submitRecord(ReportHelper.fromAppInfo(HomePageActivity.installedApps.get(i), mShareFilesFragment.getActivity()));
                    }
                }
            }
            size = HomePageActivity.pendingList.size();
            for (int i = 0; i < size; i++) {
                File file = new File(HomePageActivity.pendingList.get(i).path);
                if (file!= null && file.exists()) {
                    String type="";
                    // A category outside the four cases leaves the type tag as an empty string.
                    switch (HomePageActivity.pendingList.get(i).category) {
                    case APP:
                        type = "sw";
                        break;
                    case IMAGE:
                        type = "pi";
                        break;
                    case MUSIC:
                        type = "ms";
                        break;
                    case VIDEO:
                        type = "vd";
                        break;
                    default:
                        break;
                    }
                    // Tag order is IMEI, name, category code; each user value falls back to ""
                    // when null or empty.
                    HomePageActivity.pendingList.get(i).tags = new String[] {
                            (null != userInfo.getImei()&&!"".equals(userInfo.getImei()))?userInfo.getImei():"",
                            (null != userInfo.getName()&&!"".equals(userInfo.getName()))?userInfo.getName():"",
                            type
                    };
                    // Integer division turns server milliseconds into whole seconds, for example
                    // 1234567 ms becomes "1234".
                    HomePageActivity.pendingList.get(i).timestamp = String.valueOf(ServerTime.getInstance().getCurrentTimeMillis() / 1000);
                    ReportHelper.submitRecord(ReportHelper.fromTask(HomePageActivity.pendingList.get(i), mShareFilesFragment.getActivity()));
                }
            }
            // Each attempt waits one second first, so a receiver that never accepts costs five
            // calls and about five seconds; the loop ends as soon as pushAppList returns true.
            while (!pushResult) {
                if (pushCount >= 5) {
                    break;
                }
                ++pushCount;
                Thread.sleep(1000);
                TransLog.log("第" + pushCount + "次推送应用列表...");
                pushResult = WifiServiceView.pushAppList(userInfo, ShareFilesFragment.getFragmentContext(mShareFilesFragment));
            }
        } catch (InterruptedException e) {
            // An interrupt during any sleep ends the whole run, abandoning the remaining push
            // attempts.
            e.printStackTrace();
        }

    }

}
