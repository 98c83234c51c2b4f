/*
 * Deletes SMS messages described by the client: receive turns the socket text into a stream, and
 * excuteRequest parses it with SmsLoader, using isXml, and passes the list to deleteAll, so
 * receive must run first.
 */
package com.quametor.daemon.service.request.sms;

import android.net.Uri;

import java.io.InputStream;
import java.net.Socket;

import unnamed.SmsLoader;
import unnamed.StringUtils;

public class DeleteSmsRequest extends SmsReceiveRequest {

	/*
	 * 需删除短信的数据
	 */
	private InputStream recieveData;

	public DeleteSmsRequest(Socket socket, Uri uri) {
		super(socket, uri);
	}

	@Override
	public void getParameter() {
		// 删除短信无需带参数
	}

	@Override
	public void receive() {
		recieveData = StringUtils.toStream(readStringFromSocketStream());
	}

	@Override
	public void excuteRequest() {
		getSmsApi().deleteAll(new SmsLoader().load(recieveData, isXml));
	}
}
