/*
 * Runnable that writes an operation-status log entry marking the start of a download, tagged with
 * the app id and version, through OpStatusLog and the context given to the constructor.
 */
package unnamed;

import android.content.Context;

import com.telnolia.and.quametor.engine.AppLoader;

import java.util.ArrayList;
import java.util.List;

public class DownloadStartTask implements Runnable {

	final AppLoader.AppDownBroadcastReceiver receiver;
	private final String appId;
	private final String appVersion;
	private final Context context;

	public DownloadStartTask(AppLoader.AppDownBroadcastReceiver receiver, String appId, String appVersion,
			Context context) {
		this.receiver = receiver;
		this.appId = appId;
		this.appVersion = appVersion;
		this.context = context;
	}

	/**
	 * The keys opstatus, appid and appversion match those DownloadCompleteTask writes.
	 */
	public void run() {
		List<LogField> opRecords = new ArrayList<LogField>();
		opRecords.add(new LogField("opstatus", "开始下载"));
		opRecords.add(new LogField("appid", appId));
		opRecords.add(new LogField("appversion", appVersion));
		OpStatusLog.writeOpStatus(opRecords, context);
	}

}
