/*
 * Provides file helpers for the transfer app: recursive deletion, path building under the external
 * storage root, and choosing a free file name in a folder by numbering duplicates.
 */
package com.talletia.modp.flashtransfer.util;

import android.os.Environment;

import java.io.File;

public class FileUtil {

    public static String appSavaDir = "/flashtransfer/transferApp";

    /**
     * Deletes children before the directory itself, because File.delete fails on a non-empty
     * directory. listFiles gives null on an I/O error, and each delete result is ignored.
     */
    public static void delete(File file) {
        if (file.isDirectory()) {
            File files[] = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    delete(f);
                }
            }
            file.delete();
        } else {
            file.delete();
        }
    }

    public static void delete(String filePath) {
        File file = new File(filePath);
        delete(file);
    }

    public static String getAppStoragePath() {
        return getBaseStoragePath() + appSavaDir;
    }

    public static String getBaseStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static File getFile(String folderPath, String filename) {
        int fileCount = 0;
        if (folderPath.endsWith(File.separator)) {
            folderPath = folderPath.substring(0, folderPath.length() - 1);
        }

        // Requires a '.' in filename; with none, lastIndexOf gives -1 and substring throws.
        // Example: if a.b.txt exists, the loop tries a.b-1.txt, then a.b-2.txt, until one is free.
        int index = filename.lastIndexOf(".");
        String startFileName = filename.substring(0, index);
        String endFileName = filename.substring(index);

        File file = new File(folderPath + File.separator + filename);
        if (!file.exists()) {
            return file;
        } else {
            // append "-1", "-2", ... before the extension until the name is free
            while (file.exists()) {
                file = new File(folderPath + File.separator + startFileName + "-" + (++fileCount) + endFileName);
            }
            return file;
        }
    }
}
