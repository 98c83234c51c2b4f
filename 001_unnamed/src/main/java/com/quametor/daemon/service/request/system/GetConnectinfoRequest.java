/*
 * Reports connection details: send serializes the client socket with
 * SocketSerializer.buildSocketXml and writes the text back. No parameters are read and
 * excuteRequest does nothing, so all work happens in send.
 */
package com.quametor.daemon.service.request.system;

import android.net.Uri;

import com.quametor.daemon.service.request.SendRequest;

import java.net.Socket;

import unnamed.SocketSerializer;
import unnamed.StringUtils;

/**
 * 获取网络连接信息
 */
public class GetConnectinfoRequest extends SendRequest {

	public GetConnectinfoRequest(Socket socket, Uri uri) {
		super(socket, uri);
	}

	@Override
	public void getParameter() {
		// 读取网络信息无需带参数
	}

	@Override
	public void send() {
		this.writeBytesToSocketStream(StringUtils.toStream(SocketSerializer.buildSocketXml(clientSocket)), DATATYPE_TEXT);
	}

	@Override
	public void excuteRequest() {
		// 读取网络信息无需数据库操作
	}
}
