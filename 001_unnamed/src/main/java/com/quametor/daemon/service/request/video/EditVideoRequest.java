/*
 * Applies video changes sent by the client: receive wraps the socket text in a stream, and
 * excuteRequest parses it with VideoXmlParser and passes the result to applyActions on the store
 * chosen by SDK version.
 */
package com.quametor.daemon.service.request.video;

import android.net.Uri;

import java.io.InputStream;
import java.net.Socket;

import unnamed.StringUtils;
import unnamed.VideoXmlParser;

public class EditVideoRequest extends VideoReceiveRequest {

	/*
	 * 需修改Video的数据
	 */
	private InputStream recieveData;

	public EditVideoRequest(Socket socket, Uri uri) {
		super(socket, uri);
	}

	@Override
	public void getParameter() {
		// 修改视频无需带参数
	}

	@Override
	public void receive() {
		recieveData = StringUtils.toStream(readStringFromSocketStream());
	}

	@Override
	public void excuteRequest() {
		getVideoApi().applyActions(new VideoXmlParser().parseVideos(recieveData));
	}
}
