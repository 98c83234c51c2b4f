/*
 * Handles the client's disconnect request: it reads no parameters or data, and excuteRequest
 * broadcasts an Intent with the action com.quametor.daemon.disconnected through the app context
 * for whichever receiver listens on that action.
 */
package com.quametor.daemon.service.request.system;

import android.content.Intent;
import android.net.Uri;

import com.quametor.daemon.service.request.ReceiveRequest;

import java.net.Socket;

import unnamed.AppContext;

/**
 * 客户端响应端口请求后，设置通道断开
 */
public class ExitRequest extends ReceiveRequest {

	public ExitRequest(Socket socket, Uri uri) {
		super(socket, uri);
	}

	@Override
	public void getParameter() {
		// 客户端断开连接无需查询参数
	}

	@Override
	public void receive() {
		// 客户端断开连接无需数据流
	}

	@Override
	public void excuteRequest() {
		// 监听客户端断开连接的请求，广播指定信号，让Service响应断开设备连连接
		Intent intent = new Intent("com.quametor.daemon.disconnected");
		AppContext.getContext().sendBroadcast(intent);
	}
}
