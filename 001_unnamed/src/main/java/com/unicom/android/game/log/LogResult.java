package com.unicom.android.game.log;

public class LogResult {
	private Status result;
	private LogEvent mEvent;

	public LogResult(Status result, LogEvent event) {
		super();
		this.result = result;
		mEvent = event;
	}

	public Status getResult() {
		return result;
	}

	public LogEvent getmEvent() {
		return mEvent;
	}

	public void setResult(Status result) {
		this.result = result;
	}

	public void setmEvent(LogEvent mEvent) {
		this.mEvent = mEvent;
	}

	enum Status {
		SUCCESS,
		FAILURE
	}
}
