/*
 * Shows one app's detail page, with controls to download or install it and to add it to or remove
 * it from a share list. The constructor logs the visit, prepares the dialog, layout params and
 * screenshot list, and inflates and wires the views. It then runs AppInfoLoader on a new thread
 * whose results reach AppInfoHandler, which fills the views held in this class's package-private
 * fields. Button state comes from three shared sources: AppDao's downloaded-version records,
 * HomePageActivity.installedApps as the share list, and HomePageActivity.appList of download
 * tasks. setReceiverEnabled registers a DownloadChangeReceiver for download change broadcasts.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.activity.HomePageActivity;
import com.telnolia.and.quametor.entity.AppSendInfoEntity;
import com.talletia.modp.flashtransfer.model.Applicationinfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用详情的视图
 * 
 */
public class AppInfoView extends LinearLayout implements View.OnClickListener {
    /** 拿到应用的信息实体以便查询 */
    AppListItem appEntry;

    /** 应用图标 */
    ImageView iconView;

    /** 应用名称 */
    TextView nameView;

    /** 版本信息 */
    TextView versionView;

    /** 应用描述 */
    TextView descView;

    /** 安装按钮 */
    private Button installButton;

    /** 下载按钮 */
    Button downloadButton;

    /** 进度条 */
    ProgressBar progressBar;

    /** 下载进度 */
    TextView progressText;

    /** 应用详细说明 */
    TextView descriptionView;

    /** 调详情api后的结果 */
    AppDetailItem appDetail;

    /** 截屏图片布局 */
    LinearLayout screenshotLayout;

    /** 截屏图片集合 */
    List screenshots;

    /** 由布局文件加载的视图 */
    private View contentView;

    /** 进度对话框 */
    private AlertDialog loadingDialog;

    /** 下载状态广播接收者 */
    private DownloadChangeReceiver receiver;
    /**
     * Shared by every screenshot view: wrapped width, full height and 5 pixel margins left and
     * right. It is set in initDialog before the loader thread starts.
     */
    LinearLayout.LayoutParams imageParams;

    /**
     * These codes appear as literals in AppInfoHandler, AppInfoLoader and the image callbacks, so
     * renumbering one means changing all of them.
     */
    private final int msgInit = 65570;

    /** 应用信息加载完成 */
    private final int msgLoaded = 65571;

    /** 开始下载常量 */
    private final int msgDownloading = 65572;// 开始下载

    /** 下载出错 */
    private final int msgDownloadError = 65573;// 下载出错

    /** 图片刷新 */
    private final int msgImageLoaded = 65574;// 图片刷新

    /** 用于ui线程处理调出API得到的信息 */
    Handler handler = new AppInfoHandler(this);

    /** 用于防止用户重复点击 */
    private long lastClickTime;

    /**
     * The call order is needed. initDialog creates imageParams and the screenshots list before
     * initViews starts the loader thread that fills that list, and layoutContent adds contentView,
     * which initViews inflates.
     */
    public AppInfoView(Context context, AppListItem appEntry) {
        super(context);
        this.appEntry = appEntry;
        // Each construction writes one op-status log entry labelled with the app-detail page name.
        List<LogField> loglist = new ArrayList<LogField>();
        LogField logField = new LogField("opstatus", "应用详情");
        loglist.add(logField);
        OpStatusLog.writeOpStatus(loglist, getContext());
        initDialog();
        initViews();
        layoutContent();
    }

    /**
     * <p>
     * 二次确认对话框，用于在分享应用前进行下载二次确认
     * </p>
     * 
     * @param entry 应用信息实体
     */
    private void showFirstShareDialog(final AppListItem entry) {

        // A new dialog is built on each call, and the entry is passed on to the positive-button
        // listener.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("首次分享需下载");
        builder.setPositiveButton("下载", new DownloadClickListener2(this, entry));
        builder.setNegativeButton("取消", new CancelClickListener3(this));
        builder.create().show();
    }

    private void layoutContent() {
        // Only the title extras are sent here, without change_back_state.
        getContext().sendBroadcast(
                new Intent("com.telnolia.and.quametor.homepagerecivier").putExtra("action_type", "change_title_tv")
                        .putExtra("action_value", getContext().getString(R.string.app_info)));
        LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(contentView, layoutParams);
    }

    private void initDialog() {
        // 构建图片显示的间距，自适应内容
        imageParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
        imageParams.leftMargin = 5;
        imageParams.rightMargin = 5;
        loadingDialog = (new AlertDialog.Builder(getContext())).create();
        loadingDialog.setCancelable(true);
        // Must exist before the loader thread runs, since that thread adds views to this list.
        screenshots = new ArrayList();
    }

    private void initViews() {
        // 获取布局
        contentView = View.inflate(getContext(), R.layout.pageview_appinfo, null);
        contentView.setOnTouchListener(new ConsumeTouchListener2(this));
        // 截屏图片布局
        screenshotLayout = (LinearLayout) contentView.findViewById(R.id.appinfo_iv_layout);
        iconView = (ImageView) contentView.findViewById(R.id.appinfo_icon_tv);
        nameView = (TextView) contentView.findViewById(R.id.appinfo_name_tv);
        versionView = (TextView) contentView.findViewById(R.id.appinfo_version_tv);
        descView = (TextView) contentView.findViewById(R.id.appinfo_cpsdesc_tv);
        installButton = (Button) contentView.findViewById(R.id.appinfo_install_btn);
        downloadButton = (Button) contentView.findViewById(R.id.appinfo_download_btn);
        progressBar = (ProgressBar) contentView.findViewById(R.id.appinfo_pro_pro);
        progressText = (TextView) contentView.findViewById(R.id.appinfo_pro_tv);
        // 应用详细说明
        descriptionView = (TextView) contentView.findViewById(R.id.appinfo_desc_tv);
        installButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        progressText.setOnClickListener(this);
        // Buttons are set from appEntry and the shared lists before details arrive. The loading
        // dialog shown next is hidden by the handler on message 65571 or 65573, the two codes the
        // loader sends.
        refreshButtons();
        // 显示加载进度
        showLoadingDialog();
        // 获取应用信息
        new Thread(new AppInfoLoader(this)).start();
    }

    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = (new AlertDialog.Builder(getContext())).create();
            loadingDialog.setCancelable(true);
        }
        if (loadingDialog != null) {
            // Content is set only right after showing, so a call while the dialog is visible
            // changes nothing.
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
                loadingDialog.getWindow().setContentView(R.layout.view_dialog_loading);
            }
        }
    }

    final void hideLoadingDialog() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * If this version is recorded as downloaded and the file exists, it is installed directly. If
     * it is recorded but the file is gone, the record is removed and the download starts over. For
     * example, version 1203 is looked for at <external storage>/QUAMETOR/DOWNLOAD/1203.apk.
     */
    private void onDownloadClick() {
        boolean isDownload = false;
        // 已下载过该版本
        if (AppDao.hasDownloadedVersion(appEntry.getAppVersionId())) {
            // 判断安装包是否丢失
            String localPath = Environment.getExternalStorageDirectory().getPath() + "/QUAMETOR/DOWNLOAD/"
                    + appEntry.getAppVersionId() + ".apk";
            if (new File(localPath).exists()) {
                // 文件存在则直接安装
                DeviceInfo.installApk(getContext(), localPath);
            } else {
                isDownload = true;
                Toast.makeText(getContext(), "安装包丢失", Toast.LENGTH_SHORT).show();
                // Clearing both the entry flag and the stored record keeps later
                // hasDownloadedVersion checks and refreshButtons from treating this version as
                // downloaded.
                appEntry.setDownloaded(false);
                AppDao.removeDownloadedApp(String.valueOf(appEntry.getAppId()),
                        String.valueOf(appEntry.getAppVersionId()));
            }
        } else { // 第一次下载具体应用
            isDownload = true;
        }
        if (isDownload) {
            // 获取到正确的下载url
            showLoadingDialog();
            // The handler hides this dialog when message 65572 or 65573 arrives.
            new Thread(new DownloadTask3(this)).start();
        }
    }

    /**
     * <p>
     * 按下安装按钮时的处理方法
     * </p>
     */
    private void onInstallClick() {
        int versionId = appEntry.getAppVersionId();
        // Only a logged-out user who has not downloaded this version gets the download prompt; a
        // logged-in user may share a version not yet downloaded.
        if (!new LoginPrefs(getContext()).isLoggedIn() && !AppDao.hasDownloadedVersion(versionId)) {
            showFirstShareDialog(appEntry);
        } else {
            // 已在分享列表中则移除
            String appVersionId = String.valueOf(versionId);
            // When the version is listed, the first entry with the same appVersion string is
            // removed and the button reverts. The method returns even if no entry matched, so
            // nothing is added in that case.
            if (HomePageActivity.hasAppVersion(versionId)) {
                for (int i = 0; i < HomePageActivity.installedApps.size(); i++) {
                    if (HomePageActivity.installedApps.get(i).appVersion.equals(appVersionId)) {
                        HomePageActivity.installedApps.remove(i);
                        installButton.setText(R.string.shareapp);
                        installButton.setBackgroundResource(R.drawable.bg_button_white);
                        Intent intent = new Intent("com.telnolia.and.quametor.homepagerecivier");
                        intent.putExtra("action_type", "change_notice_view");
                        intent.putExtra("action_value", 4099);
                        intent.putExtra("change_cart_state", "change_cart_state");
                        getContext().sendBroadcast(intent);
                        return;
                    }
                }
                return;
            }
            // Itemid carries the category id as text and Itemname carries its name; the other
            // fields are sent empty.
            Map map = new HashMap();
            map.put("channel", "");
            map.put("Itemid", new StringBuilder(String.valueOf(appEntry.getCategoryId())).toString());
            map.put("Itemname", appEntry.getCategoryName());
            map.put("Position", "");
            map.put("Productindex", "");
            map.put("Producttype", "");
            AnalyticsReporter.getInstance(getContext()).reportClick("10", "00029", map);

            // 加入分享列表
            String localPath = Environment.getExternalStorageDirectory().getPath() + "/QUAMETOR/DOWNLOAD/"
                    + appEntry.getAppVersionId() + ".apk";
            // If the apk is not on disk, as for a logged-in user sharing before download,
            // file.length() gives 0 and that size goes into the Applicationinfo.
            File file = new File(localPath);
            Applicationinfo appInfo = new Applicationinfo(localPath, appEntry.getAppName(),
                    appEntry.getAppPackageName(), file.length(), null);
            AppSendInfoEntity appEntity = new AppSendInfoEntity();
            appEntity.appId = String.valueOf(appEntry.getAppId());
            appEntity.appName = appEntry.getAppName();
            appEntity.appRsrc = appEntry.getRsrc();
            appEntity.appVersion = appVersionId;
            appEntity.cagid = String.valueOf(appEntry.getCategoryId());
            appEntity.cagnm = appEntry.getCategoryName();
            appEntity.desc = appEntry.getDesc();
            // The entry is marked with comefrom 2 and an empty download URL, and the local apk
            // path reaches it only through mWifiAppInfo.
            appEntity.downLoadUrl = "";
            appEntity.pkgVersion = appEntry.getAppPackageVersion();
            appEntity.iconUrl = appEntry.getIconUrl();
            appEntity.comefrom = 2;
            appEntity.mWifiAppInfo = appInfo;
            appEntity.size = appEntry.getSize();
            // The add and remove paths flip the button the same way refreshButtons does and send
            // the same change_cart_state broadcast.
            HomePageActivity.installedApps.add(appEntity);
            installButton.setText(R.string.cancel);
            installButton.setBackgroundResource(R.drawable.bg_button_gray);
            Intent intent = new Intent("com.telnolia.and.quametor.homepagerecivier");
            intent.putExtra("action_type", "change_notice_view");
            intent.putExtra("action_value", 4099);
            intent.putExtra("change_cart_state", "change_cart_state");
            getContext().sendBroadcast(intent);
        }
    }

    /**
     * Acts on the first task in HomePageActivity.appList whose version id string matches this app,
     * and does nothing when none matches.
     */
    private void onProgressClick() {
        // 判断是否正在下载，正在下载则暂停，否则继续下载
        for (int i = 0; i < HomePageActivity.appList.size(); i++) {
            DownloadTask4 task = HomePageActivity.appList.get(i);
            if (task.getAppVersionId().equals(String.valueOf(appEntry.getAppVersionId()))) {
                // A running task is paused in place. A stopped task is not resumed directly;
                // instead it is described again in a new DownloadTaskInfo and broadcast as an
                // add-task request.
                if (task.isDownloading()) {
                    task.pause();
                    progressText.setText(R.string.pause_text);
                } else {
                    DownloadTaskInfo info = new DownloadTaskInfo();
                    info.appName = task.getAppName();
                    info.packageName = task.getPackageName();
                    info.downloadUrl = task.getDownloadUrl();
                    info.iconUrl = task.getIconUrl();
                    info.savePath = task.getSavePath();
                    info.appId = Integer.valueOf(task.getAppId());
                    info.appVersionId = task.getAppVersionId();
                    info.packageVersion = task.getPackageVersion();
                    info.categoryId = task.getCategoryId();
                    info.categoryName = task.getCategoryName();
                    info.source = "10";
                    // The new request resets both sizes to 0 and sets source to 10 rather than
                    // copying them from the task.
                    info.downloadedSize = 0;
                    info.totalSize = 0;
                    Intent intent2 = new Intent("com.telnolia.and.quametor.action.download.addtask");
                    intent2.putExtra("key_appdownload", info);
                    getContext().sendBroadcast(intent2);
                    // Shows the task's last known progress, for example 40%, right after the
                    // request is sent.
                    progressText.setText(task.getProgress() + "%");
                }
                break;
            }
        }
    }

    /** 更新按钮 */
    public void refreshButtons() {
        // Install button: Cancel on gray when this version id is in installedApps, otherwise Share
        // on white.
        boolean shared = false;
        for (int i = 0; i < HomePageActivity.installedApps.size(); i++) {
            if (HomePageActivity.installedApps.get(i).appVersion.equals(String.valueOf(appEntry.getAppVersionId()))) {
                shared = true;
                break;
            }
        }
        if (shared) {
            installButton.setText(R.string.cancel);
            installButton.setBackgroundResource(R.drawable.bg_button_gray);
        } else {
            installButton.setText(R.string.shareapp);
            installButton.setBackgroundResource(R.drawable.bg_button_white);
        }

        // Enabled is reset first because an earlier call may have disabled it for an installed
        // package.
        downloadButton.setEnabled(true);
        // If the version is not downloaded and a matching task is in appList, the progress bar
        // shows that task's progress, with a percentage while it runs and a pause label otherwise.
        // Without a matching task, the Download button shows instead.
        if (!AppDao.hasDownloadedVersion(appEntry.getAppVersionId())) {
            int position = 0;
            boolean inDownloadList = false;
            for (int i = 0; i < HomePageActivity.appList.size(); i++) {
                if (HomePageActivity.appList.get(i).getAppVersionId().equals(String.valueOf(appEntry.getAppVersionId()))) {
                    position = i;
                    inDownloadList = true;
                    break;
                }
            }
            if (inDownloadList) {
                downloadButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                progressText.setVisibility(View.VISIBLE);
                progressBar.setProgress(HomePageActivity.appList.get(position).getProgress());
                if (HomePageActivity.appList.get(position).isDownloading()) {
                    progressText.setText(HomePageActivity.appList.get(position).getProgress() + "%");
                } else {
                    progressText.setText("暂停");
                }
            } else {
                downloadButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                progressText.setVisibility(View.GONE);
                downloadButton.setEnabled(true);
                downloadButton.setText("下载");
            }
        } else {
            // If the version is downloaded, the button reads Installed and is disabled when the
            // package is on the device; otherwise it offers Install.
            downloadButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
            if (DeviceInfo.isPackageInstalled(getContext(), appEntry.getAppPackageName())) {
                downloadButton.setEnabled(false);
                downloadButton.setBackgroundResource(R.drawable.res_redbtn_down);
                downloadButton.setText(R.string.installed);
            } else {
                downloadButton.setText(R.string.install);
                downloadButton.setBackgroundResource(R.drawable.bg_button_green_new);
            }
        }

    }

    /**
     * <p>
     * 设置接收下载状态广播，当显示该视图时开始监听,离开该视图时要停止监听
     * </p>
     * 
     * @param receiverValue 是否开启接收广播
     */
    public void setReceiverEnabled(final Boolean receiverValue) {
        try {
            // 初始化接收者
            if (receiver == null) {
                // One receiver object is created and reused, so a later unregister call removes
                // the same instance that was registered.
                receiver = new DownloadChangeReceiver(this);
            }
            // A null argument throws on unboxing and the catch below swallows it, so neither
            // registering nor unregistering happens.
            if (receiverValue) {
                // 注册接收者,采用代码注册方式，可以刷新
                IntentFilter intentFilter = new IntentFilter("com.telnolia.and.quametor.action.downchange");
                getContext().registerReceiver(receiver, intentFilter);
            } else {
                // 取消注册接收者,采用代码注册方式
                getContext().unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            // 如果未注册接收者就去取消，会引起异常，捕获并且忽略
        }
    }

    /**
     * Clicks on all three controls share one 1000 ms window. An accepted click at time T blocks
     * any other until after T+1000, so a download click 800 ms after an install click is ignored.
     * The first click always passes because lastClickTime starts at 0.
     */
    @Override
    public void onClick(View v) {
        // 1秒内只能点击一次
        if (System.currentTimeMillis() - lastClickTime > 1000) {
            lastClickTime = System.currentTimeMillis();
            if (v == installButton) {
                onInstallClick();
            } else if (v == downloadButton) {
                onDownloadClick();
            } else if (v == progressText) {
                onProgressClick();
            }
        }

    }

}
