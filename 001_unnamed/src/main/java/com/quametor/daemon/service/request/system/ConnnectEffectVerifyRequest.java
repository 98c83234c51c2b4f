/*
 * Keeps the link checked: send loops, writing the local IP address as text every five seconds for
 * as long as writeBytesToSocketStream returns true.
 */
package com.quametor.daemon.service.request.system;

import android.net.Uri;

import com.quametor.daemon.service.request.SendRequest;

import java.net.Socket;

import com.talletia.modp.flashtransfer.util.TransferUtil;
import unnamed.StringUtils;

/**
 * 连接效果验证(目的：维护长连接，确保设备在连接状态)
 */
public class ConnnectEffectVerifyRequest extends SendRequest {

	public ConnnectEffectVerifyRequest(Socket socket, Uri uri) {
		super(socket, uri);
	}

	@Override
	public void getParameter() {
		// 验证连接状态无需带参数
	}

	@Override
	public void send() {
		try {
			while (this.writeBytesToSocketStream(StringUtils.toStream(
					TransferUtil.getLocalIp()), DATATYPE_TEXT)) {
				// 5秒读取一次IP地址
				Thread.sleep(5 * 1000);
			}
		} catch (Exception e) {
			// A false write ends the loop normally; an interruption or other exception is only
			// printed, and send then returns.
			e.printStackTrace();
		}
	}

	@Override
	public void excuteRequest() {
		// 验证连接状态无需操作其他业务
	}
}
