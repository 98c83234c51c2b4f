/*
 * Answers a contact export request with text built by ContactWriter2 and writes it to the socket
 * as DATATYPE_TEXT. The needdata query parameter chooses between the full contact listing
 * (listEntries and listPending) and only the counts (countEntries and countBlocks).
 */
package com.quametor.daemon.service.request.contact;

import android.net.Uri;

import java.net.Socket;

import unnamed.ContactWriter2;
import unnamed.StringUtils;

public class ExportContactRequest extends ContactSendRequest {

	private static final String PARAMETER_NEEDDATA = "needdata";

	private static final String RESULTCODE_NEEDDATA = "1";

	private static final String RESULTCODE_NOTNEEDDATA = "0";
	private boolean needData = true;

	private String sendingXml;

	public ExportContactRequest(Socket clientSocket, Uri requestUri) {
		super(clientSocket, requestUri);
	}

	@Override
	public void getParameter() {
		String retstr = this.requestUri.getQueryParameter(PARAMETER_NEEDDATA);
		// Only an exact "0" turns the data off. A missing value or anything else, for example
		// "false" or "1", keeps the full listing.
		if (retstr == null || !retstr.equals(RESULTCODE_NOTNEEDDATA)) {
			needData = true;
		} else {
			needData = false;
		}

	}


	@Override
	public void excuteRequest() {
		if (needData) {
			sendingXml = ContactWriter2.contactsToString(
					getContactApi().listEntries(),
					getContactApi().listPending(), isXml);
		} else {
			sendingXml = ContactWriter2.contactCountToString(
					getContactApi().countEntries(),
					getContactApi().countBlocks(), isXml);
		}

	}

	@Override
	public void send() {
		// sendingXml is null until excuteRequest runs, so send must follow it.
		writeBytesToSocketStream(
				StringUtils.toInputStream(sendingXml),
				DATATYPE_TEXT);
	}

}
