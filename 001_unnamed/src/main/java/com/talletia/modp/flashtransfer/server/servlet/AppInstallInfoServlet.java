/*
 * Receives an app-install report posted as JSON and relays it as an Android broadcast Intent. The
 * raw body always goes in the "message" extra. appName and postTime are copied out when the body
 * parses, and the broadcast is sent even when it does not. GET is routed to the same handler.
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户应用安装情况
 * 
 */
public class AppInstallInfoServlet extends BaseServlet {

    private static final long serialVersionUID = -4952956972258435766L;

    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response)
            throws IOException {
        doPost(request, response);
    }

    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response)
            throws IOException {
        
        // Stays empty unless parsing reaches the appName key, so the later log line shows an empty
        // name for bodies that fail to parse.
        String appName = "";
        
        // 设置请求的编码格式为UTF-8
        request.setCharacterEncoding("UTF-8");
        
        BufferedInputStream bis = null;
        OutputStream os = null;
        String inputJson = "";
        try {
            // 获取传输的json数据部分
            bis = new BufferedInputStream(request.getInputStream());
            // Reads the whole body in 1 KB chunks until read returns -1; an empty body yields "".
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int count = bis.read(buffer);
            while (count != -1) {
                baos.write(buffer, 0, count);
                count = bis.read(buffer);
            }
            // toString() decodes with the platform default charset; the encoding set on the
            // request does not apply to the raw input stream.
            inputJson = baos.toString();

            WebLog.write("UserinfoServlet User information: " + inputJson,
                    debug, logSaveDir);

            // 发送广播
            Intent intent = new Intent(
                    "com.talletia.modp.flashtransfer.receiver.action.APP_INSTALL");
            intent.putExtra("message", inputJson);
            try {
                JSONObject obj = new JSONObject(inputJson);
                appName = obj.getString("appName");
                // appName is added before postTime is read, so a body with appName but no postTime
                // is broadcast with appName and no time extra.
                intent.putExtra("appName", appName);
                intent.putExtra("time", obj.getString("postTime"));
            } catch (JSONException e) {
            }
            WebLog.write("get app install information  appName is " + appName,
                    debug, logSaveDir);
            // Uses the Context stored by BaseServlet.init, which must be present for the broadcast
            // to go out.
            androidContext.sendBroadcast(intent);
        } finally {
            if (bis != null)
                bis.close();
            if (null != os)
                os.close();
        }
    }

}
