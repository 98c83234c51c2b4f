package com.quametor.daemon.service.request.application;

import android.net.Uri;

import android.util.Base64;

import com.quametor.daemon.service.request.SendRequest;

import unnamed.AppContext;
import unnamed.AppInfo;
import unnamed.AppManager;
import unnamed.StringUtils;
import unnamed.XmlWriter;

import java.util.List;
import java.net.Socket;

/** app/exportallicon: the icons of the applications the daemon scanned, as <icons><icon packagename data(base64)/>. */
public class ExportAllIconRequest extends SendRequest {
	private String sendingXml;

	public ExportAllIconRequest(Socket socket, Uri uri) {
		super(socket, uri);
	}

	@Override
	public void getParameter() {
	}

	@Override
	public void excuteRequest() {
		AppManager manager = new AppManager(AppContext.getContext());
		List apps = AppManager.cachedApps != null ? AppManager.cachedApps : manager.listInstalledApps();
		XmlWriter w = new XmlWriter("icons");
		for (Object o : apps) {
			String pkg = ((AppInfo) o).getPackageName();
			byte[] icon = manager.getAppIcon(pkg);
			w.start("icon").attr("packagename", pkg)
					.attr("data", icon == null ? "" : Base64.encodeToString(icon, Base64.NO_WRAP)).end("icon");
		}
		sendingXml = w.finish();
	}

	@Override
	public void send() {
		writeBytesToSocketStream(StringUtils.toStream(sendingXml), DATATYPE_TEXT);
	}
}
