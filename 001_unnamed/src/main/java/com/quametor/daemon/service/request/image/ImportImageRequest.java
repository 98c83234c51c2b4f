package com.quametor.daemon.service.request.image;

import android.net.Uri;

import com.quametor.daemon.service.request.ReceiveRequest;

import java.net.Socket;

import unnamed.AppContext;
import unnamed.ClientSession;
import unnamed.ImageImportCallback;
import unnamed.ImageRepository;

/*
 * 图片接收
 */
public class ImportImageRequest extends ReceiveRequest {

	private static final String PARAMETER_FILEPATH = "filepath";

	public String filePath;

	private boolean recieveSuccess;

	public ImageRepository mImageApi;

	public ImportImageRequest(Socket clientSocket, Uri requestUri) {
		super(clientSocket, requestUri);

		mImageApi = new ImageRepository(AppContext
				.getContext());
	}

	@Override
	public void getParameter() {
		filePath = requestUri.getQueryParameter(PARAMETER_FILEPATH);
	}

	@Override
	public void receive() {

		// The path goes to readFileFromSocketStream exactly as the client sent it, and the boolean
		// result decides which branch excuteRequest takes.
		recieveSuccess = readFileFromSocketStream(filePath);

	}

	@Override
	public void excuteRequest() {

		if (recieveSuccess) {
			ClientSession mClientSession = new ClientSession(AppContext
					.getContext(), clientSocket);
			mClientSession.scanMedia(filePath, "image/*",
					new ImageImportCallback(this));
		} else {
			writeBytesToSocketStream(null, DATATYPE_TEXT);
		}

	}

	@Override
	public void excuteResult() {
		// answered by excuteRequest or its callback
	}
}
