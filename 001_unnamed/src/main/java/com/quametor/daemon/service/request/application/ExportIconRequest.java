package com.quametor.daemon.service.request.application;

import android.net.Uri;

import com.quametor.daemon.service.request.SendRequest;

import unnamed.AppContext;
import unnamed.AppManager;
import java.net.Socket;

/** app/exporticon?packagename=: the application's icon as PNG bytes (empty when unknown). */
public class ExportIconRequest extends SendRequest {
	private String packageName;
	private byte[] icon;

	public ExportIconRequest(Socket socket, Uri uri) {
		super(socket, uri);
	}

	@Override
	public void getParameter() {
		packageName = requestUri.getQueryParameter("packagename");
	}

	@Override
	public void excuteRequest() {
		icon = new AppManager(AppContext.getContext()).getAppIcon(packageName);
	}

	@Override
	public void send() {
		writeBytesToSocketStream(icon);
	}
}
