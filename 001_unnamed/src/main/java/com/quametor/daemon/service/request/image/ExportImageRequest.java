/*
 * Takes the list from getAllImages of an ImageRepository built on the app context and turns it
 * into XML with ImageWriter during excuteRequest. send then writes that text to the socket.
 */
package com.quametor.daemon.service.request.image;

import android.net.Uri;

import com.quametor.daemon.service.request.SendRequest;

import java.net.Socket;

import unnamed.AppContext;
import unnamed.ImageRepository;
import unnamed.ImageWriter;
import unnamed.StringUtils;

/*
 * 相册信息发送
 */
public class ExportImageRequest extends SendRequest {

	private String sendingXml;

	private ImageRepository mImageApi;

	public ExportImageRequest(Socket clientSocket, Uri requestUri) {
		super(clientSocket, requestUri);
		mImageApi = new ImageRepository(AppContext
				.getContext());
	}

	@Override
	public void getParameter() {
	}

	@Override
	public void excuteRequest() {
		sendingXml = ImageWriter.imagesToXml(mImageApi
				.getAllImages());

	}

	@Override
	public void send() {
		// sendingXml is null until excuteRequest runs, so send must follow it.
		writeBytesToSocketStream(StringUtils.toInputStream(sendingXml),
				DATATYPE_TEXT);
	}
}
