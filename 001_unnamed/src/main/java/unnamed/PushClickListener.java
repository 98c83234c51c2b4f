/*
 * Handles a click in the push dialog by first reporting the click. For push types 1 and 2 it opens
 * the download link in a VIEW intent and reports download start and success right away. For other
 * types it starts LoadingActivity only when the home page is not alive. In every case it then
 * starts a PushLogThread with the push parameters and finishes the dialog activity.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.telnolia.and.quametor.activity.HomePageActivity;
import com.telnolia.and.quametor.activity.LoadingActivity;
import com.telnolia.and.quametor.activity.PushDialogActivity;

import java.util.Map;

public class PushClickListener implements View.OnClickListener {
	final PushDialogActivity activity;
	private final Map params;

	public PushClickListener(PushDialogActivity activity, Map params) {
		this.activity = activity;
		this.params = params;
	}

	@Override
	public void onClick(View v) {
		AnalyticsReporter.getInstance(activity).reportPushClick("click", PushDialogActivity.getPushId(activity), "");

		if (PushDialogActivity.getPushType(activity) == 1 || PushDialogActivity.getPushType(activity) == 2) {
			String downloadUrl = PushDialogActivity.getDownloadUrl(activity) == null ? "" : PushDialogActivity.getDownloadUrl(activity);
			PushDialogActivity.setDownloadUrl(activity, downloadUrl);
			
			if (!PushDialogActivity.getDownloadUrl(activity).startsWith("http")) {
				PushDialogActivity.setDownloadUrl(activity, "http://" + PushDialogActivity.getDownloadUrl(activity));
			}

			Uri downloadUri = Uri.parse(PushDialogActivity.getDownloadUrl(activity));
			Intent downloadIntent = new Intent("android.intent.action.VIEW", downloadUri);
			activity.startActivity(downloadIntent);
			AnalyticsReporter.getInstance(activity).reportPushClick("downstart", PushDialogActivity.getPushId(activity), "");
			AnalyticsReporter.getInstance(activity).reportPushClick("downsuccess", PushDialogActivity.getPushId(activity), "");
		} else if (!HomePageActivity.activityAlive) {
			Intent intent = new Intent(activity, LoadingActivity.class);
			activity.startActivity(intent);
		}

		(new PushLogThread(this, params)).start();
		activity.finish();
	}
}
