/*
 * Relays an app-transfer result posted by a client. The whole request body is read into a string
 * and broadcast unchanged in the "message" extra, with no parsing or checks. GET falls through to
 * the POST handler, and no response body is written.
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
 * 用户应用互传回传结果
 * 
 */
public class AppTransferResultServlet extends BaseServlet {

    private static final long serialVersionUID = 7323259955670066909L;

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
            // Reads 1 KB at a time until end of stream, keeping the whole body in memory, so its
            // size is set only by what the client sends.
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int count = bis.read(buffer);
            while (count != -1) {
                baos.write(buffer, 0, count);
                count = bis.read(buffer);
            }
            // Decodes with the platform default charset.
            inputJson = baos.toString();

            WebLog.write("UserinfoServlet User information: " + inputJson,
                    debug, logSaveDir);

            // 发送广播
            Intent intent = new Intent(
                    "com.talletia.modp.flashtransfer.receiver.action.APP_SEND_RESULT");
            intent.putExtra("message", inputJson);
            WebLog.write("get app send result information is " + inputJson,
                    debug, logSaveDir);
            // Sent on the Context stored by BaseServlet.init. If reading the body throws an
            // IOException, no broadcast is sent and the exception reaches the container after
            // finally closes the stream.
            androidContext.sendBroadcast(intent);
        } finally {
            if (bis != null)
                bis.close();
            if (null != os)
                os.close();
        }
    }

}
