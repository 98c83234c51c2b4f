/*
 * Reads the messages to send from the socket as text in receive, then in excuteRequest parses them
 * with SmsLoader, using isXml, and hands the parsed list to sendMessages; the stream field carries
 * data between the two steps.
 */
package com.quametor.daemon.service.request.sms;

import android.net.Uri;

import java.io.InputStream;
import java.net.Socket;

import unnamed.SmsLoader;
import unnamed.StringUtils;

/**
 * 发送一个或多个短信
 */
public class SendSmsRequest extends SmsReceiveRequest {

	/*
	 * 需发送的短信数据
	 */
	private InputStream recieveData;

	public SendSmsRequest(Socket socket, Uri uri) {
		super(socket, uri);
	}

	@Override
	public void getParameter() {
		// 发送短信无需带参数
	}

	@Override
	public void receive() {
		recieveData = StringUtils.toStream(readStringFromSocketStream());
	}

	@Override
	public void excuteRequest() {
		getSmsApi().sendMessages(new SmsLoader().load(recieveData, isXml));
	}
}
