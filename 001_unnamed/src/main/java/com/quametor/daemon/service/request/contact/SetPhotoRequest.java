/*
 * Reads raw bytes from the socket and stores them with writeBlock as the block for the contact
 * named by the contactid query parameter.
 */
package com.quametor.daemon.service.request.contact;

import android.net.Uri;

import java.net.Socket;

public class SetPhotoRequest extends ContactReceiveRequest {

	private static final String PARAMETER_CONTACTID = "contactid";

	private int contactId;

	private byte[] photoBytes;

	public SetPhotoRequest(Socket clientSocket, Uri requestUri) {
		super(clientSocket, requestUri);
	}

	@Override
	public void receive() {
		photoBytes = readBytesFromSocketStream();
	}

	@Override
	public void excuteRequest() {
		// Uses contactId from getParameter and photoBytes from receive, so both must have run
		// before this.
		getContactApi().writeBlock(contactId,photoBytes);
	}

	@Override
	public void getParameter() {
		contactId = Integer.parseInt(requestUri
				.getQueryParameter(PARAMETER_CONTACTID));
	}

}
