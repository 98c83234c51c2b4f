package com.telnolia.and.quametor.system;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.File;

import unnamed.ConfigLoader;
import unnamed.SessionHolder;
import unnamed.TokenHolder;
import unnamed.UploadRequest;
import unnamed.UploadTask;

/**
 * Uploads the crash logs, the workload and the operation notes (opstatus.txt) in the background,
 * then stops (UploadTask).
 */
public class UploadService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		new Thread(new UploadTask(this)).start();
		return START_NOT_STICKY;
	}

	/** Each crash file the server takes (HTTP 200) is deleted. */
	public static void uploadCrashLogs(UploadService service) {
		File[] logs = SystemApplication.getCrashDir(service).listFiles();
		if (logs == null) {
			return;
		}
		for (File log : logs) {
			TokenHolder status = new UploadRequest().upload(log);
			if ("200".equals(status.getToken())) {
				log.delete();
			}
		}
	}

	/** The notes file is emptied once the server answers 000000. */
	public static void uploadOpNotes(UploadService service) {
		File notes = new File(service.getFilesDir(), "opstatus.txt");
		if (!notes.exists() || notes.length() == 0) {
			return;
		}
		SessionHolder result = new ConfigLoader().loadConfig(notes);
		if (result != null && "000000".equals(result.getSession())) {
			notes.delete();
		}
	}
}
