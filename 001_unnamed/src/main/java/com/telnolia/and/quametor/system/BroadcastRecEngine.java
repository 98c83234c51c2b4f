package com.telnolia.and.quametor.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telnolia.and.quametor.activity.PushDialogActivity;
import com.unicom.push.shell.UnicomPush;

/**
 * Starts the background upload, and after a workload upload tells the home screen to refresh the
 * "more" tab's badge. A push the shell hands over opens the push dialog.
 */
public class BroadcastRecEngine extends BroadcastReceiver {

	public static String uploadSuccessAction = "com.telnolia.and.quametor.action.uploadsuccess";

	public static void startBackgroundTask(Context context) {
		context.startService(new Intent(context, UploadService.class));
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (uploadSuccessAction.equals(intent.getAction())) {
			context.sendBroadcast(new Intent("com.telnolia.and.quametor.homepagerecivier")
					.putExtra("action_type", "change_notice_view").putExtra("action_value", 4101));
		} else if (UnicomPush.getBoardcastReceiverAction(context).equals(intent.getAction())) {
			context.startActivity(new Intent(context, PushDialogActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
					.putExtra("bundle", intent.getSerializableExtra("push_message")));
		}
	}
}
