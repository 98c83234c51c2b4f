/*
 * Serves a file from the phone's storage as a download, but only when the requested path has first
 * been registered in a shared allow-set. A GET with an "apppath" parameter is looked up in
 * offeredPaths. A registered path naming an existing, non-empty regular file is streamed back as
 * an octet-stream attachment, and anything else gets status 400. POST is treated as GET.
 */
package com.talletia.modp.flashtransfer.server.servlet;

import com.talletia.modp.flashtransfer.server.WebLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 应用下载的Servlet
 * 
 */
public class DownloadServlet extends BaseServlet {
    
    private static final long serialVersionUID = -2584864521982474556L;

    /** The paths this phone has offered (HttpClient.postAppinfos); only these are served. */
    public static final Set<String> offeredPaths = Collections.synchronizedSet(new HashSet<String>());
    
    @Override
    protected void doGet(HttpServletRequest request,
            HttpServletResponse response) throws IOException {
        // 获得软件的路径
        String appPath = request.getParameter("apppath");

        WebLog.write("DownloadServlet param[apppath]:" + appPath, debug, logSaveDir);

        // 设置返回的结果 编码格式为UTF-8
        response.setCharacterEncoding("UTF-8");

        BufferedOutputStream bos = null;
        BufferedInputStream bis = null;
        FileInputStream fis = null;
        try {
            // The lookup is an exact string match, so "/a/../b.apk" is refused even when "/b.apk"
            // is registered. A null parameter is refused without touching the set, and each
            // contains call locks the synchronized set.
            File myFile = appPath == null || !offeredPaths.contains(appPath) ? null : new File(appPath);

            // A registered path whose file has since been deleted or emptied still gets 400.
            if (myFile != null && myFile.exists() && myFile.isFile() && myFile.length() > 0) {
                String filename = myFile.getName();
                // 设置response的header
                response.setContentType("application/octet-stream; charset=UTF-8"); // 设置返回的内容格式，二进制的文件流以及返回的结果编码格式为UTF-8
                // The length is read before streaming and matches the bytes sent only while the
                // file is unchanged.
                response.addHeader("Content-Length", myFile.length() + ""); // 设置返回的文件长度

                response.addHeader("Content-Disposition", "attachment;filename="
                        + URLEncoder.encode(filename, "UTF-8")); // 设置返回的filename，这里是通过URL进行编码后返回，编码的格式为UTF-8
                
                // 发送文件
                fis = new FileInputStream(myFile);
                bis = new BufferedInputStream(fis);
                bos = new BufferedOutputStream(response.getOutputStream());
                // Copies 1 KB at a time through buffered streams, so memory use does not grow with
                // file size.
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
            // Closing bos first flushes its buffer and closes the response stream; the input
            // streams are closed afterwards.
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
