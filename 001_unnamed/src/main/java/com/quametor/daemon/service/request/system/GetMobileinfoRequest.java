/*
 * Reports device information: send asks MobileInfoWriter for the text, in the format chosen by
 * isXml, and writes it to the socket; getParameter and excuteRequest are empty, so send does all
 * the work.
 */
package com.quametor.daemon.service.request.system;

import android.net.Uri;

import com.quametor.daemon.service.request.SendRequest;

import java.net.Socket;

import unnamed.MobileInfoWriter;
import unnamed.StringUtils;

/**
 * 获取设备移动信息
 */
public class GetMobileinfoRequest extends SendRequest {

	public GetMobileinfoRequest(Socket socket, Uri uri) {
		super(socket, uri);
	}

	@Override
	public void getParameter() {
		// 读取移动信息无需带参数
	}

	@Override
	public void send() {
		this.writeBytesToSocketStream(StringUtils.toStream(MobileInfoWriter.mobileInfoToString(isXml)),
				DATATYPE_TEXT);
	}

	@Override
	public void excuteRequest() {
		// 读取移动信息无需数据库操作
	}
}
