/*
 * Reads the contactid query parameter, fetches that contact's block of bytes from the contact
 * store with readBlock, and writes the raw bytes to the socket.
 */
package com.quametor.daemon.service.request.contact;

import android.net.Uri;

import java.net.Socket;

public class ExportPhotoRequest extends ContactSendRequest {

	private static final String PARAMETER_CONTACTID = "contactid";

	private int contactId;

	private byte[] sendingBytes;

	public ExportPhotoRequest(Socket clientSocket, Uri requestUri) {
		super(clientSocket, requestUri);
	}

	@Override
	public void getParameter() {

		// If contactid is missing or not a number, parseInt throws NumberFormatException.
		contactId = Integer.parseInt(requestUri
				.getQueryParameter(PARAMETER_CONTACTID));
	}

	@Override
	public void excuteRequest() {
		sendingBytes = getContactApi().readBlock(contactId);
	}

	@Override
	public void send() {
		writeBytesToSocketStream(sendingBytes);
	}

}
