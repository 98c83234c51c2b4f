/*
 * Joins a Wi-Fi network named by the client: getParameter takes ssid and password from the query
 * string, and excuteRequest starts a WifiConnector with the app context and success and failure
 * callbacks built on this request. No data stream is read.
 */
package com.quametor.daemon.service.request.system;

import android.net.Uri;

import com.quametor.daemon.service.request.ReceiveRequest;

import java.net.Socket;

import unnamed.AppContext;
import unnamed.ConnectWifiFailureCallback;
import unnamed.ConnectWifiSuccessCallback;
import unnamed.WifiConnector;

/**
 * 连接指定Wifi热点
 */
public class ConnectWifiRequest extends ReceiveRequest {

	/*
	 * 参数：Wifi热点的SSID；Wifi热点的密码
	 */
	private static final String PARAMETER_SSID = "ssid";
	private static final String PARAMETER_PASSWORD = "password";

	/*
	 * 参数值
	 */
	private String ssid;
	private String password;

	public ConnectWifiRequest(Socket socket, Uri uri) {
		super(socket, uri);
	}

	@Override
	public void getParameter() {
		ssid = requestUri.getQueryParameter(PARAMETER_SSID);
		// Either value is null when the query lacks it; no check is made before both reach
		// WifiConnector.
		password = requestUri.getQueryParameter(PARAMETER_PASSWORD);
	}

	@Override
	public void receive() {
		// 无需数据流
	}

	@Override
	public void excuteRequest() {
		new WifiConnector(AppContext.getContext(), ssid, password,
				new ConnectWifiSuccessCallback(this), new ConnectWifiFailureCallback(
						this)).start();
	}

	@Override
	public void excuteResult() {
		// answered by excuteRequest or its callback
	}
}
