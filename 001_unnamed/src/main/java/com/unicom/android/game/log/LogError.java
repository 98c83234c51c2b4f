package com.unicom.android.game.log;

import unnamed.RequestError;

public class LogError extends RequestError {

	private static final long serialVersionUID = 1L;
	
	private LogEvent mEvent;

	public LogError(LogEvent event) {
		this.mEvent = event;
	}

	public LogEvent getmEvent() {
		return mEvent;
	}

	public void setmEvent(LogEvent mEvent) {
		this.mEvent = mEvent;
	}
}
