/*
 * Handles SettingActivity's update check results on the main thread. Code 0 shows a network error,
 * code 2 shows that no new version exists, and code 1 replaces any current update dialog with a
 * new one built from the activity's update result. The loading view is dismissed for all three
 * codes.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.activity.SettingActivity;

public class SettingHandler extends Handler {

	final SettingActivity activity;
	
	public SettingHandler(SettingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			SettingActivity.dismissLoading(activity);
			Toast.makeText(
					activity,
					activity.getResources().getString(R.string.tips_network_null),
					Toast.LENGTH_SHORT).show();
			break;
		case 1:
			SettingActivity.dismissLoading(activity);
			// Stops the old dialog's download before dropping it, so two downloads never run
			// together.
			if (SettingActivity.getUpdateDialog(activity) != null) {
				SettingActivity.getUpdateDialog(activity).cancelDownload();
				SettingActivity.setUpdateDialog(activity, null);
			}
			// Needs a non-null update result for its url, version code and description.
			SettingActivity.setUpdateDialog(activity, new UpdateDialog(activity,R.style.Theme_Dialog, SettingActivity
					.getUpdateResult(activity).getUrl(),SettingActivity.getUpdateResult(activity).getVersionCode()));
			SettingActivity.getUpdateDialog(activity).setDescription(SettingActivity.getUpdateResult(activity)
					.getDescription());
			// Dismissing the dialog cancels its download through DismissListener.
			SettingActivity.getUpdateDialog(activity)
					.setOnDismissListener(new DismissListener(this));
			// Shows the dialog only if it is not showing already.
			if (SettingActivity.getUpdateDialog(activity) != null && 
					!SettingActivity.getUpdateDialog(activity).isShowing()) {
				SettingActivity.getUpdateDialog(activity).show();
			}
			break;
		case 2:
			SettingActivity.dismissLoading(activity);
			Toast.makeText(
					activity,
					activity.getResources().getString(R.string.tips_version_null),
					Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

}
