package com.quametor.daemon.service.request.application;

import android.net.Uri;

import com.quametor.daemon.service.request.ReceiveRequest;

import unnamed.AppContext;
import unnamed.AppManager;
import java.net.Socket;

/** app/installapplication?filepath=: receives the APK to filepath and hands it to the system installer. */
public class InstallApplicationRequest extends ReceiveRequest {
	private String filePath;
	private boolean recieveSuccess;

	public InstallApplicationRequest(Socket socket, Uri uri) {
		super(socket, uri);
	}

	@Override
	public void getParameter() {
		filePath = requestUri.getQueryParameter("filepath");
	}

	@Override
	public void receive() {
		recieveSuccess = readFileFromSocketStream(filePath);
	}

	@Override
	public void excuteRequest() {
		if (!recieveSuccess || !new AppManager(AppContext.getContext()).installApk(filePath)) {
			setProcessResultcode(PROCESS_RESULT_FAILED);
		}
	}
}
