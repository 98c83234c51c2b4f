/*
 * Runs one ServerClock sync. It stores a nonzero fetched time with its elapsed base, then clears
 * syncing so that a later call can retry.
 */
package unnamed;

import android.os.SystemClock;

class SyncTask2 implements Runnable {
	final ServerClock outer;

	SyncTask2(ServerClock outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		outer.syncing = true;
		long serverTime = outer.fetchServerTime();
		if (serverTime != 0) {
			outer.serverTime = serverTime;
			outer.elapsedBase = SystemClock.elapsedRealtime();
		}
		outer.syncing = false;
	}
}
