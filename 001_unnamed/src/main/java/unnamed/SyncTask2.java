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
		long tmp = outer.fetchServerTime();
		if (tmp != 0) {
			outer.serverTime = tmp;
			outer.elapsedBase = SystemClock.elapsedRealtime();
		}
		outer.syncing = false;
	}
}
