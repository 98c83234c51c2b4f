/*
 * Appends timestamped lines to size-rotated text files in a fixed external-storage directory, but
 * only when the caller passes enableLog as true. log resolves the directory once into logDir.
 * appendToFile then picks the first OneKeyInstallN.txt, counting N from 1, whose length is at most
 * 20 KB, creates that file if needed and appends the line in UTF-8. Nothing is written when
 * storage is unmounted, and every exception is printed and swallowed.
 */
package unnamed;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 本地日志
 */
public class OneKeyInstallLog {
	/**
	 * Set on the first enabled call and reused for the rest of the process.
	 */
	private static String logDir;

	private static void appendToFile(String content, String filePath) {
		FileOutputStream fos = null;
		try {
			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())) {
				File pathFile = new File(filePath);
				if (!pathFile.exists())
					pathFile.mkdirs();
				int index = 1;
				String indexPath = filePath + "OneKeyInstall" + index + ".txt";
				File indexFile = new File(indexPath);
				long fileLength = indexFile.length();
				// Example: files 1 and 2 exceed 20480 bytes and file 3 is missing, so its length
				// reads 0 and the line goes to OneKeyInstall3.txt. The size is checked before
				// writing, so a file can end a little over 20 KB.
				while (fileLength > 20 * 1024) {
					index++;
					indexPath = filePath + "OneKeyInstall" + index + ".txt";
					indexFile = new File(indexPath);
					fileLength = indexFile.length();
				}
				if (!indexFile.exists())
					indexFile.createNewFile();
				SimpleDateFormat sf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
				String time = sf.format(new Date());
				String str = time + "   " + content + "\r\n";
				fos = new FileOutputStream(indexFile, true);
				fos.write(str.getBytes("utf-8"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null)
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
	}

	public static void log(String content, boolean enableLog) {
		if (enableLog) {
			if (logDir == null) {
				logDir = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/QUAMETOR/log/onekeyinstall/";
			}
			appendToFile(content, logDir);
		}
	}

}
