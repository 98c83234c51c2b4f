/*
 * Returns all videos as XML: excuteRequest serializes getAll from the store chosen by SDK version
 * into sendingXml, and send writes it, so send must come after excuteRequest.
 */
package com.quametor.daemon.service.request.video;

import android.net.Uri;

import java.net.Socket;

import unnamed.StringUtils;
import unnamed.VideoSerializer;

public class ExportVideoRequest extends VideoSendRequest {

	/*
	 * 返回数据
	 */
	private String sendingXml;

	public ExportVideoRequest(Socket socket, Uri uri) {
		super(socket, uri);
	}

	@Override
	public void getParameter() {
		// 获取全部视频无需带参数
	}

	@Override
	public void send() {
		this.writeBytesToSocketStream(StringUtils.toStream(sendingXml), DATATYPE_TEXT);
	}

	@Override
	public void excuteRequest() {
		sendingXml = VideoSerializer.buildVideoXml(getVideoApi().getAll());
	}
}
