package com.unicom.android.game.log;

/**
 * Told whether one event's upload was accepted by the log server.
 */
public interface LogResultListener {
	void onLogResult(boolean success);
}
