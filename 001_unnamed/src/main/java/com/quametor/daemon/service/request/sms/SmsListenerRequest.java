/*
 * Subscribes to new SMS for the client: excuteRequest registers mSmsListener, an
 * SmsListenerAdapter wrapping this request, through the provider's startListening, and send writes
 * nothing in this step.
 */
package com.quametor.daemon.service.request.sms;

import android.net.Uri;

import java.net.Socket;
import java.util.List;

import unnamed.SmsListenerAdapter;

/**
 * 订阅新短信，并把新接收到的短信发送回PC端
 */
public class SmsListenerRequest extends SmsSendRequest {

	/**
	 * 短信接口监听器
	 */
	public interface SmsListener {

		/**
		 * The parameter is a raw List, so its element type is not checked here.
		 */
		public void onSmsComing(List smses);
	}

	/*
	 * 监听器
	 */
	private SmsListener mSmsListener = new SmsListenerAdapter(this);

	public SmsListenerRequest(Socket socket, Uri uri) {
		super(socket, uri);
	}

	@Override
	public void getParameter() {
		// 获取短信订阅无需带参数
	}

	@Override
	public void send() {
		// 此处无需发送数据
	}

	@Override
	public void excuteRequest() {
		getSmsApi().startListening(mSmsListener);
	}
}
