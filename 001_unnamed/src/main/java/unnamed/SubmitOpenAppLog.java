/*
 * Writes the same kind of timestamped, size-rotated log as its sibling loggers. Here the directory
 * is submitopenapp and the files are named SubmitOpenWorkNoteN.txt. The call writes only when
 * EnableLog is true and external storage is mounted. The directory is cached in logDir on first
 * use. Each line is the time as yyyy/MM/dd HH:mm:ss, three spaces, the content and CRLF, encoded
 * as UTF-8. Failures are printed and ignored.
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
public class SubmitOpenAppLog {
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
				String indexPath = filePath + "SubmitOpenWorkNote" + index + ".txt";
				File indexFile = new File(indexPath);
				long fileLenth = indexFile.length();
				// Skips past each file over 20480 bytes. A missing file reads length 0 and ends
				// the loop.
				while (fileLenth > 20 * 1024) {
					index++;
					indexPath = filePath + "SubmitOpenWorkNote" + index + ".txt";
					indexFile = new File(indexPath);
					fileLenth = indexFile.length();
				}
				if (!indexFile.exists())
					indexFile.createNewFile();
				SimpleDateFormat sf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
				String time = sf.format(new Date());
				String str = time + "   " + content + "\r\n";
				// Append mode keeps earlier lines in the chosen file.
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

	public static void log(String content, boolean EnableLog) {
		if (EnableLog) {
			if (logDir == null) {
				logDir = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/QUAMETOR/log/submitopenapp/";
			}
			appendToFile(content, logDir);
		}
	}

}
