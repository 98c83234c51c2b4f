/*
 * Does the same version-based store selection as the receive side, for requests that write data
 * back to the client. The constructor fills one store and getContactApi hands that store to
 * subclasses.
 */
package com.quametor.daemon.service.request.contact;

import android.net.Uri;

import com.quametor.daemon.service.request.SendRequest;

import java.net.Socket;

import unnamed.AppContext;
import unnamed.DataChannel;
import unnamed.PhoneContactStore;
import unnamed.SimContactStore;

/**
 * 发送联系人版本判断
 */
public abstract class ContactSendRequest extends SendRequest {

	protected PhoneContactStore mContactApiOfHighVersion;

	protected SimContactStore mContactApiOfLowVersion;

	public ContactSendRequest(Socket clientSocket, Uri requestUri) {

		super(clientSocket, requestUri);
		if (AppContext.getSdkVersion() < 5) {
			mContactApiOfLowVersion = new SimContactStore(
					AppContext.getContext());
		} else {
			mContactApiOfHighVersion =  new PhoneContactStore(
					AppContext.getContext());
		}
	}

	/**
	 * Repeats the constructor's test, so it returns the field that was filled as long as
	 * getSdkVersion gives the same answer both times.
	 */
	protected DataChannel getContactApi() {
		if (AppContext.getSdkVersion() < 5)
			return mContactApiOfLowVersion;
		else
			return mContactApiOfHighVersion;
	}
}
