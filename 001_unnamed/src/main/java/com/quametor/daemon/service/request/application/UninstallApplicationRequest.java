package com.quametor.daemon.service.request.application;

import android.net.Uri;

import com.quametor.daemon.service.request.ReceiveRequest;

import unnamed.AppContext;
import unnamed.AppManager;
import java.net.Socket;

/** app/uninstallapplication?packagename=: asks the system to remove the application. */
public class UninstallApplicationRequest extends ReceiveRequest {
	private String packageName;

	public UninstallApplicationRequest(Socket socket, Uri uri) {
		super(socket, uri);
	}

	@Override
	public void getParameter() {
		packageName = requestUri.getQueryParameter("packagename");
	}

	@Override
	public void receive() {
	}

	@Override
	public void excuteRequest() {
		if (!new AppManager(AppContext.getContext()).uninstallApp(packageName)) {
			setProcessResultcode(PROCESS_RESULT_FAILED);
		}
	}
}
