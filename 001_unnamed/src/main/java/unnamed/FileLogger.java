/*
 * Appends timestamped lines to numbered text files under external storage, but only while the
 * static enabled flag is set. Any error is printed, not thrown.
 */
package unnamed;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileLogger {
	public static boolean enabled = false;
	private static String logDir;

	public static void log(String logTxt) {
		if (!enabled) { return; }

		// The directory is resolved once and cached for later calls.
		if (logDir == null) {
			String logPath = Environment.getExternalStorageDirectory().getAbsolutePath();
			logDir = logPath + "/QUAMETOR/log/otglog/";
		}

		writeLog(logTxt, logDir);
	}

	private static void writeLog(String logTxt, String dir) {
		FileOutputStream fos = null;
		try {

			String sdState = Environment.getExternalStorageState();
			// Nothing is written unless external storage is mounted.
			if (!"mounted".equals(sdState)) {
				return;
			}

			File localFile = new File(dir);
			if (!localFile.exists()) {
				localFile.mkdirs();
			}
			// Starts at otglog1.txt and advances the number while the file is over 20480 bytes. A
			// missing file has length 0, so the search stops there; e.g. otglog1 at 25 KB and
			// otglog2 at 10 KB sends the line to otglog2.
			String logFile = dir + "otglog" + 1 + ".txt";

			File logFileObj = new File(logFile);
			long l = logFileObj.length();
			int logFileCount = 1;
			// Move on to the next numbered file once the current one exceeds 20 KB
			while (l > 20480L) {
				logFileCount = logFileCount + 1;
				logFile = dir + "otglog" + logFileCount + ".txt";
				logFileObj = new File(logFile);
				l = logFileObj.length();
			}

			if (!logFileObj.exists()) {
				logFileObj.createNewFile();
			}
			String tmp = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());
			String logTxtPrefix = tmp + "   " + logTxt + "\r\n";

			// The single text "*" writes two blank lines instead of a timestamped entry.
			if ("*".equals(logTxt)) {
				logTxtPrefix = "\r\n\r\n";
			}

			fos = new FileOutputStream(logFileObj, true);
			fos.write(logTxtPrefix.getBytes("utf-8"));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
