/*
 * Serializable progress snapshot for a batch task: total, done and failed counts, a status code
 * and a message, each set and read independently.
 */
package unnamed;

import java.io.Serializable;

public class TaskProgress implements Serializable {
	private int mTotal;

	private int mDone;

	private int mFailed;

	private int mStatus;

	private String mMsg;

	public void setStatus(int status) {
		this.mStatus = status;
	}

	public void setMsg(String msg) {
		this.mMsg = msg;
	}

	public int getTotal() {
		return mTotal;
	}

	/**
	 * Nothing ties done plus failed to total, so callers must keep those counts consistent
	 * themselves.
	 */
	public void setTotal(int total) {
		this.mTotal = total;
	}

	public int getDone() {
		return mDone;
	}

	public void setDone(int done) {
		this.mDone = done;
	}

	public int getFailed() {
		return mFailed;
	}

	public void setFailed(int mFailed) {
		this.mFailed = mFailed;
	}

	public String getMsg() {
		return mMsg;
	}

	public int getStatus() {
		return mStatus;
	}

}
