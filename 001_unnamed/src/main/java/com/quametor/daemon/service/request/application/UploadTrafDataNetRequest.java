package com.quametor.daemon.service.request.application;

import unnamed.Request2;

/** Uploads a traffic record of a received application: its fields posted to <path>/uploadTrafData.jsp. */
public class UploadTrafDataNetRequest {
	private final Request2 request;

	public UploadTrafDataNetRequest(Request2 request) {
		this.request = request;
	}

	public Object uploadActivatedRecord() {
		return UploadActivatedApplicationDataNetRequest.post(request, "uploadTrafData.jsp");
	}
}
