package com.quametor.daemon.service.request.application;

import android.net.Uri;

import com.quametor.daemon.service.request.ReceiveRequest;

import org.json.JSONObject;

import java.net.Socket;

import unnamed.AppContext;
import unnamed.AppDataStore;

/** app/uploadrecord: a record to upload later for its "package"; it is stored as received records are. */
public class UploadRecordRequest extends ReceiveRequest {
	private String content;

	public UploadRecordRequest(Socket socket, Uri uri) {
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
			AppDataStore.saveReceivedContent(new JSONObject(content).getString("package"), content,
					AppContext.getContext());
		} catch (Exception e) {
			e.printStackTrace();
			setProcessResultcode(PROCESS_RESULT_FAILED);
		}
	}
}
