/*
 * Background download of the update APK that can resume a partial file. A first connection reads
 * the total length and compares it with what is already on disk. A second GET asks for the
 * remaining range and streams it into UpdateDialog.apkFile in 128-byte reads. All state lives in
 * shared dialog fields; the downloading flag both marks a running task and lets cancelDownload
 * stop the loop from another thread. Outcomes reach the UI only as messages on dialog.handler:
 * MSG_PROGRESS with a percentage, MSG_FINISHED, MSG_FAILED or MSG_FAILED_EMPTY.
 */
package unnamed;

import android.os.Message;

import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class DownloadTask2 implements Runnable {
    final UpdateDialog dialog;

    DownloadTask2(UpdateDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void run() {
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        URL url;
        HttpURLConnection httpURLConnection;
        try {
            // With no URL, failure is reported at once and downloading stays false, so the button
            // can start a new attempt.
            if(this.dialog.url == null || "".equals(this.dialog.url)) {
                this.dialog.handler.sendEmptyMessage(UpdateDialog.MSG_FAILED);
            } else {
                this.dialog.downloading = Boolean.valueOf(true);
                url = new URL(this.dialog.url);
                httpURLConnection = (HttpURLConnection) url.openConnection();
                // This length comes from the first request for the whole file. It stays the total
                // size even when the later request asks only for a range.
                this.dialog.contentLength = (long) httpURLConnection.getContentLength();
                if(this.dialog.downloading.booleanValue()) {
                    // A zero-length response is reported with its own empty-file message.
                    if(this.dialog.contentLength == 0) {
                        this.dialog.downloading = Boolean.valueOf(false);
                        this.dialog.handler.sendEmptyMessage(UpdateDialog.MSG_FAILED_EMPTY);
                    } else {
                        // An existing file's length is taken as the bytes already downloaded, so
                        // an earlier partial run continues where it stopped. If creating the file
                        // fails, the error is printed and the counter keeps its prior value.
                        if(this.dialog.apkFile.exists()) {
                            this.dialog.downloadedBytes = this.dialog.apkFile.length();
                        } else {
                            try {
                                this.dialog.apkFile.createNewFile();
                                this.dialog.downloadedBytes = 0;
                            } catch(IOException e) {
                                e.printStackTrace();
                            }
                        }


                        // A file already as long as the server's copy is treated as complete, so
                        // installation starts without downloading again.
                        if(this.dialog.downloadedBytes == this.dialog.contentLength) {
                            this.dialog.downloading = Boolean.valueOf(false);
                            this.dialog.handler.sendEmptyMessage(UpdateDialog.MSG_FINISHED);
                        } else {
                            // A local file larger than the remote one can't be a prefix of it, so
                            // it is emptied and the download restarts from zero.
                            if(this.dialog.downloadedBytes > this.dialog.contentLength) {
                                FileWriter fileWriter = new FileWriter(this.dialog.apkFile);
                                fileWriter.write("");
                                fileWriter.close();
                                this.dialog.downloadedBytes = 0;
                            }

                            // A fresh connection is needed because the first was used only to read
                            // the length, and the RANGE header must be set before the request is
                            // sent.
                            httpURLConnection = (HttpURLConnection) url.openConnection();
                            httpURLConnection.setRequestMethod("GET");
                            httpURLConnection.setRequestProperty("User-Agent", "");
                            httpURLConnection.setRequestProperty("RANGE", "bytes=" + this.dialog.downloadedBytes + "-");
                            inputStream = httpURLConnection.getInputStream();
                            // a host that ignores the range sends the whole file: write it from the start
                            if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                                this.dialog.downloadedBytes = 0;
                            }
                            if (inputStream == null) {
                                this.dialog.downloading = Boolean.valueOf(false);
                                this.dialog.handler.sendEmptyMessage(UpdateDialog.MSG_FAILED_EMPTY);
                            } else {
                                if (this.dialog.downloading) {
                                    // Append mode is chosen only when earlier bytes are kept.
                                    // After a truncation or a 200 reply, the file is overwritten
                                    // from the start.
                                    fileOutputStream = new FileOutputStream(this.dialog.apkFile, this.dialog.downloadedBytes > 0);
                                    byte[] data = new byte[128];
                                    long readedBytes = 0;
                                    int loopCount = 0;

                                    while (this.dialog.downloading) {
                                        int readed = inputStream.read(data);

                                        Message msg;
                                        int progress;
                                        // This throttles progress messages to about one per
                                        // percent of the total. With contentLength 1,000,000 the
                                        // first fires at 0 bytes, the next once readedBytes
                                        // reaches 10,000, and so on. A resumed download starts at
                                        // the already-done percentage because downloadedBytes is
                                        // added in.
                                        if (readedBytes >= this.dialog.contentLength * loopCount / 100) {
                                            ++loopCount;
                                            progress = new Long((this.dialog.downloadedBytes + readedBytes) * 100 / this.dialog.contentLength).intValue();
                                            msg = new Message();
                                            msg.what = UpdateDialog.MSG_PROGRESS; //更新下载进度的信息
                                            msg.arg1 = progress;
                                            this.dialog.handler.sendMessage(msg);
                                        }

                                        // read returns -1 at end of stream; that ends the loop and
                                        // reports completion, which triggers installation.
                                        if (readed <= 0) {
                                            this.dialog.downloading = Boolean.valueOf(false);
                                            this.dialog.handler.sendEmptyMessage(UpdateDialog.MSG_FINISHED);
                                            break;
                                        }

                                        readedBytes += readed;
                                        fileOutputStream.write(data, 0, readed);
                                    }

                                    fileOutputStream.close();
                                    inputStream.close();
                                } else {
                                    inputStream.close();
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            // Any network or file error clears the flag and reports a generic failure.
            this.dialog.downloading = Boolean.valueOf(false);
            this.dialog.handler.sendEmptyMessage(UpdateDialog.MSG_FAILED);
        } finally {
            // Closes whatever the normal path left open when an exception skipped its own close
            // calls.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            }
            catch (IOException e) {
                e.printStackTrace();
            }

        }
    }
}
