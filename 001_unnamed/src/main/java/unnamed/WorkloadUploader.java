package unnamed;

import android.content.Context;

import java.util.List;

/**
 * Sends the recorded installs (INSTALLAPPS rows not yet uploaded) one by one as work logs; each one
 * the server takes is marked uploaded, and uploaded rows of earlier days are then removed.
 */
public class WorkloadUploader {

	private static boolean uploading = false;

	/** The number of records sent, or -1 while another upload is still running. */
	public static int uploadWorkloads(Context context, CpsResult cps, String baseUrl) {
		synchronized (WorkloadUploader.class) {
			if (uploading) {
				return -1;
			}
			uploading = true;
		}
		try {
			int sent = 0;
			List apps = WorkNoteDao.loadInstalledApps(context);
			WorkLogClient client = new WorkLogClient();
			for (Object app : apps) {
				WorkNoteEntity note = (WorkNoteEntity) app;
				TextHolder result = client.submitWorkLog(baseUrl + "interface/ynstore/user", note, context);
				if ("000000".equals(result.getValue())) {
					WorkNoteDao.markAppUpdated(note.getInstime(), note.getAppId(), note.getAppVersion());
					sent++;
				}
			}
			if (sent > 0) {
				WorkNoteDao.deleteUpdatedApps();
			}
			return sent;
		} finally {
			synchronized (WorkloadUploader.class) {
				uploading = false;
			}
		}
	}
}
