/*
 * Appends timestamped lines to numbered text files under external storage, but only while the
 * static enabled flag is set. log builds the directory path once. writeLogFile picks the first
 * file in the sequence that is not over the size limit and appends one line to it. Every failure
 * is printed and swallowed, so logging never throws to the caller.
 */
package unnamed;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileLogger2 {
    public static boolean enabled = false;

    private static String logDir;

    public static void log(String msg) {
        if (enabled) {
            if (logDir == null) {
                logDir = (Environment.getExternalStorageDirectory().getAbsolutePath())
                        + "/ACMEHUB/log/otglog/";
            }
            writeLogFile(msg, logDir);
        }
    }

    private static void writeLogFile(String text, String dir) {
        FileOutputStream fos = null;
        try {
            // Nothing is written unless external storage is mounted.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

                File file = new File(dir);
                if (!file.exists()) {
                    file.mkdirs();
                }
                String path = null;
                int nfile = 1;
                path = dir + "otglog" + nfile + ".txt";
                file = new File(path);
                long loglength = 20480;
                long filesize = file.length();
                // Move on to the next numbered file while the current one is full
                while (filesize > loglength) {
                    nfile += 1;
                    path = dir + "otglog" + nfile + ".txt";
                    file = new File(path);
                    filesize = file.length();
                }
                if (!file.exists()) {
                    file.createNewFile();
                }

                SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                String timestamp = fmt.format(new Date());
                byte[] bufferData = (timestamp + "   " + text + "\r\n").getBytes("utf-8");

                // The text "*" writes two blank lines instead of a timestamped entry.
                if ("*".equals(text)) bufferData = "\r\n\r\n".getBytes("utf-8");

                fos = new FileOutputStream(file, true);
                fos.write(bufferData);
            }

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
