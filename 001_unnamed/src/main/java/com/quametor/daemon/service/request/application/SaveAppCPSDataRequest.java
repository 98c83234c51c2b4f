package com.quametor.daemon.service.request.application;

import android.net.Uri;

import com.quametor.daemon.service.request.ReceiveRequest;

import org.json.JSONObject;

import java.net.Socket;

import unnamed.CpsRecordStore;
import unnamed.StringUtils;

/** app/saveapplicationcps: stores a CPS record and answers with the store's {"resultCode","resultDesc"}. */
public class SaveAppCPSDataRequest extends ReceiveRequest {
	private String content;
	private String result;

	public SaveAppCPSDataRequest(Socket socket, Uri uri) {
		super(socket, uri);
	}

	@Override
	public void getParameter() {
	}

	@Override
	public void receive() {
		content = readStringFromSocketStream();
	}

	@Override
	public void excuteRequest() {
		try {
			result = CpsRecordStore.handleCpsData(new JSONObject(content)).toString();
		} catch (Exception e) {
			e.printStackTrace();
			result = "{\"resultCode\":\"000005\"}";
		}
	}

	@Override
	public void excuteResult() {
		writeBytesToSocketStream(StringUtils.toStream(result), DATATYPE_TEXT);
	}
}
