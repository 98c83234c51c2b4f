/*
 * In excuteRequest, turns the contact store's listCompleted result into XML with GroupWriter. The
 * send step then writes that text to the socket, so send must come after excuteRequest.
 */
package com.quametor.daemon.service.request.contact;

import android.net.Uri;

import java.net.Socket;

import unnamed.GroupWriter;
import unnamed.StringUtils;

public class ExportGroupRequest extends ContactSendRequest {
	private String sendingXml;

	public ExportGroupRequest(Socket clientSocket, Uri requestUri) {
		super(clientSocket, requestUri);
	}

	@Override
	public void getParameter() {

	}

	@Override
	public void excuteRequest() {
		sendingXml = GroupWriter.groupsToXml(getContactApi().listCompleted());
	}

	@Override
	public void send() {
		writeBytesToSocketStream(
				StringUtils.toInputStream(sendingXml),
				DATATYPE_TEXT);
	}

}
