/*
 * Ignores the incoming action. Every broadcast it receives, such as boot completed, restarts the
 * announce flow through PushReceiver.start, so push apps re-coordinate after a reboot.
 */
package com.unicom.push.shell;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.unicom.push.shell.utils.MsgLogger;

/**
 * RebootReceiver 
 * 
 * 接收开机启动的广播
 */
public final class RebootReceiver extends BroadcastReceiver {
    private static final String TAG = RebootReceiver.class.getName();
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		MsgLogger.i(TAG, "action : " + action);
		MsgLogger.e(TAG, "boot completed");
		PushReceiver.start(context);
	}
}
