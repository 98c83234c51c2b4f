/*
 * Reads a text payload from the socket, parses it into person entries with PersonParser and
 * appends them to the contact store chosen by version.
 */
package com.quametor.daemon.service.request.contact;

import android.net.Uri;

import java.io.InputStream;
import java.net.Socket;

import unnamed.PersonParser;
import unnamed.StringUtils;

/**
 * 编辑联系人
 */
public class EditContactRequest extends ContactReceiveRequest {

	private InputStream recieveData;

	public EditContactRequest(Socket clientSocket, Uri requestUri) {
		super(clientSocket, requestUri);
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

		PersonParser parser = new PersonParser();

		// Needs receive to have set recieveData first, and passes the inherited isXml flag on to
		// the parser.
		getContactApi().appendEntries(
				parser.parse(recieveData, isXml));

	}
}
