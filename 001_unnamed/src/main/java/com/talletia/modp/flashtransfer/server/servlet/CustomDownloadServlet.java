/*
 * Streams the installed package file of one fixed application to the client as a binary
 * attachment. getAppSource asks PackageManager for the package's sourceDir and wraps it in a File.
 * doGet checks that the file exists and is a regular, non-empty file, then copies it to the
 * response in 1 KB chunks, and answers 400 otherwise. Request parameters are never read, and POST
 * is handled the same way.
 */
package com.talletia.modp.flashtransfer.server.servlet;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.talletia.modp.flashtransfer.server.WebLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CustomDownloadServlet extends BaseServlet {
    
    private static final long serialVersionUID = 4667743482059598023L;

    /**
     * Returns null when pkgName is null or the package is not installed; NameNotFoundException is
     * printed and leaves sourcePath null.
     */
    private File getAppSource(String pkgName) {
        File entryFile = null;
        String sourcePath =null;
        
        if (pkgName != null) {
            PackageManager parser = androidContext.getPackageManager();

            try {

                // Flags 0 requests no extra metadata; only sourceDir is used.
                ApplicationInfo appInfo = parser.getApplicationInfo(pkgName, 0);
                sourcePath = appInfo.sourceDir;
                WebLog.write("CustomDownloadServlet sourcePath is " + sourcePath, debug, logSaveDir);

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();

            }

            if (sourcePath != null) {
                entryFile = new File(sourcePath);
            }
        }

        return entryFile;
    }
    
    @Override
    protected void doGet(HttpServletRequest request,
            HttpServletResponse response) throws IOException {
        
        // 设置返回的结果 编码格式为UTF-8
        response.setCharacterEncoding("UTF-8");
        WebLog.write("CustomDownloadServlet enter", debug, logSaveDir);

        BufferedOutputStream bos = null;
        BufferedInputStream bis = null;
        FileInputStream fis = null;
        try {
            // The package name is hard-coded, so every request receives the same file.
            File myFile = getAppSource("com.infinit.valronor.ui");

            // Any failed check, including an uninstalled package, leads to the 400 branch.
            if (myFile != null && myFile.exists() && myFile.isFile() && myFile.length() > 0) {
                WebLog.write("CustomDownloadServlet start transfer app", debug, logSaveDir);
                String filename = myFile.getName();
                response.setContentType("application/octet-stream; charset=UTF-8");
                // The header states the file size read before copying, which matches the bytes
                // sent only if the file does not change during the transfer.
                response.addHeader("Content-Length", "" + myFile.length());

                // URL-encoding keeps non-ASCII characters out of the raw header; a space in the
                // name becomes '+'.
                response.addHeader("Content-Disposition", "attachment;filename="
                        + URLEncoder.encode(filename, "UTF-8"));

                fis = new FileInputStream(myFile);
                bis = new BufferedInputStream(fis);
                bos = new BufferedOutputStream(response.getOutputStream());
                byte[] buff = new byte[1024];
                int bytesRead;
                bytesRead = bis.read(buff);
                while (-1 != bytesRead) {
                    bos.write(buff, 0, bytesRead);
                    bytesRead = bis.read(buff);
                }

                // 清空缓存
                bos.flush();
            } else {
                WebLog.write("DownloadServlet param[apppath] problem return 400", debug, logSaveDir);
                response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
                

            }
        } finally {
            // bos is closed first, which flushes its buffer and closes the response stream before
            // the file streams are released.
            if (bos != null)
                bos.close();
            if (bis != null)
                bis.close();
            if (fis != null)
                fis.close();
        }
    }

    @Override
    protected void doPost(HttpServletRequest request,
            HttpServletResponse response) throws IOException {
        
        doGet(request, response);
    }

}
