/*
 * Returns the phone's SMS messages, or only their count, to the client as text. getParameter sets
 * needData from the query, excuteRequest builds sendingXml through SmsSerializer, and send writes
 * it, so send must come after excuteRequest.
 */
package com.quametor.daemon.service.request.sms;

import android.net.Uri;

import java.net.Socket;

import unnamed.SmsSerializer;
import unnamed.StringUtils;

public class ExportSmsRequest extends SmsSendRequest {

	/* 
	 * 参数：是否带回短信正文
	 */
	private static final String PARAMETER_NEEDDATA = "needdata";
	private static final String RESULTCODE_NEEDDATA = "1";
	private static final String RESULTCODE_NOTNEEDDATA = "0";
	
	/*
	 * 默认带回短信正文
	 */
	private boolean needData = true;
	
	/*
	 * 返回数据
	 */
	private String sendingXml;

	public ExportSmsRequest(Socket socket, Uri uri) {
		super(socket, uri);
	}

	@Override
	public void getParameter() {
		String resultChar = requestUri.getQueryParameter(PARAMETER_NEEDDATA);
		// Only the exact value "0" turns the bodies off; a missing parameter, "1" or any other
		// value keeps needData true.
		needData = resultChar == null || !resultChar.equals(RESULTCODE_NOTNEEDDATA);
	}

	@Override
	public void send() {
		this.writeBytesToSocketStream(StringUtils.toStream(sendingXml), DATATYPE_TEXT);
	}

	@Override
	public void excuteRequest() {
		if (needData) {
			sendingXml = SmsSerializer.buildList(getSmsApi().getAll(), isXml);
		} else {
			sendingXml = SmsSerializer.buildCount(getSmsApi().count(), isXml);
		}
	}
}
