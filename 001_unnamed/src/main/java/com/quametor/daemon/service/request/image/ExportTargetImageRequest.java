/*
 * Takes the filepath query parameter and asks an ImageRepository for getImagesByPath of that path.
 * It turns the result into XML with ImageWriter and writes the text to the socket in send.
 */
package com.quametor.daemon.service.request.image;

import android.net.Uri;

import com.quametor.daemon.service.request.SendRequest;

import java.net.Socket;

import unnamed.AppContext;
import unnamed.ImageRepository;
import unnamed.ImageWriter;
import unnamed.StringUtils;

public class ExportTargetImageRequest extends SendRequest {

	private static final String PARAMETER_FILEPATH = "filepath";

	private String filePath;

	private String sendingXml;

	private ImageRepository mImageApi;

	public ExportTargetImageRequest(Socket clientSocket, Uri requestUri) {
		super(clientSocket, requestUri);
		mImageApi = new ImageRepository(AppContext
				.getContext());
	}

	@Override
	public void getParameter() {
		filePath = requestUri.getQueryParameter(PARAMETER_FILEPATH);
	}

	@Override
	public void excuteRequest() {

		// filePath goes to getImagesByPath exactly as given, which is null when the parameter is
		// absent.
		sendingXml = ImageWriter.imagesToXml(mImageApi
				.getImagesByPath(filePath));

	}

	@Override
	public void send() {
		writeBytesToSocketStream(StringUtils.toInputStream(sendingXml),
				DATATYPE_TEXT);
	}
}
