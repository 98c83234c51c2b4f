package com.quametor.daemon.service.request.video;

import android.net.Uri;

import java.net.Socket;

import unnamed.AppContext;
import unnamed.ClientSession;
import unnamed.VideoImportCallback;

public class ImportVideoRequest extends VideoReceiveRequest {

	/*
	 * 参数：视频文件的全路径
	 */
	private static final String PARAMETER_FILEPATH = "filepath";

	/*
	 * 参数
	 */
	public String filePath;

	/*
	 * 接收文件是否成功
	 */
	private boolean recieveSuccess;

	public ImportVideoRequest(Socket socket, Uri uri) {
		super(socket, uri);
	}

	@Override
	public void getParameter() {
		filePath = requestUri.getQueryParameter(PARAMETER_FILEPATH);
	}

	@Override
	public void receive() {
		recieveSuccess = readFileFromSocketStream(filePath);
	}

	@Override
	public void excuteRequest() {
		if (recieveSuccess) {
			new ClientSession(AppContext.getContext(), clientSocket).scanMedia(
					filePath, "video/*",
					new VideoImportCallback(this));
		} else {
			// When the file was not received, a reply is written at once with a null stream.
			this.writeBytesToSocketStream(null, DATATYPE_TEXT);
		}
	}

	@Override
	public void excuteResult() {
		// answered by excuteRequest or its callback
	}
}
