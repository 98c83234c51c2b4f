/*
 * Runnable that writes an operation-status log entry saying the download finished, tagged with the
 * app id and version, through OpStatusLog using the loader's application context.
 */
package unnamed;

import com.telnolia.and.quametor.engine.AppLoader;

import java.util.ArrayList;
import java.util.List;

public class DownloadCompleteTask implements Runnable {

	final AppLoader loader;
	private final String appId;
	private final String appVersion;

	public DownloadCompleteTask(AppLoader loader, String appId, String appVersion) {
		this.loader = loader;
		this.appId = appId;
		this.appVersion = appVersion;
	}

	public void run() {
		List<LogField> opRecords = new ArrayList<LogField>();
		opRecords.add(new LogField("opstatus", "下载完成"));
		opRecords.add(new LogField("appid", appId));
		opRecords.add(new LogField("appversion", appVersion));
		OpStatusLog.writeOpStatus(opRecords, loader.getApplicationContext());
	}

}
