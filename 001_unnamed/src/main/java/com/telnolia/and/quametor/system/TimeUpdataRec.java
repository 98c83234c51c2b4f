package com.telnolia.and.quametor.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telnolia.and.quametor.activity.DialogActivity;

import unnamed.TimeUpdateTask;

/**
 * The daily alarms LoadingActivity sets: each one reports the workload in the background and, when
 * records are still waiting, reminds the user with DialogActivity.
 */
public class TimeUpdataRec extends BroadcastReceiver {

	public static final String workNoteUpdateAction = "com.telnolia.and.quametor.action.worknoteupdate";

	private Context context;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (workNoteUpdateAction.equals(intent.getAction())) {
			this.context = context.getApplicationContext();
			new Thread(new TimeUpdateTask(this, this.context)).start();
		}
	}

	public static Context getContext(TimeUpdataRec rec) {
		return rec.context;
	}

	public static void triggerReminder(TimeUpdataRec rec) {
		rec.context.startActivity(new Intent(rec.context, DialogActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
