/*
 * Pushes the app list to each device in the shared HomePageActivity.downloadList, logging each
 * step. Each device gets up to five attempts, each after a one-second wait, stopping at the first
 * success, so a device that succeeds on the third try costs about three seconds.
 */
package unnamed;

import com.telnolia.and.quametor.activity.HomePageActivity;
import com.telnolia.and.quametor.page.WifiServiceView;
import com.talletia.modp.flashtransfer.model.Userinfo;

import java.util.ArrayList;

public class PushAppListTask implements Runnable{
	final WifiServiceView view;

	public PushAppListTask(WifiServiceView view) {
		this.view = view;
	}

	@Override
	public void run() {
		// The catch sits outside both loops, so an interrupt during any wait ends the pushes to
		// all remaining devices.
		try {
			TransLog.log("从机信息合法...");
			for (Userinfo userinfo : (ArrayList<Userinfo>) HomePageActivity.downloadList) {
				TransLog.log("开始向 " + userinfo.getName() + " / " + userinfo.getIp() + " 推送应用列表...");
				boolean attemptSucc = false;
				for (int attemptCount = 0; attemptSucc == false && attemptCount < 5; attemptCount++) {
					TransLog.log("第" + (attemptCount + 1) + "次推送应用列表...");
					Thread.sleep(1000);
					attemptSucc = WifiServiceView.pushAppList(userinfo, view.getContext());
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
