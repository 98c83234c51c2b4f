/*
 * Runs one server time fetch on a background thread and records the server time and the elapsed
 * realtime only when the fetch succeeds. Clearing syncing afterwards allows a later retry.
 */
package unnamed;

import android.os.SystemClock;

class SyncTask implements Runnable {
	final ServerTime owner;

	SyncTask(ServerTime owner) {
		this.owner = owner;
	}

	@Override
	public void run() {

		owner.syncing = true;
		long serverTime = owner.fetchServerTime();
		if (serverTime != 0) {
			owner.serverTimeMillis = serverTime;
			owner.elapsedAtSync = SystemClock.elapsedRealtime();
		}
		owner.syncing = false;
	}
}
