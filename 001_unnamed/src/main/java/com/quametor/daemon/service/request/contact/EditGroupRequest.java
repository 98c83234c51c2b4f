/*
 * Reads a text payload from the socket, parses it into groups with GroupParser and hands them to
 * the contact store's replaceEntries. The contact edit request calls appendEntries instead.
 */
package com.quametor.daemon.service.request.contact;

import android.net.Uri;

import java.io.InputStream;
import java.net.Socket;

import unnamed.GroupParser;
import unnamed.StringUtils;

public class EditGroupRequest extends ContactReceiveRequest {

	private InputStream recieveData;

	public EditGroupRequest(Socket clientSocket, Uri requestUri) {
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
		// recieveData is set only by receive, so this must run after it.
		getContactApi().replaceEntries(new GroupParser().parseGroups(recieveData));
	}

}
