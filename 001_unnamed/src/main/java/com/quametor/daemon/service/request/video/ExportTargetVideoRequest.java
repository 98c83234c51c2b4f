/*
 * Returns the record of one video, chosen by its full path: getParameter reads filepath from the
 * query, excuteRequest looks it up with getByPath and serializes it into sendingXml, and send
 * writes that text, so they must run in that order.
 */
package com.quametor.daemon.service.request.video;

import android.net.Uri;

import java.net.Socket;

import unnamed.StringUtils;
import unnamed.VideoSerializer;

public class ExportTargetVideoRequest extends VideoSendRequest {
	
	/*
	 * 参数：视频文件的全路径
	 */
	private static final String PARAMETER_FILEPATH = "filepath";
	
	/*
	 * 参数
	 */
	private String filePath;
	
	/*
	 * 返回数据
	 */
	private String sendingXml;

	public ExportTargetVideoRequest(Socket socket, Uri uri) {
		super(socket, uri);
	}

	@Override
	public void getParameter() {
		filePath = requestUri.getQueryParameter(PARAMETER_FILEPATH);
	}

	@Override
	public void send() {
		this.writeBytesToSocketStream(StringUtils.toStream(sendingXml), DATATYPE_TEXT);
	}

	@Override
	public void excuteRequest() {
		sendingXml = VideoSerializer.buildVideoXml(getVideoApi()
				.getByPath(filePath));
	}
}
