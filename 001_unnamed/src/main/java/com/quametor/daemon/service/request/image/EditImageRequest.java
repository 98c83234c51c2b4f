/*
 * Reads a text payload from the socket, parses it into image entries with ImageParser, and applies
 * them through an ImageRepository that the constructor builds on the app context.
 */
package com.quametor.daemon.service.request.image;

import android.net.Uri;

import com.quametor.daemon.service.request.ReceiveRequest;

import java.io.InputStream;
import java.net.Socket;

import unnamed.AppContext;
import unnamed.ImageParser;
import unnamed.ImageRepository;
import unnamed.StringUtils;

/**
 * 编辑图片
 */
public class EditImageRequest extends ReceiveRequest {

	private InputStream recieveData;

	private ImageRepository mImageApi;

	public EditImageRequest(Socket clientSocket, Uri requestUri) {
		super(clientSocket, requestUri);

		mImageApi = new ImageRepository(AppContext
				.getContext());
	}

	@Override
	public void getParameter() {
	}

	@Override
	public void receive() {
		recieveData = StringUtils.toInputStream(readStringFromSocketStream());

	}

	@Override
	public void excuteRequest() {

		// recieveData is set only by receive, so that call must come before this one.
		mImageApi.applyImageActions(new ImageParser().parseImages(recieveData));

	}
}
