/*
 * Sends this device's user and application details as JSON to a peer's /valronor endpoints and
 * downloads files from it, always over plain HTTP to the ip given at construction and the port
 * read once from IJetty. Each method builds its URL, fills a JSONObject from Userinfo or
 * Applicationinfo getters, and hands the text to HttpProcess, which does the network work. A
 * JSONException, or any exception in postAppTransferEndInfo, is logged and leaves the default
 * result, false or null, with no request sent. postAppinfos also records every listed apppath in
 * DownloadServlet.offeredPaths, which is state shared with the servlet side.
 */
package com.talletia.modp.flashtransfer.http;

import com.talletia.modp.flashtransfer.download.DownloadListener;
import com.talletia.modp.flashtransfer.ijetty.IJetty;
import com.talletia.modp.flashtransfer.log.TransferLog;
import com.talletia.modp.flashtransfer.model.Applicationinfo;
import com.talletia.modp.flashtransfer.model.Userinfo;
import com.talletia.modp.flashtransfer.server.servlet.DownloadServlet;
import com.talletia.modp.flashtransfer.util.TransferUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * http客户端协议处理<br>
 */

public class HttpClient
{
    /**
     * Peer host, put into every URL as given, with no encoding or validation.
     */
    private String ip;
    /**
     * Taken from IJetty.getPort() once in the constructor, so a later port change is not seen by
     * this instance.
     */
    private String port;

    public HttpClient(String ipParam)
    {
        this.ip = ipParam;
        this.port = String.valueOf(IJetty.getPort());
        TransferLog.info("FLASH_TRANSFER", "http client ip is " + ipParam + "port is " + port);
    }

    /**
     * URL-encodes str as UTF-8 for use as a query value, so "a b/c" becomes "a+b%2Fc". If the
     * encoding is unsupported, the exception is logged and the original string is returned
     * unchanged, because str is only reassigned on success.
     */
    private String encode(String str)
    {
        try
        {
            str = URLEncoder.encode(str, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            TransferLog.error("FLASH_TRANSFER", "HttpClient.encode UnsupportedEncodingException:" + e.getMessage());
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Returns local time as a 14-digit yyyyMMddHHmmss string. A new SimpleDateFormat is made on
     * each call, so no formatter instance is shared between threads.
     */
    private String getCurrentTime()
    {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    /**
     * Returns true only when HttpProcess.get reads the whole response body into the file.
     * savename, historyid and totalsize pass through unchanged, and all progress and failure
     * reporting goes to listener from inside HttpProcess.get.
     */
    public boolean downloadFile(String savename, String apppath, String historyid, long totalsize,
            DownloadListener listener)
    {
        boolean flag;
        String paramUrl;

        flag = false;
        // apppath is encoded because it may contain spaces, slashes or other characters that would
        // break the query string.
        paramUrl = "http://" + ip + ":" + port + "/valronor/download" + "?apppath=" + encode(apppath);

        flag = HttpProcess.get(paramUrl, savename, listener, historyid, totalsize);

        return flag;
    }

    /**
     * Sends the device identity fields plus postTime and appName. Unlike postUserinfo, phonenum is
     * not included.
     */
    public boolean postAppInstallInfo(Userinfo userinfo, String packageName)
    {
        boolean flag;
        String paramUrl;
        JSONObject jsonObject;

        flag = false;
        paramUrl = "http://" + ip + ":" + port + "/valronor/appinstallinfo";

        try
        {
            jsonObject = new JSONObject();

            jsonObject.put("imageid", userinfo.getImageid());
            jsonObject.put("name", userinfo.getName());
            jsonObject.put("ip", userinfo.getIp());
            jsonObject.put("imei", userinfo.getImei());
            jsonObject.put("imsi", userinfo.getImsi());
            jsonObject.put("mac", userinfo.getMacAdress());
            jsonObject.put("ua", userinfo.getDeviceUA());
            jsonObject.put("postTime", getCurrentTime());
            jsonObject.put("clienttype", userinfo.getClientType());
            jsonObject.put("appName", packageName);

            flag = HttpProcess.post(paramUrl, jsonObject.toString());
        }
        catch (JSONException e1)
        {
            TransferLog.error("FLASH_TRANSFER", "HttpClient.postAppInstallInfo JSONException:" + e1.getMessage());
            e1.printStackTrace();
        }

        return flag;
    }

    /*
     * 发送传输结果信息
     */
    public boolean postAppTransferEndInfo(Applicationinfo applicationinfo, boolean isSuccessed, float transfertime)
    {
        boolean flag;
        String paramUrl;
        JSONObject headJsonObject;
        JSONObject appJosnObject;

        paramUrl = "http://" + ip + ":" + port + "/valronor/sendresult";
        flag = false;
        headJsonObject = new JSONObject();

        // This catches any Exception, not only JSONException. A null applicationinfo, for example,
        // is logged and yields false instead of propagating.
        try
        {

            appJosnObject = new JSONObject();

            appJosnObject.put("appname", applicationinfo.getAppname());
            appJosnObject.put("apppath", applicationinfo.getApppath());
            appJosnObject.put("size", applicationinfo.getSize());
            appJosnObject.put("apppackagename", applicationinfo.getPackagename());
            appJosnObject.put("appversionname", applicationinfo.getVersionName());
            appJosnObject.put("filetype", applicationinfo.getFileType());
            appJosnObject.put("spread", applicationinfo.getSpread());
            appJosnObject.put("spreadurl", applicationinfo.getSpreadUrl());
            // The app details are nested under "appinfo", next to the result flag and timing.
            // spreadurlr is not sent here, unlike in postAppinfos.
            headJsonObject.put("appinfo", appJosnObject);
            headJsonObject.put("successed", isSuccessed);
            headJsonObject.put("transfertime", transfertime);
            headJsonObject.put("sendtime", getCurrentTime());

            flag = HttpProcess.post(paramUrl, headJsonObject.toString());

        }
        catch (Exception e)
        {
            TransferLog.error("FLASH_TRANSFER", "HttpClient.postAppTransferEndInfo JSONException:" + e.getMessage());
            e.printStackTrace();
        }

        return flag;
    }

    /*
     * 应用信息发送，json格式：{ "userinfo": { 终端信息 }, "appinfo": [ { 应用信息 }, ... ] }
     */
    public boolean postAppinfos(Userinfo userinfo, List appinfos)
    {
        boolean flag;
        String paramUrl;
        JSONArray jsonArray;
        JSONObject jsonObject;
        JSONObject userinfoJson;
        Iterator<Applicationinfo> iterator;
        Applicationinfo applicationinfo;

        flag = false;
        paramUrl = "http://" + ip + ":" + port + "/valronor/appinfo";

        // A null or empty list returns false before any JSON is built, so no request is made and
        // offeredPaths is unchanged.
        if (appinfos == null || appinfos.size() <= 0)
        {
            return flag;
        }

        jsonObject = new JSONObject();

        try
        {
            userinfoJson = new JSONObject();

            userinfoJson.put("imageid", userinfo.getImageid());
            userinfoJson.put("name", userinfo.getName());
            userinfoJson.put("ip", userinfo.getIp());
            userinfoJson.put("imei", userinfo.getImei());
            userinfoJson.put("imsi", userinfo.getImsi());
            userinfoJson.put("mac", userinfo.getMacAdress());
            userinfoJson.put("ua", userinfo.getDeviceUA());
            userinfoJson.put("clienttype", userinfo.getClientType());

            jsonObject.put("userinfo", userinfoJson);

            jsonArray = new JSONArray();

            // appinfos is a raw List, and each element must be an Applicationinfo. Any other type
            // throws ClassCastException at next(), which is not caught here.
            iterator = appinfos.iterator();
            while (iterator.hasNext())
            {
                JSONObject appJosnObject;
                applicationinfo = iterator.next();

                appJosnObject = new JSONObject();

                appJosnObject.put("appname", applicationinfo.getAppname());
                appJosnObject.put("apppath", applicationinfo.getApppath());
                appJosnObject.put("size", applicationinfo.getSize());
                appJosnObject.put("apppackagename", applicationinfo.getPackagename());
                appJosnObject.put("appversionname", applicationinfo.getVersionName());
                appJosnObject.put("filetype", applicationinfo.getFileType());
                appJosnObject.put("spread", applicationinfo.getSpread());
                appJosnObject.put("spreadurl", applicationinfo.getSpreadUrl());
                appJosnObject.put("spreadurlr", applicationinfo.getSpreadUrlR());
                jsonArray.put(appJosnObject);
                // Each path is added while the JSON is being built, before the post. The paths
                // stay in offeredPaths even if the post returns false or a later entry throws
                // JSONException.
                DownloadServlet.offeredPaths.add(applicationinfo.getApppath());
            }
            jsonObject.put("appinfo", jsonArray);

            flag = HttpProcess.post(paramUrl, jsonObject.toString());

        }
        catch (JSONException e)
        {
            TransferLog.error("FLASH_TRANSFER", "HttpClient.postAppinfos JSONException:" + e.getMessage());
            e.printStackTrace();
        }

        return flag;
    }

    /**
     * nodes is posted verbatim as the body, with no JSON built or validated here.
     */
    public boolean postCustomInformation(String nodes)
    {
        String paramUrl = "http://" + ip + ":" + port + "/valronor/custominfo";
        return HttpProcess.post(paramUrl, nodes);
    }

    /**
     * Returns the Userinfo parsed from the peer's reply, or null when nothing usable came back.
     */
    public Userinfo postUserinfo(Userinfo userinfo)
    {
        Userinfo userinfo2;
        String paramUrl;
        JSONObject jsonObject;

        userinfo2 = null;
        paramUrl = "http://" + ip + ":" + port + "/valronor/userinfo";

        try
        {
            jsonObject = new JSONObject();

            jsonObject.put("imageid", userinfo.getImageid());
            jsonObject.put("name", userinfo.getName());
            jsonObject.put("ip", userinfo.getIp());
            jsonObject.put("imei", userinfo.getImei());
            jsonObject.put("imsi", userinfo.getImsi());
            jsonObject.put("mac", userinfo.getMacAdress());
            jsonObject.put("ua", userinfo.getDeviceUA());
            jsonObject.put("clienttype", userinfo.getClientType());
            jsonObject.put("phonenum", userinfo.getPhoneNum());

            String str = HttpProcess.postUserInfo(paramUrl, jsonObject.toString());
            // HttpProcess.postUserInfo returns "" on a non-200 status, on an IOException, and on
            // an empty body. All three cases therefore leave userinfo2 null.
            if (!"".equals(str))
            {
                userinfo2 = new Userinfo();
                userinfo2 = TransferUtil.parseUserinfo(str);

            }

        }
        catch (JSONException e1)
        {
            TransferLog.error("FLASH_TRANSFER", "HttpClient.postUserinfo JSONException:" + e1.getMessage());
            e1.printStackTrace();
        }

        return userinfo2;
    }

    /**
     * 请求完全离线终端接口，json格式为终端信息对象
     */
    public boolean postUserinfoOffline(Userinfo userinfo)
    {
        boolean result;
        String paramUrl;
        JSONObject jsonObject;

        result = false;
        // The body is the same as postUserinfo's, with status=offline in the query. Only the HTTP
        // status matters, because the reply body is not read.
        paramUrl = "http://" + ip + ":" + port + "/valronor/userinfo?status=offline";

        try
        {
            jsonObject = new JSONObject();

            jsonObject.put("imageid", userinfo.getImageid());
            jsonObject.put("name", userinfo.getName());
            jsonObject.put("ip", userinfo.getIp());
            jsonObject.put("imei", userinfo.getImei());
            jsonObject.put("imsi", userinfo.getImsi());
            jsonObject.put("mac", userinfo.getMacAdress());
            jsonObject.put("ua", userinfo.getDeviceUA());
            jsonObject.put("clienttype", userinfo.getClientType());
            jsonObject.put("phonenum", userinfo.getPhoneNum());

            result = HttpProcess.post(paramUrl, jsonObject.toString());
        }
        catch (JSONException e1)
        {
            TransferLog.error("FLASH_TRANSFER", "HttpClient.postUserinfo JSONException:" + e1.getMessage());
            e1.printStackTrace();
        }

        return result;
    }

}
