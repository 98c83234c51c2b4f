/*
 * Takes an application description posted by a client and rebroadcasts it verbatim as the
 * "message" extra of an Intent; GET is handled the same way. Unlike its sibling servlets, it
 * decodes the body explicitly as UTF-8.
 */
package com.talletia.modp.flashtransfer.server.servlet;

import android.content.Intent;

import com.talletia.modp.flashtransfer.server.WebLog;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AppinfoServlet extends BaseServlet {
    private static final long serialVersionUID = -3605502637756336713L;

    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response)
            throws IOException {
        doPost(request, response);
    }

    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response)
            throws IOException {
       
        // 设置返回的结果 编码格式为UTF-8
        response.setCharacterEncoding("UTF-8");
        
        
        BufferedInputStream bis = null;
        String inputJson = "";
        try {
            
            // 获取传输的json数据部分
            bis = new BufferedInputStream(request.getInputStream());
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int count = bis.read(buffer);
            while (count != -1) {
                bytes.write(buffer, 0, count);
                count = bis.read(buffer);
            }
            // Decodes as UTF-8 whatever charset the request declares. The response encoding set
            // above affects only output, and none is written.
            inputJson = bytes.toString("UTF-8");
            WebLog.write("AppinfoServlet Application information: " + inputJson, debug, logSaveDir);

            // 发送广播
            Intent intent = new Intent("com.talletia.modp.flashtransfer.receiver.action.APP_INFO");
            intent.putExtra("message", inputJson);
            // Sent only after the full body has been read; a read failure skips the broadcast
            // while finally still closes the stream.
            androidContext.sendBroadcast(intent);

        } finally {
            if (bis != null)
                bis.close();
        }
    }

}
