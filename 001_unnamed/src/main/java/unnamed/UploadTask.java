/*
 * Runs one upload pass for UploadService and stops the service when the pass ends.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.telnolia.and.quametor.system.UploadService;

/** 上传 异常日志及作业上报 */
public class UploadTask implements Runnable {

	final UploadService service;
	
	public UploadTask(UploadService service){
		this.service = service;
	}
	
	@Override
	public void run() {
		SharedPreferences prefrence = service
				.getSharedPreferences("runcache", Context.MODE_PRIVATE);
		boolean isUpload = prefrence.getBoolean("isUploadCrash", false);
		// A flag in the "runcache" preferences is set before this upload and cleared after it. Any
		// run that finds the flag already true skips the upload.
		if (!isUpload) {
			prefrence.edit().putBoolean("isUploadCrash", true).commit();
			UploadService.uploadCrashLogs(service);
			prefrence.edit().putBoolean("isUploadCrash", false).commit();
		}
		ReportHelper.reportWorkCount(service.getApplicationContext());
		isUpload = prefrence.getBoolean("isUploadOpNote", false);
		if (!isUpload) {
			prefrence.edit().putBoolean("isUploadOpNote", true).commit();
			UploadService.uploadOpNotes(service);
			prefrence.edit().putBoolean("isUploadOpNote", false).commit();
		}
		// Stops the service only after both uploads and the report have run.
		service.stopSelf();
	}

}
