/*
 * Opens the apps the user selected and reports each opening. When checkNetwork passes, it launches
 * each selected app through AppManager, logs the attempt and marks the item opened even if
 * launching threw. A launch that returned true and has stored app data is reported: the data is
 * parsed as JSON into a request, result 0, specialtool from OtgReceiveActivity.getProgress and
 * icode 0 are appended, and the request is uploaded. Afterwards it saves state, clears the
 * selection and sends 4692. Without network it sends 4693 and launches nothing.
 */
package unnamed;

import com.quametor.daemon.service.request.application.UploadActivatedApplicationDataNetRequest;
import com.telnolia.and.quametor.activity.OtgReceiveActivity;

import java.io.ByteArrayInputStream;

public class OtgActivationThread extends Thread {
	final OtgReceiveActivity activity;
	
	public OtgActivationThread(OtgReceiveActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void run() {
		AppManager appManager;
		
		if (activity.checkNetwork(activity)) {
			for (int i = 0; i < OtgReceiveActivity.getSelectedApps(activity).size(); i++) {
				String packageName = ((AppShareItem) OtgReceiveActivity.getSelectedApps(activity).get(i)).getPackageName();
				Boolean openResult = false;

				String appName = ((AppShareItem) OtgReceiveActivity.getSelectedApps(activity).get(i)).getAppName();

				try {
					appManager = new AppManager(activity);
					openResult = appManager.launchApp(packageName);

					// Logged as success whenever launchApp did not throw, whatever it returned.
					// Only a true result leads to the upload below.
					SubmitOpenAppLog.log("打开:" + appName + "(" + packageName + ")----成功!", true);
				} catch (Exception e) {
					SubmitOpenAppLog.log("打开:" + appName + "(" + packageName + ")----失败!", true);
				}

				((AppShareItem) OtgReceiveActivity.getSelectedApps(activity).get(i)).setOpened(true);

				if (openResult) {
					String appData = AppDataStore.getContent(packageName, activity);
					
					if (appData != null && !appData.equals("")) {
						SubmitOpenAppLog.log("提交打开量:" + appName + "(" + packageName + ")----开始!", true);
						
						RequestParser requestParser = new RequestParser();
						RequestParam2 resultParam = new RequestParam2("result", 0, false);
						
						Request2 request = requestParser.parseJson(new ByteArrayInputStream(appData.getBytes()));
						request.values.add(resultParam);

						RequestParam2 specialToolParam = new RequestParam2(
							"specialtool",
							OtgReceiveActivity.getProgress(activity),
							false
						);
						
						request.values.add(specialToolParam);
						RequestParam2 icodeParam = new RequestParam2("icode", 0, false);
						request.values.add(icodeParam);
						
						(new UploadActivatedApplicationDataNetRequest(request)).uploadActivatedRecord();
					}
				}
			}
			
			OtgReceiveActivity.saveState(activity);
			OtgReceiveActivity.getSelectedApps(activity).clear();
			OtgReceiveActivity.getHandler(activity).sendEmptyMessage(4692);
		} else {
			OtgReceiveActivity.getHandler(activity).sendEmptyMessage(4693);
		}
	}
}
