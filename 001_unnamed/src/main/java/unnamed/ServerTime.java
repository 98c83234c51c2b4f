/*
 * Keeps a clock aligned with the server. The first getInstance call starts a background SyncTask
 * that reads a servertime header, and later readings add the time elapsed since that sync. The
 * syncing flag stops a second fetch from starting while one runs. A failed fetch leaves the time
 * at zero, so the next getInstance tries again.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpHead;

public class ServerTime {

	private static ServerTime instance;
	/**
	 * These fields are shared with SyncTask on another thread, so they are volatile.
	 */
	volatile long serverTimeMillis;
	volatile long elapsedAtSync;
	volatile boolean syncing;

	private ServerTime() {
	}

	public synchronized static ServerTime getInstance() {
		if (instance == null) {
			instance = new ServerTime();
		}
		instance.refreshIfNeeded();
		return instance;
	}

	private void refreshIfNeeded() {
		if (serverTimeMillis == 0 && !syncing) {
			syncing = true;
			Thread sync = new Thread(new SyncTask(this));
			sync.start();
		}
	}

	/**
	 * Sends a HEAD request and parses the servertime header as a long. A non-200 status, a missing
	 * header or a value that cannot be parsed all give 0.
	 */
	final long fetchServerTime() {
		long serverTime = 0L;
		HttpHead head = new HttpHead(ApiUrls.timeUrl);
		HttpClient client = HttpClientFactory.newHttpClient();
		try {
			HttpResponse response = client.execute(head);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String serverTimeString = response.getFirstHeader("servertime")
						.getValue();
				serverTime = Long.parseLong(serverTimeString);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return serverTime;
	}

	/**
	 * Example: if the sync read server time 1,000,000 when elapsed realtime was 5,000, then at
	 * elapsed 8,000 this returns 1,003,000. Elapsed realtime keeps counting during sleep and is
	 * not affected by changes to the device clock. Until a sync succeeds, the device clock is
	 * used.
	 */
	public long getCurrentTimeMillis() {
		if (serverTimeMillis == 0) {
			return System.currentTimeMillis();
		} else {
			return serverTimeMillis
					+ (SystemClock.elapsedRealtime() - elapsedAtSync);
		}
	}

	public Date getDate() {
		return new Date(getCurrentTimeMillis());
	}
}
