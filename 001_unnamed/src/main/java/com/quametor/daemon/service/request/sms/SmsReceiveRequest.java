/*
 * Base for SMS requests that read data from the client: the constructor creates exactly one
 * provider, LegacySmsProvider when the SDK version is below 4 and DefaultSmsProvider otherwise,
 * and getSmsApi repeats the same test to return that one.
 */
package com.quametor.daemon.service.request.sms;

import android.net.Uri;

import com.quametor.daemon.service.request.ReceiveRequest;

import java.net.Socket;

import unnamed.AppContext;
import unnamed.DefaultSmsProvider;
import unnamed.LegacySmsProvider;
import unnamed.SmsProvider;

public abstract class SmsReceiveRequest extends ReceiveRequest {

	public SmsReceiveRequest(Socket socket, Uri uri) {
		super(socket, uri);
		
		if (AppContext.getSdkVersion() < 4) {
			mSmsApiOfLowVersion = new LegacySmsProvider();
		}
		else {
			mSmsApiOfHighVersion = new DefaultSmsProvider();
		}
	}

	/*
	 * 短信接口
	 */
	protected LegacySmsProvider mSmsApiOfLowVersion;
	protected DefaultSmsProvider mSmsApiOfHighVersion;
	
	/** 获取操作短信接口(适应Android版本) */
	protected SmsProvider getSmsApi() {
		return AppContext.getSdkVersion() < 4 ? mSmsApiOfLowVersion : mSmsApiOfHighVersion;
	}
}
