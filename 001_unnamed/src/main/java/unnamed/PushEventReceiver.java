/*
 * Push callback tied to UnicomDataService that acts only on structured push info and on errors.
 * Incoming info is rebroadcast as an intent, shown in PushDialogActivity and reported as an access
 * event. An error schedules the service to stop after a delay.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.unicom.android.msg.protocol.biz.BizReceiveEvent;
import com.unicom.msg.unipush.UnipushInfo;
import com.telnolia.and.quametor.activity.PushDialogActivity;
import com.telnolia.and.quametor.system.UnicomDataService;

public class PushEventReceiver extends BizReceiveEvent {

	final UnicomDataService service;

	public PushEventReceiver(UnicomDataService service) {
		this.service = service;
	}

	@Override
	public void onReceive(String message) {
	}

	@Override
	public void onConnectError(int code, String message) {
	}

	@Override
	public void onError(int code) {
		Handler handler = UnicomDataService.getHandler(service);
		// Waits 20000 ms on the service's handler; ServiceStopTask then calls stopSelf() on the
		// service.
		handler.postDelayed(new ServiceStopTask(this), 20000);
	}

	@Override
	public void onReceive(byte[] data) {
	}

	public void broadcastPush(UnipushInfo info) {
		Intent intent = new Intent();
		Bundle data = new Bundle();
		data.putString("title", info.title);
		data.putString("desc", info.desc);
		data.putInt("displayType", info.displayType);
		data.putInt("clickType", info.pushType);
		data.putString("clickUrl", info.downloadUrl);
		data.putString("iconUrl", info.iconUrl);
		// The id is stored as a string, and pushType travels under the key "clickType".
		data.putString("pushid", "" + info.pushId);

		intent.putExtra("bundle", data);
		intent.setAction("com.telnolia.android.push");
		service.sendBroadcast(intent);
		// FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service context.
		// The whole info object goes in as an extra, so its type must be Parcelable or
		// Serializable.
		service.startActivity(new Intent(service, PushDialogActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("bundle", info));
	}

	@Override
	public void onReceive(UnipushInfo info) {
		if (info != null) {
			broadcastPush(info);
			AnalyticsReporter reporter = AnalyticsReporter.getInstance(service
					.getApplicationContext());
			reporter.reportPushClick("access",
					"" + info.pushId, "");
		}
	}

}
