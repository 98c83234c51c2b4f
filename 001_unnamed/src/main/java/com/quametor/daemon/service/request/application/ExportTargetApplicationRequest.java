package com.quametor.daemon.service.request.application;

import android.net.Uri;

import com.quametor.daemon.service.request.SendRequest;

import unnamed.AppContext;
import unnamed.AppManager;
import unnamed.StringUtils;
import java.net.Socket;

/** app/exporttargetapplication?packagename=: one installed application, as exportapplication gives it. */
public class ExportTargetApplicationRequest extends SendRequest {
	private String packageName;
	private String sendingXml;

	public ExportTargetApplicationRequest(Socket socket, Uri uri) {
		super(socket, uri);
	}

	@Override
	public void getParameter() {
		packageName = requestUri.getQueryParameter("packagename");
	}

	@Override
	public void excuteRequest() {
		sendingXml = ExportApplicationRequest.appsToString(
				new AppManager(AppContext.getContext()).queryAppInfo(packageName, null), isXml);
	}

	@Override
	public void send() {
		writeBytesToSocketStream(StringUtils.toStream(sendingXml), DATATYPE_TEXT);
	}
}
