/*
 * Opens each app the user selected on the fragment, one after another, but only when the network
 * is available. For each app it logs the launch result and marks the app opened. If the launch
 * worked, it also logs the app's traffic and uploads any data stored for that package, with three
 * extra parameters appended. After the loop it saves the tasks, clears the selection and posts
 * 24583 to the fragment's handler. Without network it reports error 07 and posts 24584 instead.
 */
package unnamed;

import com.quametor.daemon.service.request.application.UploadActivatedApplicationDataNetRequest;
import com.telnolia.and.quametor.fragment.ReceiveAppFragment;

import java.io.ByteArrayInputStream;

public class AppOpenThread extends Thread {
	final ReceiveAppFragment fragment;

	public AppOpenThread(ReceiveAppFragment receiveAppFragment) {
		fragment = receiveAppFragment;
	}

	/**
	 * 开启线程启动app
	 */
	@Override
	public void run() {
		if (ReceiveAppFragment.isNetworkAvailable(fragment.getHostContext())) {
			//遍历选中启动的app列表，逐个打开
			for (int i = 0; i < fragment.getSelectedApps().size(); i++) {
				//获取包名、appname
				String packageName = fragment.getSelectedApps().get(i)
						.getPackageName();
				String appName = fragment.getSelectedApps().get(i).getAppName();
				// Stays false when launchApp throws, so the traffic log and the upload below are
				// skipped for that app.
				Boolean open = false;
				try {
					//获取app管理器，打开app
					AppManager appManager = new AppManager(fragment.getHostContext());
					open = appManager.launchApp(packageName);
					SubmitOpenAppLog.log("打开:" + appName + "(" + packageName + ")" + "----"
						+ (open ? "成功!" : "失败!"), true);
				} catch (Exception exception) {
					fragment.sendWifiErrorReport("打开应用失败",
							"应用无响应", "07");
					SubmitOpenAppLog.log("打开:" + appName + "(" + packageName + ")" + "----" + "失败!", true);

				}
				// Marked opened whether the launch succeeded or not.
				fragment.getSelectedApps().get(i).setOpened(true);
				if(open){
					//获取app对应的网络流量
					TrafficLog.log(fragment.getSelectedApps().get(i)
							.getAppName() + " tag2 : " + fragment.queryAppTraffic(fragment.getSelectedApps().get(i)
											.getPackageName()));
					//读取该app保存的数据
					String data = AppDataStore.getContent(
							packageName, fragment.getActivity());
					// Nothing is uploaded when no data is stored for the package or the stored
					// text is empty.
					if(data != null &&  !data.equals("")){
						//提交该app相关消息到服务器
						SubmitOpenAppLog.log("提交打开量:" + appName + "(" + packageName + ")"
								+ "----开始!", true);
						RequestParser requestParser = new RequestParser();
						RequestParam2 startSign = new RequestParam2("result",0, false);
						Request2 request = requestParser.parseJson(new ByteArrayInputStream(
								data.getBytes()));
						request.values.add(startSign);
						//特种工具
						RequestParam2 paramSpc = new RequestParam2("specialtool",fragment.getStatus(), false);
						request.values.add(paramSpc);
						RequestParam2 icodeParam = new RequestParam2("icode",0, false);
						request.values.add(icodeParam);
						
						new UploadActivatedApplicationDataNetRequest(request)
								.uploadActivatedRecord();
					}
				}
			}
			// Runs after the loop, so persistAppTasks sees every opened flag set above; the clear
			// then leaves an empty selection for the next run.
			fragment.persistAppTasks();
			fragment.getSelectedApps().clear();
			// ReceiveAppHandler handles 24583 by hiding the loading dialog, refreshing the list
			// and checking whether all apps are installed.
			fragment.getHandler().sendEmptyMessage(
					24583);
		}else{
			//网络不可用，打开失败，错误码07
			fragment.sendWifiErrorReport("打开应用失败", "网络不可用", "07");
			fragment.getHandler().sendEmptyMessage(
					24584);
		}
	}
}
