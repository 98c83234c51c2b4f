/*
 * Static logger with per-level switches: e, i and w write to logcat when their LOG_ON flag is set.
 * When TO_FILE is set, each call also appends a caller-tagged line to a shared buffer. Once the
 * buffer reaches LOG_MAX_BUFFER characters, a new thread writes it to a dated file under external
 * storage in sRootDir/logs. setLogState flips all flags together, and clear forces a flush on a
 * background thread.
 */
package com.unicom.push.shell.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MsgLogger {

	public static boolean LOG_ON_W = false;
	public static boolean LOG_ON_I = false;
	public static boolean LOG_ON_E = false;

	// 开关日志
	public static boolean TO_FILE = false;

	// 日志内容缓冲
	private static int LOG_MAX_BUFFER = 2048;
	private static StringBuffer LOG_BUFFER = new StringBuffer();

	public static Context context = null;

	public static String sRootDir = "unicom";

	public final static String FORMAT_DATE = "yyyy-MM-dd";
	// 显示到秒
	public final static String FORMAT_DATETIME = "yyyy-MM-dd HH:mm:ss";

	public static float countTime(long startLong) {
		long endLong = System.currentTimeMillis();
		// Elapsed seconds since a start time in milliseconds; a start 1500 ms ago returns 1.5.
		return (endLong - startLong) / 1000f;
	}

	public static void e(String tag, String msg) {
		if (TO_FILE)
			log2Buffer("E", tag, msg);
		if (LOG_ON_E)
			Log.e(tag, msg);
	}

	public static void i(String tag, String msg) {
		if (TO_FILE)
			log2Buffer("I", tag, msg);
		if (LOG_ON_I)
			Log.i(tag, msg);
	}

	private static void log2Buffer(String type, String tag, String msg) {

		StringBuffer sb = new StringBuffer();
		// Index 0 of the stack trace is log2Buffer and index 1 is e, i or w, so index 2 is their
		// caller. The line becomes type|datetime|class|method|line|msg.
		StackTraceElement[] sts = new Throwable().getStackTrace();
		if (sts != null && sts.length >= 3) {
			sb.append(type).append("|").append(dateToString(new Date(), FORMAT_DATETIME)).append("|")
					.append(sts[2].getClassName()).append("|").append(sts[2].getMethodName()).append("|")
					.append(sts[2].getLineNumber());
			LOG_BUFFER.append(sb.toString()).append("|").append(msg).append("\n");

			// 缓冲满，写入文件
			if (LOG_BUFFER.length() >= LOG_MAX_BUFFER) {
				new Thread() {
					public void run() {
						writeLog2File(true);
					}
				}.start();
			}
		}
	}

	public static void setLogState(boolean isEnable) {
		LOG_ON_E = isEnable;
		LOG_ON_I = isEnable;
		LOG_ON_W = isEnable;

		File rootLog = new File(Environment.getExternalStorageDirectory(), sRootDir);

		// File logging stays on even when isEnable is false, as long as the sRootDir folder
		// already exists on external storage.
		if (isEnable || rootLog.exists()) {
			TO_FILE = true;
		} else {
			TO_FILE = false;
		}
	}

	public static void w(String tag, String msg) {
		if (TO_FILE)
			log2Buffer("W", tag, msg);
		if (LOG_ON_W)
			Log.w(tag, msg);
	}

	/**
	 * 日志写入文件
	 * 
	 * @param needWrite
	 *            是否强制写入文件，否 则只有缓冲区满了后才写入
	 */
	synchronized static void writeLog2File(boolean needWrite) {
		// Runs only when forced or the buffer is full, and only with external storage mounted. The
		// file name is the FORMAT_DATE date followed by "msg.log", so each day gets its own file,
		// and text is appended. The buffer is emptied by the snapshot's length before writing,
		// which keeps text appended after the snapshot but drops the snapshot if the write throws.
		if ((needWrite || LOG_BUFFER.length() >= LOG_MAX_BUFFER)) {
			String sd = Environment.getExternalStorageState();
			if (sd.equals(Environment.MEDIA_MOUNTED)) {
				String fileName = new StringBuilder(String.valueOf(MsgLogger.dateToString(new Date(), MsgLogger.FORMAT_DATE))).append("msg").append(".log")
						.toString();
				// 生成文件

				File root = Environment.getExternalStorageDirectory();
				File appRoot = new File(root, sRootDir);
				File logDir = new File(appRoot, "logs");
				File logFile = new File(logDir, fileName);

				if (logDir.exists() || logDir.mkdirs()) {
					String log = LOG_BUFFER.toString();
					// 清空缓冲
					LOG_BUFFER.delete(0, log.length());
					FileWriter fw = null;
					try {
						if (!logFile.exists()) {
							if (!logFile.createNewFile())
								return;
						}
						fw = new FileWriter(logFile, true);// 打开追加写文件
						fw.write(log);
						fw.flush();
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (fw != null)
							try {
								fw.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
					}
				}
			}
		}
	}

	public static void clear() {
		new Thread() {
			public void run() {
				writeLog2File(true);
			};
		}.start();
	}

	/**
	 * Returns null for a null date or a formatting failure; a new SimpleDateFormat is made on each
	 * call.
	 */
	public static String dateToString(Date date, String format) {
		String result = null;
		if (date != null) {
			SimpleDateFormat formatter = new SimpleDateFormat(format);
			try {
				result = formatter.format(date);
			} catch (Exception ex) {
			}
		}
		return result;
	}
}
