/*
 * Bulk-inserts SMS messages sent by the client: receive turns the socket text into a stream, and
 * excuteRequest parses it with SmsLoader, using isXml, before calling insertAll, so receive must
 * run first.
 */
package com.quametor.daemon.service.request.sms;

import android.net.Uri;

import java.io.InputStream;
import java.net.Socket;

import unnamed.SmsLoader;
import unnamed.StringUtils;

public class ImportSmsRequest extends SmsReceiveRequest {

	/*
	 * 需批量导入的短信数据
	 */
	private InputStream recieveData;

	public ImportSmsRequest(Socket socket, Uri uri) {
		super(socket, uri);
	}

	@Override
	public void getParameter() {
		// 批量导入短信无需带参数
	}

	@Override
	public void receive() {
		recieveData = StringUtils.toStream(readStringFromSocketStream());
	}

	@Override
	public void excuteRequest() {
		getSmsApi().insertAll(new SmsLoader().load(recieveData, isXml));
	}
}
