/*
 * Base for requests whose result step writes nothing; subclasses implement the abstract send().
 */
package com.quametor.daemon.service.request;

import android.net.Uri;

import java.net.Socket;

public abstract class SendRequest extends Request {
	
	public SendRequest(Socket clientSocket, Uri requestUri) {
		super(clientSocket, requestUri);
	}
	
	public abstract void send();

	@Override
	public void excuteResult() {
	}


}
