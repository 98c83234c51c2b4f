/*
 * Dialog that offers an app update and, on confirmation, downloads and installs the APK. Its
 * package-private fields form shared state: DownloadTask2 writes progress, length and the
 * downloading flag from a worker thread, and UpdateHandler reads the message codes to update the
 * view or call installApk. The APK goes under QUAMETOR/DOWNLOAD on external storage, named after
 * the name argument. A partial file from an earlier attempt is resumed by the task.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnolia.and.quametor.R;

import java.io.File;

public class UpdateDialog extends Dialog implements View.OnClickListener {
    File apkFile;
    private View contentView;
    private TextView descText;
    TextView downloadText;
    private LinearLayout infoLayout;
    private LinearLayout progressLayout;
    private Button okButton;
    private Button cancelButton;
    long contentLength;
    long downloadedBytes;
    /**
     * Message codes sent by DownloadTask2 and handled by UpdateHandler; they only need to be
     * distinct from each other.
     */
    static final int MSG_FAILED = 21248;
    static final int MSG_FAILED_EMPTY = 21249;
    static final int MSG_PROGRESS = 21250;
    static final int MSG_FINISHED = 21251;
    String url;
    /**
     * Set true by the download thread once it starts; cleared on finish, failure or
     * cancelDownload. It also stops the read loop.
     */
    Boolean downloading;
    Handler handler;

    public UpdateDialog(final Context context, int theme, String url, String name) {
        super(context, theme);
        this.downloading = Boolean.valueOf(false);
        // The handler is created here without a Looper argument, so it runs on the thread
        // constructing the dialog, usually the UI thread, and may touch views.
        this.handler = new UpdateHandler(this);
        this.url = url;
        // The parent directories are created up front so the download task can create the file
        // directly.
        this.apkFile = new File(new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath())).append("/QUAMETOR/").append("DOWNLOAD/")
                .append(name).append(".apk").toString());
        File parentDir = new File(this.apkFile.getParent());
        if(!parentDir.exists()) {                                                                       // 如果父目录不存在
            parentDir.mkdirs();                                                                 // 则创建父目录
        }

        this.initViews();                                                                               // 创建界面布局
        this.setCancelable(true);
        this.setContentView(this.contentView);
    }

    // 初始化界面布局
    private void initViews() {
        this.contentView = View.inflate(this.getContext(), R.layout.view_dialog_update, null);
        this.infoLayout = ((LinearLayout)this.contentView.findViewById(R.id.dialog_update_info_layout));
        this.progressLayout = ((LinearLayout)this.contentView.findViewById(R.id.update_pro_layout));
        this.descText = ((TextView)this.contentView.findViewById(R.id.update_desc_tv));
        this.okButton = ((Button)this.contentView.findViewById(R.id.dialog_update_ok_btn));
        this.cancelButton = ((Button)this.contentView.findViewById(R.id.dialog_update_cancel_btn));
        this.downloadText = ((TextView)this.contentView.findViewById(R.id.do_update_download_tv));

        this.okButton.setOnClickListener(this);                                                         // 设置立即更新按钮点击监听
        this.cancelButton.setOnClickListener(this);                                                     // 设置稍后更新按钮点击监听
    }

    private void startDownload() {
        this.infoLayout.setVisibility(View.GONE);                                                       // 隐藏信息布局
        this.progressLayout.setVisibility(View.VISIBLE);                                                // 显示下载进度布局
        // The flag check skips a new thread while one is still downloading; after a finish or
        // failure the flag is false and a new attempt can start.
        if(!this.downloading.booleanValue()) {                                                          // 如果没有下载任务
            new Thread(new DownloadTask2(this)).start();                                              // 则启动文件下载线程
        }
    }

    final void installApk() {
        Intent intent = new Intent();
        // NEW_TASK is needed because the dialog's context need not be an Activity when starting
        // the installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(android.content.Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(this.apkFile), "application/vnd.android.package-archive");
        this.getContext().startActivity(intent);
        // The dialog is dismissed once the installer has been launched.
        this.dismiss();
    }

    public void cancelDownload() {
        // Only clears the flag; the download loop sees it on its next pass, closes its streams and
        // sends no completion message.
        this.downloading = Boolean.valueOf(false);
    }

    public void setDescription(String description) {
        // The regex escapes the dollar sign, and in the replacement the backslash escapes the
        // newline. Each "$" therefore becomes a line break, e.g. "Line A$Line B" shows on two
        // lines.
        this.descText.setText(description.replaceAll("\\$", "\\\n"));
    }

    @Override
    public void onClick(View view) {
        if(view == this.okButton) {
            this.startDownload();
        }
        else if(view == this.cancelButton) {
            this.dismiss();
        }
    }
}
