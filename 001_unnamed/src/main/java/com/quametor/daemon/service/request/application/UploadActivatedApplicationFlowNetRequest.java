package com.quametor.daemon.service.request.application;

import unnamed.Request2;

/** Reports the traffic a received application used: its record's fields posted to <path>/uploadActivatedAppFlow.jsp. */
public class UploadActivatedApplicationFlowNetRequest {
	private final Request2 request;

	public UploadActivatedApplicationFlowNetRequest(Request2 request) {
		this.request = request;
	}

	public Object uploadActivatedAppFlow() {
		return UploadActivatedApplicationDataNetRequest.post(request, "uploadActivatedAppFlow.jsp");
	}
}
