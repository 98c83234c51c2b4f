/*
 * Pushes the app list to each user in HomePageActivity.downloadList in turn. Each user gets up to
 * five tries, with a one-second pause before every try, and the loop stops at the first try that
 * pushAppList reports as successful.
 */
package unnamed;

import com.telnolia.and.quametor.activity.HomePageActivity;
import com.telnolia.and.quametor.page.WifiServiceView;
import com.talletia.modp.flashtransfer.model.Userinfo;

import java.util.ArrayList;

/**
 * 向已连接的客户端推送程序信息
 */
public class AppListPushTask implements Runnable {
    final WifiServiceView view;

    public AppListPushTask(WifiServiceView view) {
        this.view = view;
    }

    public void run() {
        try {
            for (Userinfo userinfo : (ArrayList<Userinfo>) HomePageActivity.downloadList) {
                TransLog.log("开始向 " + userinfo.getName() + " / " + userinfo.getIp()
                        + " 推送应用列表...");
                boolean isSuccess = false;
                // A user whose five tries all fail is skipped. An interrupt ends the push for
                // every remaining user, because the catch sits outside both loops.
                for (int retry = 0; !isSuccess && retry < 5; retry++) { // 尝试发送五次
                    TransLog.log("第" + (retry + 1) + "次推送应用列表...");
                    Thread.sleep(1000);
                    isSuccess = WifiServiceView.pushAppList(userinfo, view.getContext());
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
