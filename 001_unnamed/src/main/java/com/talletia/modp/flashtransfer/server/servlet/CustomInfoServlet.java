/*
 * Accepts a user customisation message posted by a client and forwards the raw body unchanged as
 * the "message" extra of a broadcast Intent, logging it before and after. GET goes to the same
 * handler, and no response body is written.
 */
package com.talletia.modp.flashtransfer.server.servlet;

import android.content.Intent;

import com.talletia.modp.flashtransfer.server.WebLog;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 用户定制信息
 * 
 */
public class CustomInfoServlet extends BaseServlet {

    private static final long serialVersionUID = -3649290251571686220L;

    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response)
            throws IOException {
        doPost(request, response);
    }

    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response)
            throws IOException {
        // 设置请求的编码格式为UTF-8
        request.setCharacterEncoding("UTF-8");
        
        BufferedInputStream bis = null;
        OutputStream os = null;
        String inputJson = "";
        try {
            // 获取传输的json数据部分
            bis = new BufferedInputStream(request.getInputStream());
            byte[] sendBuffer = new byte[1024];
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Reads until -1, so an empty body still produces a broadcast with an empty message.
            int count = bis.read(sendBuffer);
            while (count != -1) {
                baos.write(sendBuffer, 0, count);
                count = bis.read(sendBuffer);
            }
            // Decodes with the platform default charset; the UTF-8 set on the request applies to
            // readers and parameters, not to this raw stream.
            inputJson = baos.toString();

            WebLog.write("CustomInfoServlet  information: " + inputJson,
                    debug, logSaveDir);

            // 发送广播
            Intent intent = new Intent(
                    "com.talletia.modp.flashtransfer.receiver.action.CUSTOM_INFORMATION");
            intent.putExtra("message", inputJson);
            WebLog.write("CustomInfoServlet send result information is " + inputJson,
                    debug, logSaveDir);
            // Needs androidContext from BaseServlet.init; the broadcast is skipped if reading the
            // body throws.
            androidContext.sendBroadcast(intent);
        } finally {
            if (bis != null)
                bis.close();
            if (null != os)
                os.close();
        }
    }

}
