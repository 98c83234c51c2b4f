/*
 * Carries out the HTTP requests for HttpClient through HttpURLConnection, using the connect and
 * read timeouts from Constants. get streams a response body into a file under the app storage path
 * and drives a DownloadListener through begin, progress, failure and done callbacks. post sends a
 * text body and reports whether the status was 200. postUserInfo also returns the reply body. Each
 * method logs and swallows IOException, closes its streams and disconnects in finally, and returns
 * false or "" when it fails.
 */
package com.talletia.modp.flashtransfer.http;

import com.talletia.modp.flashtransfer.Constants;
import com.talletia.modp.flashtransfer.download.DownloadListener;
import com.talletia.modp.flashtransfer.log.TransferLog;
import com.talletia.modp.flashtransfer.util.FileUtil;
import com.talletia.modp.flashtransfer.util.TransferUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * http协议处理<br>
 */

public class HttpProcess
{
    /**
     * Callback order on the normal path is downloadbegin, zero or more download progress calls,
     * then downloaddone. downloadfailure comes before downloaddone on a non-200 status or an
     * IOException. The two early returns before the try block skip downloaddone entirely.
     */
    public static boolean get(String paramUrl, String filename, DownloadListener listener, String historyid,
            long totalsize)
    {
        boolean flag = false;
        byte[] buf;
        int count;
        // nowsize counts all bytes written so far. sizetmp counts only the bytes since the last
        // progress callback.
        int nowsize = 0;
        int sizetmp = 0;
        // This records whether the most recent chunk was followed by a progress callback. It lets
        // the end-of-stream branch avoid reporting the same size twice, and it is passed to
        // downloaddone.
        boolean isCallBack = false;

        HttpURLConnection connection = null;
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        File file = null;
        String savePath;
        TransferLog.info("FLASH_TRANSFER", "HttpProcess.get enter paramUrl:" + paramUrl + ", filename:" + filename
                + ", totalsize:" + totalsize + ", historyId:" + historyid);
        // With no listener there is nobody to report to, so the method returns false without
        // connecting.
        if (listener == null)
        {
            return flag;
        }

        // Without an SD card, failure is reported and the method returns before any connection is
        // made. downloaddone is not called in this case.
        if (!TransferUtil.isExistSdCard())
        {
            listener.downloadfailure(historyid);
            return flag;
        }

        String storagePath = FileUtil.getAppStoragePath();
        File storageDir = new File(storagePath);

        // The result of mkdirs is not checked here.
        if (!storageDir.exists())
        {
            storageDir.mkdirs();
        }
        try
        {
            connection = (HttpURLConnection) new URL(paramUrl).openConnection();
            connection.setRequestProperty("Charsert", "UTF-8");
            connection.setConnectTimeout(Constants.CONNECT_TIMEOUT);
            connection.setReadTimeout(Constants.READ_TIMEOUT);
            connection.connect();
            int response = connection.getResponseCode();

            TransferLog.info("FLASH_TRANSFER", "HttpProcess.get response:" + response);

            if (response == HttpURLConnection.HTTP_OK)
            {
                file = FileUtil.getFile(storagePath, filename);

                // An existing file is reused. FileOutputStream without append truncates it, so any
                // earlier content is overwritten from the start.
                if (!file.exists())
                {
                    file.createNewFile();
                }

                savePath = file.getAbsolutePath();
                TransferLog.info("FLASH_TRANSFER", "http process get save path is " + savePath);

                bis = new BufferedInputStream(connection.getInputStream());
                bos = new BufferedOutputStream(new FileOutputStream(file));

                buf = new byte[1024];

                long curTime = System.currentTimeMillis();

                // downloadbegin fires only after a 200 response and after the output file is open.
                listener.downloadbegin(historyid);

                while (true)
                {
                    count = bis.read(buf);
                    // At end of stream, a final progress call reports the full size unless the
                    // last chunk already did. The buffer is then flushed and the download is
                    // marked as successful.
                    if (count == -1)
                    {
                        if (!isCallBack)
                        {
                            isCallBack = true;
                            listener.download(historyid, savePath, nowsize);
                        }

                        bos.flush();
                        flag = true; 
                        break;
                    }
                    else
                    {

                        // Reset on every data chunk, so the end-of-stream branch knows whether
                        // this latest chunk gets reported.
                        isCallBack = false;
                    }

                    bos.write(buf, 0, count);

                    nowsize += count;
                    sizetmp += count;

                    // With totalsize 100000 and full 1024-byte reads, nine chunks give 9216/100000
                    // = 0.092, which does not trigger a report. The tenth gives 0.1024, which
                    // does. If totalsize is 0, percent is infinite and every chunk triggers a
                    // callback.
                    double percent = (sizetmp * 1.0) / totalsize;

                    long newTime = System.currentTimeMillis();

                    // 新增数据超过总大小的10%或距上次回调超过1秒时上报进度
                    if (percent > 0.1 || newTime - curTime > 1000)
                    {
                        // Restarts both the 10% byte window and the one-second timer from this
                        // callback.
                        sizetmp = 0;
                        isCallBack = true;
                        curTime = newTime;
                        listener.download(historyid, savePath, nowsize);
                    }

                }
            }
            else
            {
                // A non-200 status reports failure with flag still false. No file has been created
                // or opened at this point.
                listener.downloadfailure(historyid);
            }

        }
        catch (IOException e)
        {
            e.printStackTrace();
            TransferLog.error("FLASH_TRANSFER", "HttpProcess.get IOException:" + e);
            TransferLog.saveErrorLog("FLASH_TRANSFER", "HttpProcess.get IOException:" + e);

            // file is non-null only once a 200 response was received, so a partly written file is
            // deleted. Failures before that point leave nothing to remove.
            listener.downloadfailure(historyid);
            if (file != null)
            {
                file.delete();
            }
        }
        finally
        {
            // Output is closed first, then input, then the connection. downloaddone is called
            // last, after those releases, on both success and failure.
            if (bos != null)
            {
                try
                {
                    bos.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    TransferLog.error("FLASH_TRANSFER", "HttpProcess.get finally bos IOException:" + e);
                    TransferLog.saveErrorLog("FLASH_TRANSFER", "HttpProcess.get finally bos IOException:" + e);
                }
            }
            if (bis != null)
            {
                try
                {
                    bis.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    TransferLog.error("FLASH_TRANSFER", "HttpProcess.get finally bis IOException:" + e);
                    TransferLog.saveErrorLog("FLASH_TRANSFER", "HttpProcess.get finally bis IOException:" + e);
                }
            }
            if (connection != null)
            {
                connection.disconnect();
            }
            listener.downloaddone(historyid, isCallBack);
        }

        return flag;
    }

    /**
     * The body is sent as nodes.getBytes() in the platform default charset, labelled text/plain.
     * Returns true only for status 200. Other statuses and any IOException return false, and the
     * response body is never read.
     */
    public static boolean post(String paramUrl, String nodes)
    {
        boolean flag = false;

        HttpURLConnection connection = null;
        OutputStream os = null;

        TransferLog.info("FLASH_TRANSFER", "HttpProcess.post enter paramUrl:" + paramUrl + ", content:" + nodes);
        try
        {

            connection = (HttpURLConnection) new URL(paramUrl).openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setConnectTimeout(Constants.CONNECT_TIMEOUT);
            connection.setReadTimeout(Constants.READ_TIMEOUT);
            connection.setRequestProperty("Charsert", "UTF-8");
            connection.setRequestProperty("Content-Type", "text/plain");
            connection.setRequestMethod("POST");

            // getOutputStream already opens the connection, so the later connect() call has no
            // further effect. The write must happen before getResponseCode, which completes the
            // request.
            os = connection.getOutputStream();
            os.write(nodes.getBytes());
            os.flush();

            connection.connect();

            int response = connection.getResponseCode();

            TransferLog.info("FLASH_TRANSFER", "HttpProcess.post response:" + response);

            if (response == HttpURLConnection.HTTP_OK)
            {
                flag = true;
                // Returning inside try still runs the finally block, so the stream is closed and
                // the connection disconnected on success as well.
                return flag;
            }

        }
        catch (IOException e)
        {
            e.printStackTrace();
            TransferLog.error("FLASH_TRANSFER", "HttpProcess.post IOException:" + e);
            TransferLog.saveErrorLog("FLASH_TRANSFER", "HttpProcess.post IOException:" + e);
        }
        finally
        {
            if (os != null)
            {

                try
                {
                    os.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    TransferLog.error("FLASH_TRANSFER", "HttpProcess.post finally IOException:" + e);
                    TransferLog.saveErrorLog("FLASH_TRANSFER", "HttpProcess.post finally IOException:" + e);
                }
            }
            if (connection != null)
            {
                connection.disconnect();
            }
        }

        return flag;
    }

    /**
     * Sends the body the same way as post, but returns the reply instead of a flag. It returns ""
     * on a non-200 status or an IOException, so callers cannot tell those apart from an empty
     * reply.
     */
    public static String postUserInfo(String paramUrl, String nodes)
    {
        String str;
        java.net.HttpURLConnection connection;
        BufferedReader br;
        OutputStream os;

        connection = null;
        br = null;
        os = null;
        str = "";
        TransferLog.info("FLASH_TRANSFER", "HttpProcess.postUserInfo enter paramUrl:" + paramUrl + ", content:"
                + nodes);
        try
        {
            connection = (HttpURLConnection) new URL(paramUrl).openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setConnectTimeout(Constants.CONNECT_TIMEOUT);
            connection.setReadTimeout(Constants.READ_TIMEOUT);
            connection.setRequestProperty("Charsert", "UTF-8");
            connection.setRequestProperty("Content-Type", "text/plain");
            connection.setRequestMethod("POST");

            os = connection.getOutputStream();
            os.write(nodes.getBytes());
            os.flush();
            connection.connect();

            int response = connection.getResponseCode();
            TransferLog.info("FLASH_TRANSFER", "HttpProcess.postUserInfo response:" + response);
            if (response == HttpURLConnection.HTTP_OK)
            {

                // The reply is decoded with the platform default charset.
                br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                String line = null;
                while ((line = br.readLine()) != null)
                {
                    // readLine strips line terminators, so a reply of "a\nb" comes back as "ab".
                    str += line;
                }

            }

        }
        catch (IOException e)
        {
            e.printStackTrace();
            TransferLog.error("FLASH_TRANSFER", "HttpProcess.post IOException:" + e);
            TransferLog.saveErrorLog("FLASH_TRANSFER", "HttpProcess.post IOException:" + e);
        }
        finally
        {
            // The output stream is closed first, then the reader, then the connection. Each close
            // failure is logged separately so the remaining steps still run.
            if (os != null)
            {
                try
                {
                    os.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    TransferLog.error("FLASH_TRANSFER", "HttpProcess.post finally os IOException:" + e);
                    TransferLog.saveErrorLog("FLASH_TRANSFER", "HttpProcess.post finally os IOException:" + e);
                }
            }
            if (br != null)
            {
                try
                {
                    br.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    TransferLog.error("FLASH_TRANSFER", "HttpProcess.post finally br IOException:" + e);
                    TransferLog.saveErrorLog("FLASH_TRANSFER", "HttpProcess.post finally br IOException:" + e);
                }
            }

            if (connection != null)
            {
                connection.disconnect();
            }
        }
        return str;
    }
}
