/*
 * Estimates server time by fetching it once in the background and then adding the device's time
 * since boot. Each getInstance call starts a SyncTask2 thread when no server time is held and no
 * sync is running, so a failed fetch is retried on the next call. Until a sync succeeds, now()
 * returns the device clock.
 */
package unnamed;

import android.os.SystemClock;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpHead;

public class ServerClock{

	private static ServerClock  instance;
	
	/**同步时系统自开机启动后流逝的时间*/
	volatile long elapsedBase;
	/**服务器时间*/
	volatile long serverTime;
	/**正在同步服务器时间，避免多重连接同步时间*/
	volatile boolean syncing;
	
	private ServerClock(){};
	
	public static synchronized ServerClock getInstance(){
		if(instance == null){
			instance = new ServerClock();
		}
		instance.startSync();
		return instance;
	}
	
	private  void startSync(){
		if(serverTime==0 && !syncing){//如果同步过一次则不再同步
			syncing = true;
			Thread t = new Thread(new SyncTask2(this));
			t.start();
		}
	}

	/**
	 * Sends a HEAD request to TimeApi.TIME_URL and parses its "servertime" header as a long. A
	 * non-200 status, a missing header or a value that does not parse all yield 0.
	 */
	final  long fetchServerTime() {
		long ret = 0;
		HttpHead headRequest = new HttpHead(TimeApi.TIME_URL);
		HttpClient client = HttpClientFactory.create();
		try {
			HttpResponse response = client.execute(headRequest);
			if (response.getStatusLine().getStatusCode() == 200) {
				Header header = response.getFirstHeader("servertime");
				String timeStr = header.getValue();
				ret = Long.parseLong(timeStr);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}
	
	public long now(){
		long ret = 0;
		if(serverTime == 0){
			ret = System.currentTimeMillis();
		}else{
			// Example: serverTime 1,000,000 stored at elapsed 5,000, with elapsed now 8,000, gives
			// 1,003,000. elapsedRealtime is not moved by changes to the wall clock.
			long elapsed = SystemClock.elapsedRealtime() - elapsedBase;	
			ret = serverTime + elapsed;
		}

		return ret;
	}

}
