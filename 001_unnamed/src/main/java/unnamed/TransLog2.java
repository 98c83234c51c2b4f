/*
 * Transaction logger that writes timestamped lines to ClientTransLogN.txt files in a translog
 * directory on external storage. It moves to the next index once a file passes 20 KB. The public
 * isOn flag starts true, and any caller can change it to enable or disable writing. The directory
 * path is cached in logDir on the first call. Writes happen only when storage is mounted, and
 * exceptions are printed rather than thrown.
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
public class TransLog2 {
	public static boolean isOn = true;
	public static void log(String content) {
		if(isOn){
			if (logDir == null) {
				logDir = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/QUAMETOR/log/translog/";
			}
			appendToFile(content, logDir);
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
				String indexPath = filePath + "ClientTransLog" + index + ".txt";
				File indexFile = new File(indexPath);
				long fileLenth = indexFile.length();
				// Example: ClientTransLog1.txt over 20480 bytes and ClientTransLog2.txt at 100
				// bytes means the line is appended to file 2.
				while (fileLenth > 20 * 1024) {
					index++;
					indexPath = filePath + "ClientTransLog" + index + ".txt";
					indexFile = new File(indexPath);
					fileLenth = indexFile.length();
				}
				if (!indexFile.exists())
					indexFile.createNewFile();
				SimpleDateFormat sf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
				String time = sf.format(new Date());
				String str = time + "   " + content + "\r\n";
				// "*" marks the start of a new block: write blank lines only
				if("*".equals(content)){
					// The timestamp and content are discarded for this marker, so the file gets
					// just the two CRLF pairs.
					str = "\r\n\r\n";
				}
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
