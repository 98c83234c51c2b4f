/*
 * Reports newly installed apps back to their senders, one pass over the fragment's transfer
 * records. A record counts as fully sent when its sent size equals its app size or it is already
 * flagged, and the flag is then set. For each sent record whose package is now installed, not yet
 * marked installed and flagged install-success, it stores the starting traffic and posts the
 * install to the sender over HTTP. On success it passes the stored "cps" JSON to CpsRecordStore.
 */
package unnamed;

import com.telnolia.and.quametor.fragment.ReceiveAppFragment;
import com.talletia.modp.flashtransfer.http.HttpClient;

import org.json.JSONObject;

public class PostInstallInfoThread extends Thread {

	final ReceiveAppFragment fragment;

	public PostInstallInfoThread(ReceiveAppFragment receiveAppFragment) {
	    this.fragment = receiveAppFragment;
	}

	@Override
	public void run()
	{
		super.run();
			//提交已安装应用的安装信息
			for (int i = 0; i < fragment.getAppTasks().size(); i++)
			{
				AppTransferRecord appTransferRecord = fragment.getAppTasks().get(i);
				if (appTransferRecord.getSentAppSize() == appTransferRecord
						.getAppSize() || appTransferRecord.isSendOk() == true)
				{
					appTransferRecord.setSendOk(true);

					if (AppUtils.isPackageInstalled(fragment.getHostContext(), appTransferRecord.getPackageName())
							&& !appTransferRecord.isAppInstalled()
							&& appTransferRecord.isInstallSuccess())
					{
						appTransferRecord.setBeginTraffic(fragment.queryAppTraffic(appTransferRecord.getPackageName()));
						TrafficLog.log(appTransferRecord.getAppName()
								+ " tag1 : " + appTransferRecord.getBeginTraffic());
						HttpClient httpClient = new HttpClient(appTransferRecord
								.getSenderIp());
						if (httpClient.postAppInstallInfo(
								appTransferRecord.getSenderUserinfo(),
								appTransferRecord.getPackageName()))
						{
							// Clearing the flag stops a later pass from posting the same install
							// again.
							appTransferRecord.setInstallSuccess(false);
							try {
								String postData = AppDataStore.getContent(
										appTransferRecord.getPackageName(),
										fragment.getActivity());
								JSONObject jObject = new JSONObject(postData);
								JSONObject cps = jObject.getJSONObject("cps");
								CpsRecordStore.handleCpsData(cps);
							}catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
	}
}
