/*
 * Receives the transfer broadcasts that WifiServiceView registers and routes each one back into
 * that page. Install notices and send results go to its dispatch helpers. A user-info broadcast
 * either ends the session when the slave reports offline, or is handed on as a new connection.
 */
package com.telnolia.and.quametor.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telnolia.and.quametor.activity.ServiceActivity;
import com.talletia.modp.flashtransfer.model.Userinfo;
import com.talletia.modp.flashtransfer.util.TransferUtil;

import unnamed.CloseWifiApTask;
import unnamed.TransLog;

// 从机数据接收器
public class WifiServiceView$UserInfoReceiver extends BroadcastReceiver {
	/**
	 * Page that every broadcast is forwarded to; it is set once by the constructor.
	 */
	final WifiServiceView pageView;

	public WifiServiceView$UserInfoReceiver(WifiServiceView pageview) {
		super();
		pageView = pageview;
	}

	/**
	 * Lets code that holds only the receiver reach the page, as CloseWifiApTask does when it is
	 * given this receiver.
	 */
	public static WifiServiceView getPageView(WifiServiceView$UserInfoReceiver receiver) {
		return receiver.pageView;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.talletia.modp.flashtransfer.receiver.action.APP_INSTALL")) {
			String appName = intent.getStringExtra("appName");
			String time = intent.getStringExtra("time");
			String message = intent.getStringExtra("message");
			Userinfo userinfo = TransferUtil.parseUserinfo(message);
			// Stored on the page before dispatching, so later steps can read the sender's details.
			pageView.currentUserInfo = userinfo;
			WifiServiceView.dispatchAppInstalled(pageView, appName, time, userinfo);
		} else if (intent.getAction().equals("com.talletia.modp.flashtransfer.receiver.action.APP_SEND_RESULT")) {
			String message = intent.getStringExtra("message");
			WifiServiceView.dispatchSendResult(pageView, message);
		} else if (intent.getAction().equals("com.talletia.modp.flashtransfer.receiver.action.USER_INFO")) {
			String message = intent.getStringExtra("message");
			String status = intent.getStringExtra("status");
			Userinfo userinfo = TransferUtil.parseUserinfo(message);
			pageView.currentUserInfo = userinfo;
			// Any status other than "offline" counts as a new connection, and the raw message is
			// passed on to be parsed again there.
			if ("offline".equals(status)) {
				TransLog.log("\u4ECE\u673A\u5DF2\u65AD\u5F00\u8FDE\u63A5...");
				// 没有手机号但有IMSI时,停止热点并显示验证框
				if ("".equals(userinfo.getPhoneNum()) && !"0".equals(userinfo.getImsi())) {
					(new Thread(new CloseWifiApTask(this))).start();
					// Passing true makes a later confirmed number lead to the transfer-done action
					// instead of continuing to send.
					pageView.showProVerify(userinfo, true);
				} else {
					WifiServiceView.getNavigator(pageView).onAction("", ServiceActivity.MSG_TRANSFER_DONE);
				}
			} else {
				WifiServiceView.dispatchSlaveConnected(pageView, message, status);
			}
		}
	}
}
