/*
 * Singleton clock aligned to server time. getInstance starts a background fetch only while no
 * server time is known and no fetch is running. ServerTimeTask stores the result together with
 * elapsedRealtime at that moment. Until a fetch succeeds, getCurrentTime returns the device clock.
 */
package unnamed;

import android.os.SystemClock;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpHead;

public class ServerTimeClock {
	private static ServerTimeClock instance;
	/**
	 * Zero means not yet synced. These fields are volatile because ServerTimeTask writes them from
	 * its own thread.
	 */
	volatile long serverTime;
	volatile long elapsedBase;
	volatile boolean syncing;
	private final String url = HostSetting.url("http://3g.valronor.cn/interface/ynstore/user/gettime.jsp");
	private ServerTimeClock(){
		
	}
	
	public synchronized static ServerTimeClock getInstance(){
		if(instance == null){
			instance = new ServerTimeClock();
		}
		instance.refreshServerTime();
		return instance;
	}
	
	private void refreshServerTime(){
		if(serverTime == 0 && !syncing){
			syncing = true;
			ServerTimeTask task = new ServerTimeTask(this);
			Thread t = new Thread(task);
			t.start();
		}
	}
	
	final long fetchServerTime(){
		long st = 0;
		HttpHead head = new HttpHead(url);
		HttpClient client = HttpClientFactory.createHttpClient();
		try{
			HttpResponse res = client.execute(head);
			if(res.getStatusLine().getStatusCode() == 200){
				// A missing or non-numeric servertime header throws; the exception is caught and
				// the method returns 0.
				st = Long.parseLong(res.getFirstHeader("servertime").getValue());
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return st;
	}
	public long getCurrentTime(){
		if(serverTime == 0){
			return System.currentTimeMillis();
		}
		// For example, serverTime 1000000 synced at elapsedRealtime 5000 gives 1003000 at
		// elapsedRealtime 8000. elapsedRealtime is unaffected by wall-clock changes.
		long elapsed = SystemClock.elapsedRealtime() - this.elapsedBase;
		return serverTime + elapsed;
	}
	
}
