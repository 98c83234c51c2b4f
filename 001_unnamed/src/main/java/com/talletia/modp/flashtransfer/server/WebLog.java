/*
 * Appends timestamped debug lines to numbered text files in a given directory, only when logging
 * is on and external storage is mounted. Once a file passes 20 KB, writing moves on to the next
 * number. Failures are printed and swallowed, so logging never throws to the caller.
 */
package com.talletia.modp.flashtransfer.server;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WebLog {
    private static final String FILENAME = "FlashTransfer_SLog";
    private static final int LIMITSIZE = 20 * 1024; // 20KB

    public static void write(String msg, String lDebug, String logSaveDir) {
        // Case-sensitive match against the literal "true"; null or any other flag value skips
        // logging.
        if ("true".equals(lDebug)) {
            writefile(msg, logSaveDir);
        }
    }

    private static void writefile(String msg, String logSaveDir) {
        FileOutputStream fos = null;
        try {
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                File path = new File(logSaveDir);
                if (!path.exists()) {
                    path.mkdirs();
                }
                int i = 1;
                File f = null;
                // logSaveDir is joined without a separator, so it must already end with one.
                String fileName = logSaveDir + FILENAME + i + ".txt";
                f = new File(fileName);
                long len = f.length();
                // 文件超过大小限制时写入下一个编号的文件
                while (len > LIMITSIZE) {
                    i++;
                    fileName = logSaveDir + FILENAME + i + ".txt";
                    f = new File(fileName);
                    len = f.length();
                }
                if (!f.exists()) {
                    f.createNewFile();
                }
                String logmessage = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
                        .format(new Date())
                        + "   " + msg + "\r\n";
                // Append mode keeps earlier entries.
                fos = new FileOutputStream(f, true);
                fos.write(logmessage.getBytes("utf-8"));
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
