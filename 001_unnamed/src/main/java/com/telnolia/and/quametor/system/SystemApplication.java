package com.telnolia.and.quametor.system;

import android.app.Application;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

import unnamed.AdbBackend;
import unnamed.AppContext;

/**
 * The app's Application: sets the app context, keeps the OTG screens' ADB backend for the whole
 * process and writes each uncaught exception to a crash file that UploadService uploads.
 */
public class SystemApplication extends Application {

	private AdbBackend statsConfig;

	@Override
	public void onCreate() {
		super.onCreate();
		AppContext.setContext(this);
		final Thread.UncaughtExceptionHandler next = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable error) {
				writeCrashLog(error);
				if (next != null) {
					next.uncaughtException(thread, error);
				}
			}
		});
	}

	/** The folder UploadService.uploadCrashLogs sends and empties. */
	public static File getCrashDir(android.content.Context context) {
		return new File(context.getFilesDir(), "crash");
	}

	void writeCrashLog(Throwable error) {
		File dir = getCrashDir(this);
		dir.mkdirs();
		try {
			PrintWriter out = new PrintWriter(new FileWriter(new File(dir, System.currentTimeMillis() + ".log")));
			error.printStackTrace(out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public AdbBackend getStatsConfig() {
		return statsConfig;
	}

	public void setStatsConfig(AdbBackend statsConfig) {
		this.statsConfig = statsConfig;
	}
}
