/*
 * Reports how the device is connected: send writes the text from
 * NetConnectStateWriter.connectStateToJson to the socket, while getParameter and excuteRequest do
 * nothing, so this request relies only on send.
 */
package com.quametor.daemon.service.request.system;

import android.net.Uri;

import com.quametor.daemon.service.request.SendRequest;

import java.net.Socket;

import unnamed.NetConnectStateWriter;
import unnamed.StringUtils;

/**
 * 获取网络连接方式
 */
public class NetConnectStateRequest extends SendRequest {

	public NetConnectStateRequest(Socket socket, Uri uri) {
		super(socket, uri);
	}

	@Override
	public void getParameter() {
		// 读取连接方式无需带参数
	}

	@Override
	public void send() {
		this.writeBytesToSocketStream(StringUtils.toStream(NetConnectStateWriter
				.connectStateToJson()), DATATYPE_TEXT);
	}

	@Override
	public void excuteRequest() {
		// 读取连接方式无需数据库操作
	}
}
