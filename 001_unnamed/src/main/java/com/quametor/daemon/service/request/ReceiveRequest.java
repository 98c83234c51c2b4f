/*
 * Gives receiving requests a result step that replies with only the status header and a zero
 * payload length, and declares receive() for subclasses to implement.
 */
package com.quametor.daemon.service.request;

import android.net.Uri;

import java.net.Socket;

public abstract class ReceiveRequest extends Request {

	public ReceiveRequest(Socket clientSocket, Uri requestUri) {
		super(clientSocket, requestUri);
	}

	@Override
	public void excuteResult() {
		this.writeBytesToSocketStream(null);
	}
	
	public abstract void receive();
}
