/*
 * Runs one fetch for ServerTimeClock and stores the time and its elapsedRealtime base only when
 * the result is nonzero. It then clears syncing, so a later getInstance call can retry.
 */
package unnamed;

import android.os.SystemClock;

class ServerTimeTask implements Runnable{
	final ServerTimeClock clock;
	ServerTimeTask(ServerTimeClock clock){
		this.clock = clock;
	}
	public void run(){
		clock.syncing = true;
		long st = clock.fetchServerTime();
		if(st != 0){
			clock.serverTime = st;
			clock.elapsedBase = SystemClock.elapsedRealtime();
		}
		clock.syncing = false;
	}
}
