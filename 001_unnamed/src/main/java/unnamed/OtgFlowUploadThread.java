/*
 * For each transfer item marked opened, reads its current traffic bytes as the end traffic and
 * uploads how much traffic the app used. The flow is end minus begin traffic, forced to -1 when
 * negative or when the end reading is -1. For example, begin 5000 and end 12000 give 7000, while
 * end -1 gives -1. The item's stored JSON is parsed into a request, result 0, icode 0 and flow are
 * appended, and the flow upload is sent. All uploads run one after another on this thread.
 */
package unnamed;

import com.quametor.daemon.service.request.application.UploadActivatedApplicationFlowNetRequest;
import com.telnolia.and.quametor.activity.OtgReceiveActivity;

import java.io.ByteArrayInputStream;

public class OtgFlowUploadThread extends Thread {
	final OtgReceiveActivity activity;

	public OtgFlowUploadThread(OtgReceiveActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void run() {
		for (int i = 0; i < OtgReceiveActivity.getTransferItems(activity).size(); i++) {
			if (((AppShareItem) OtgReceiveActivity.getTransferItems(activity).get(i)).isOpened()) {
				((AppShareItem) OtgReceiveActivity.getTransferItems(activity).get(i)).setEndTraffic(
					OtgReceiveActivity.getTrafficBytes(
						activity, 
						((AppShareItem) OtgReceiveActivity.getTransferItems(activity).get(i)).getPackageName()
					)
				);
				
				long appFlow = ((AppShareItem) OtgReceiveActivity.getTransferItems(activity).get(i)).getEndTraffic()
					- ((AppShareItem) OtgReceiveActivity.getTransferItems(activity).get(i)).getBeginTraffic();
				
				if (appFlow < 0L || ((AppShareItem) OtgReceiveActivity.getTransferItems(activity).get(i)).getEndTraffic() == -1L) {
					appFlow = -1L;
				}

				String appData = AppDataStore.getContent(
					((AppShareItem) OtgReceiveActivity.getTransferItems(activity).get(i)).getPackageName(),
					activity
				);

				// Items with null or empty stored data still get their end traffic set, but
				// nothing is sent for them.
				if (appData != null && !appData.equals("")) {
					SubmitOpenAppLog.log("提交流量信息:" + ((AppShareItem) OtgReceiveActivity.getTransferItems(activity).get(i)).getAppName() + "("
						+ ((AppShareItem) OtgReceiveActivity.getTransferItems(activity).get(i)).getPackageName() + ")----开始!", true);

					RequestParser requestParser = new RequestParser();
					RequestParam2 resultParam = new RequestParam2("result", 0, false);
					RequestParam2 flowParam = new RequestParam2("flow", appFlow, false);

					Request2 request = requestParser.parseJson(new ByteArrayInputStream(appData.getBytes()));
					request.values.add(resultParam);
					RequestParam2 icodeParam = new RequestParam2("icode", 0, false);
					request.values.add(icodeParam);
					request.values.add(flowParam);
					
					(new UploadActivatedApplicationFlowNetRequest(request)).uploadActivatedAppFlow();
				}
			}
		}
	}
}
