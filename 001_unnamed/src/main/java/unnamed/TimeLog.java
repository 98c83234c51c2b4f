/*
 * Timestamped logger that writes to timeN.txt files in a timelog directory on external storage. It
 * rolls to the next index once a file exceeds 20 KB. log writes only when isOn is true. isOn is
 * private and starts false, and this class never changes it. The directory is cached in logDir on
 * first use, and write errors are printed and swallowed.
 */
package unnamed;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeLog {
	
	private static boolean isOn = false;
	
	public static void log(String log){
		if(isOn){
			if (logDir == null) {
				logDir = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/QUAMETOR/log/timelog/";
			}
			appendToFile(log, logDir);
		}
	}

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
				String indexPath = filePath + "time" + index + ".txt";
				File indexFile = new File(indexPath);
				long fileLenth = indexFile.length();
				// Example: time1.txt at 25000 bytes and time2.txt missing means the line goes into
				// a newly created time2.txt.
				while (fileLenth > 20 * 1024) {
					index++;
					indexPath = filePath + "time" + index + ".txt";
					indexFile = new File(indexPath);
					fileLenth = indexFile.length();
				}
				if (!indexFile.exists())
					indexFile.createNewFile();
				SimpleDateFormat sf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
				String time = sf.format(new Date());
				// The line is the timestamp, three spaces, the content and a CRLF.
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

}
