/*
 * Brings AppDao's download records into line with the files in the external download folder, on a
 * worker thread started for LoadingActivity. Unfinished records with no .tmp file and finished
 * entries with no .apk file are both deleted from the store.
 */
package unnamed;

import android.os.Environment;

import com.telnolia.and.quametor.activity.LoadingActivity;

import java.io.File;
import java.util.List;

public class DownloadCheckTask implements Runnable {

	final LoadingActivity activity;

	public DownloadCheckTask(LoadingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		List<DownloadRecord> undlProgressApps = AppDao.getUndownloadApps();

		String fileDownloadPath = Environment.getExternalStorageDirectory().getPath() + "/QUAMETOR/DOWNLOAD/";

		// forget records whose files are gone
		for (DownloadRecord ur : undlProgressApps) {
			File tempFile = new File(fileDownloadPath + ur.fileName + ".tmp");
			if (!tempFile.exists()) {
				AppDao.removeUndownloadApp(ur.id, ur.fileName);
			}
		}

		// Finished entries are matched on the ".apk" suffix; for example, fileName "game" is
		// checked as ".../QUAMETOR/DOWNLOAD/game.apk".
		List<DownloadedAppInfo> dlFinishedApps = AppDao.getDownloadedAppEntries();
		for (DownloadedAppInfo da : dlFinishedApps) {
			File apkFile = new File(fileDownloadPath + da.fileName + ".apk");
			if (!apkFile.exists()) {
				AppDao.removeDownloadedApp(da.id, da.fileName);
			}
		}
	}
}
