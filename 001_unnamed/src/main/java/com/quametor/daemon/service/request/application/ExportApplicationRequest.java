package com.quametor.daemon.service.request.application;

import android.net.Uri;

import com.quametor.daemon.service.request.SendRequest;

import unnamed.AppContext;
import unnamed.AppInfo;
import unnamed.AppManager;
import unnamed.StringUtils;
import unnamed.XmlWriter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.net.Socket;

/** app/exportapplication: the installed applications, as <apps><app .../></apps> or JSON. */
public class ExportApplicationRequest extends SendRequest {
	private String sendingXml;

	public ExportApplicationRequest(Socket socket, Uri uri) {
		super(socket, uri);
	}

	@Override
	public void getParameter() {
	}

	@Override
	public void excuteRequest() {
		sendingXml = appsToString(new AppManager(AppContext.getContext()).listInstalledApps(), isXml);
	}

	@Override
	public void send() {
		writeBytesToSocketStream(StringUtils.toStream(sendingXml), DATATYPE_TEXT);
	}

	static String appsToString(List apps, boolean xml) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Object o : apps) {
			AppInfo a = (AppInfo) o;
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("packagename", a.getPackageName());
			row.put("label", a.getLabel());
			row.put("versionname", a.getVersionName());
			row.put("versioncode", a.getType());
			row.put("size", a.getSize());
			row.put("sourcedir", a.getSourceDir());
			row.put("installtype", a.getInstallType());
			row.put("storage", a.getStorageLocation());
			rows.add(row);
		}
		return XmlWriter.rows("apps", "app", rows, xml);
	}
}
