/*
 * Screen that receives apps shared from another device, tracks each transfer, and then drives the
 * install, open and wrap-up steps. Two broadcast receivers feed it: one fills appTasks and starts
 * downloads, the other stores per-app data and reports access. DownloadListener callbacks then
 * update records by historyId and post message codes to a ReceiveAppHandler. The path runs from
 * connecting or restoring a saved session, through downloads and a one-key install that takes one
 * APK per return to the screen, to opening the selected apps and a summary. Progress is kept in
 * SharedPreferences ("runcache" flag, "runcachedata" JSON), so a later onCreateView with the flag
 * set restores it instead of reconnecting.
 */
package com.telnolia.and.quametor.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quametor.daemon.service.request.application.UploadActivatedApplicationFlowNetRequest;
import com.talletia.modp.flashtransfer.Constants;
import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.activity.ShareActivity;
import com.talletia.modp.flashtransfer.download.DownloadListener;
import com.talletia.modp.flashtransfer.http.HttpClient;
import com.talletia.modp.flashtransfer.model.Applicationinfo;
import com.talletia.modp.flashtransfer.model.Userinfo;
import com.talletia.modp.flashtransfer.service.IJettyService;
import com.talletia.modp.flashtransfer.util.TransferUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.ReceiveAppHandler;
import unnamed.NoopDialogListener;
import unnamed.RetryDialogListener;
import unnamed.ShareDialogListener;
import unnamed.AppOpenThread;
import unnamed.AppInstallThread;
import unnamed.PostInstallInfoThread;
import unnamed.UploadFlowThread;
import unnamed.ConnectHotspotThread;
import unnamed.CheckInstalledThread;
import unnamed.ChangeTitleThread2;
import unnamed.OfflineCleanupThread;
import unnamed.EmptyClickListener;
import unnamed.ConfirmClickListener;
import unnamed.ReconnectClickListener;
import unnamed.RestartClickListener;
import unnamed.DelayedRefreshThread;
import unnamed.DownloadListAdapter;
import unnamed.DensityUtils;
import unnamed.SystemUtils;
import unnamed.OpStatusLog;
import unnamed.LogField;
import unnamed.TrafficLog;
import unnamed.AppTransferRecord;
import unnamed.RequestParser;
import unnamed.Request2;
import unnamed.AppDataStore;
import unnamed.RequestParam2;
import unnamed.AppContext;
import unnamed.AppUtils;
import unnamed.OneKeyInstallLog;
import unnamed.SubmitOpenAppLog;

/**
 * 接收分享应用的界面
 */
public class ReceiveAppFragment extends Fragment implements View.OnClickListener,
        DownloadListener {
    /**
     * Both receivers are created once in registerReceivers and unregistered in onDestroy.
     */
    private ReceiveAppFragment$AppinfoReceiver appinfoReceiver;
    private ReceiveAppFragment$CustomInformationReceiver customInfoReceiver;
    private boolean destroyed;
    private Context context;
    private Userinfo userInfo;
    /**
     * Records shown in the list, shared with the receivers, the adapter and worker threads through
     * getAppTasks; restoreState swaps in a new instance.
     */
    private ArrayList<AppTransferRecord> appTasks = new ArrayList<AppTransferRecord>();
    ;
    /**
     * True while the app-list receiver is parsing a broadcast; read there to drop overlapping
     * ones.
     */
    boolean receivingAppList;
    boolean appListReceived;
    private ArrayList<AppTransferRecord> selectedApps = new ArrayList<AppTransferRecord>();
    ;
    /**
     * True from the start of a one-key install until continueInstall finds pendingInstall empty.
     */
    private boolean installing;
    /**
     * Queue of fully received, uninstalled records for one-key install; the head is removed as
     * each installer is launched.
     */
    private ArrayList<AppTransferRecord> pendingInstall = new ArrayList<AppTransferRecord>();
    ;
    private boolean operationDone;
    /**
     * Set once nothing remains to install; saved with the task JSON and restored in restoreState.
     */
    private boolean allInstalled;
    boolean loggedIn;
    /**
     * Set when the result dialog reaches its success branch; after that onResume no longer drives
     * install steps.
     */
    private boolean resultShown;
    private boolean wifiNeedToReopen;

    DownloadListAdapter adapter;

    private boolean reportStarted;

    ListView appListView;

    private TextView emptyView;
    private TextView installButton, openAppButton, stopTransButton;
    private TextView selectedCountView;
    private View installLayer;
    private Thread watchThread;
    private int status = 0;
    private AlertDialog loadingDialog;
    String hostName;
    private long startTime;
    private long flowTime;
    long listReceiveTime;

    /**
     * Message codes sent to handler, here and by the receivers; msgNoStorage matches the code the
     * app-list receiver posts.
     */
    private final int msgProgress = 24577;
    private final int msgConnectFailed = 24578;
    private final int msgConnected = 24579;
    private final int msgFailure = 24580;
    private final int msgNoStorage = 24581;
    private final int msgDone = 24582;
    private final int msgAppsOpened = 24583;
    private final int msgOpenNoNetwork = 24584;
    private final int msgListTimeout = 24585;

    /**
     * Passed as the registerReceiver flags on API 33 and above, standing in for the platform
     * constant of the same name.
     */
    private static final int FLAG_RECEIVER_NOT_EXPORTED = 0x4;

    private Handler handler = new ReceiveAppHandler(this);
    public static String[] requestApps = {"com.xdemo.cmac",
            "org.imei.mtk65xx", "com.example.importdemo"};


    /**
     * Saves the device name as nickname and picture id 1, reads the optional reopen-Wi-Fi
     * argument, then starts a CheckInstalledThread.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getActivity();
        TransferUtil.saveNickname(context, AppUtils.getDeviceName());
        TransferUtil.saveUserPicId(context, 1);

        // Without arguments, wifiNeedToReopen stays false.
        if (null != getArguments()) {
            wifiNeedToReopen = getArguments().getBoolean("isWifiNeedToReopen");
        }

        new CheckInstalledThread(this).start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views come first because restoreState sets installLayer and button states; receivers are
        // registered before the connect thread starts.
        View view = inflater.inflate(R.layout.fragment_app_trans, container, false);
        initViews(view);
        registerReceivers();

        // A saved active step means the session is restored from prefs instead of connecting
        // again.
        if (isActiveStep()) {
            restoreState();
        } else {
            startWatchThread();
        }
        // Always builds a fresh adapter over the current appTasks, which after restoreState is the
        // restored list.
        bindAdapter();
        return view;
    }


    @Override
    public void onDestroy() {
        // Unregisters through context, the same object the receivers were registered on.
        if (null != appinfoReceiver) {
            context.unregisterReceiver(appinfoReceiver);// 取消在Activity上注册Receiver
        }
        if (null != customInfoReceiver) {
            context.unregisterReceiver(customInfoReceiver);
        }
        installing = false;
        destroyed = true;
        // Runs after destroyed is set; it posts traffic for opened apps using content saved by the
        // custom-information receiver.
        uploadFlowInfo();
        super.onDestroy();
    }


    @Override
    public void onResume() {
        // The cast fails if the host is not ShareActivity; the exception is printed and the rest
        // of onResume still runs.
        try {
            ((ShareActivity) getActivity()).setNavigationBarVisible(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        refreshAdapter();
        // Only a logged-in session with no result shown continues: traffic check, next queued
        // install, then either the selection count or the install-completion check.
        if (loggedIn && !resultShown) {
            startFlowCheck();
            continueInstall();
            if (allInstalled) {
                updateSelectedCount();
            } else {
                checkStartInstall();
            }
        }
        new ChangeTitleThread2(this).start();
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Persists the task list whenever state is saved, so restoreState can read it back later.
        saveAppTasks();
    }

    private void bindAdapter() {
        adapter = new DownloadListAdapter(this, appTasks);
        appListView.setAdapter(adapter);
    }

    /**
     * Buttons start disabled; showInstallDialog, showResultDialog and restoreState enable them
     * later.
     */
    private void initViews(View view) {
        appListView = (ListView) view.findViewById(R.id.appcenter_main_lv);
        emptyView = (TextView) view.findViewById(R.id.appcenter_listnull_tv);

        installButton = (TextView) view.findViewById(R.id.install_onkey);
        openAppButton = (TextView) view.findViewById(R.id.open_app);
        stopTransButton = (TextView) view.findViewById(R.id.stop_trans);

        installButton = (TextView) view.findViewById(R.id.install_onkey);
        installLayer = view.findViewById(R.id.install_onkey_layer);
        selectedCountView = (TextView) view.findViewById(R.id.selected_app_num);


        installButton.setOnClickListener(this);
        openAppButton.setOnClickListener(this);
        stopTransButton.setOnClickListener(this);

        installButton.setEnabled(false);
        openAppButton.setEnabled(false);
        stopTransButton.setEnabled(false);

        emptyView.setText("正在连接...");
        // The empty view shows "connecting" text while the list has no rows.
        appListView.setEmptyView(emptyView);
    }

    /**
     * The null checks create and register each receiver at most once per fragment instance, even
     * if the view is created again.
     */
    private void registerReceivers() {
        if (appinfoReceiver == null) {
            appinfoReceiver = new ReceiveAppFragment$AppinfoReceiver(this);
            IntentFilter appinfoIntentFilter = new IntentFilter("com.talletia.modp.flashtransfer.receiver.action.APP_INFO");
            registerAppReceiver(appinfoReceiver, appinfoIntentFilter);
        }

        if (customInfoReceiver == null) {
            customInfoReceiver = new ReceiveAppFragment$CustomInformationReceiver(this);
            IntentFilter cusInfoIntentFilter = new IntentFilter("com.talletia.modp.flashtransfer.receiver.action.CUSTOM_INFORMATION");
            registerAppReceiver(customInfoReceiver, cusInfoIntentFilter);// 在Activity上注册Receiver
        }
    }

    /**
     * From API 33 on, the receivers are registered not exported; below it, they take only
     * broadcasts from holders of the app's signature permission.
     */
    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, FLAG_RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter, Constants.BROADCAST_PERMISSION, null);
        }
    }

    /**
     * Keeps at most one ConnectHotspotThread: a new one starts only when none exists or the
     * previous one has ended.
     */
    private void startWatchThread() {
        if (watchThread == null || !watchThread.isAlive()) {
            watchThread = new ConnectHotspotThread(this);
            watchThread.start();
        }
    }

    /**
     * Reads the flag written by saveActiveStep; false when never written.
     */
    private boolean isActiveStep() {
        return context.getSharedPreferences("runcache", Context.MODE_PRIVATE)
                .getBoolean("isActiveStep", false);
    }

    /**
     * Skipped when there are no tasks or everything is already installed.
     */
    private void startFlowCheck() {
        if (appTasks == null || appTasks.size() == 0 || allInstalled)
            return;
        PostInstallInfoThread thread = new PostInstallInfoThread(this);
        thread.start();
    }

    /**
     * Writes nothing unless logged in; otherwise it saves the flag and then the task JSON.
     */
    private void saveActiveStep(boolean isActive) {
        if (loggedIn) {
            SharedPreferences.Editor mEditor = context.getSharedPreferences("runcache", Context.MODE_PRIVATE).edit();
            mEditor.putBoolean("isActiveStep", isActive);
            mEditor.commit();
            saveAppTasks();
        }
    }

    /**
     * One dialog is built once, non-cancelable, and reused; its content view is inflated again on
     * each show, and the message line is made visible only for a non-empty message.
     */
    private void showLoadingDialog(String message) {
        if (loadingDialog == null) {
            loadingDialog = new AlertDialog.Builder(context).create();
            loadingDialog.setCancelable(false);
        }
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
            View mView = View.inflate(context, R.layout.view_dialog_loading,
                    null);

            if (message != null && !"".equals(message)) {
                TextView dialogTitleView = (TextView) mView.findViewById(R.id.dialog_loading_content_tv);
                dialogTitleView.setText(message);
                dialogTitleView.setVisibility(View.VISIBLE);
            }
            loadingDialog.getWindow().setContentView(mView);
        }
    }


    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();

    }

    /**
     * A null context returns false without touching the network.
     */
    public static boolean isNetworkAvailable(Context context) {
        return context != null ? checkNetworkReachable(context) : false;
    }

    /**
     * Needs an active network that is available and connected or connecting, then probes a first
     * URL and falls back to a second; any exception leaves false.
     */
    public static boolean checkNetworkReachable(Context context) {
        boolean check = false;
        try {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getApplicationContext().getSystemService(
                            Context.CONNECTIVITY_SERVICE);
            if (manager == null)
                return check;
            NetworkInfo info = manager.getActiveNetworkInfo();
            // 如果当前的网络连接成功并且网络连接可用
            if (info != null && info.isAvailable() && info.isConnectedOrConnecting()) {
                check = SystemUtils.isUrlReachable("http://www.baidu.com/index.html");
                if (!check)
                    check = SystemUtils.isUrlReachable("http://3g.valronor.cn/m/");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return check;
    }


    /**
     * Counts every record except those installed on the device yet neither marked installed nor
     * opened, e.g. 3 tasks with one such record give 2, so false. An empty list gives 0 == 0,
     * true, which disables Open and clears the active step.
     */
    private boolean allAppsInstalled() {
        int installedCount = 0;
        AppTransferRecord record;
        for (int i = 0; i < appTasks.size(); i++) {
            record = appTasks.get(i);
            if (AppUtils.isPackageInstalled(context,
                    record.getPackageName()) && !record.isAppInstalled() && !record.isOpened()) {
                // 除去已安装并且成功分享过的应用
            } else {
                installedCount++;
            }
        }
        if (installedCount == appTasks.size()) {
            openAppButton.setEnabled(false);
            saveActiveStep(false);
            return true;
        }
        return false;
    }

    /**
     * Records not fully received are skipped. The result is true only if at least one received
     * record exists and every received one is ignored or installed; the first received record that
     * is neither stops the loop with false.
     */
    private void checkStartInstall() {
        boolean installDone = false;
        if (installing || appTasks == null || appTasks.size() == 0)
            return;
        for (AppTransferRecord record : appTasks) {
            if (record.getSentAppSize() != record.getAppSize()) {// 还没下载完的不做检查
                continue;
            } else if (record.isIgnored() || AppUtils.isPackageInstalled(context, record.getPackageName())) {// 如果已安装
                installDone = true;
            } else {
                installDone = false;
                break;
            }
        }
        if (installDone) {
            showInstallDialog();
        }
    }

    /**
     * Counts fully received records not on the device, clears their ignored flag and names at most
     * the first three. Any count asks to ignore or install; zero marks everything installed,
     * enables Open and Stop and persists.
     */
    private void showInstallDialog() {
        StringBuffer buffer = new StringBuffer();
        int size = 0;
        for (AppTransferRecord record : appTasks) {
            if (record.getSentAppSize() == record.getAppSize() && !AppUtils.isPackageInstalled(context, record.getPackageName())) {
                size++;
                record.setIgnored(false);
                if (size < 4) {
                    buffer.append(record.getAppName() + "、");
                }
            }
        }
        if (size > 0) {
            AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
            mBuilder.setNegativeButton("忽略", new ReconnectClickListener(this));
            mBuilder.setPositiveButton("安装", new RestartClickListener(this));
            mBuilder.setCancelable(false);
            String content = new String(buffer);
            // The substring drops the trailing "、"; size above 0 guarantees the buffer is not
            // empty. With 5 apps, three names are followed by "等5个".
            mBuilder.setMessage(content.substring(0, content.length() - 1) + "等" + size + "个应用安装异常!\n是否重新安装？");
            mBuilder.create().show();

        } else {
            openAppButton.setEnabled(true);
            stopTransButton.setEnabled(true);
            installButton.setEnabled(false);

            allInstalled = true;
            saveActiveStep(true);
            if (adapter != null)
                adapter.notifyDataSetChanged();
            DelayedRefreshThread thread = new DelayedRefreshThread(this);
            thread.start();
        }
    }

    /**
     * Hidden when nothing is selected; 100 or more shows "99+".
     */
    private void updateSelectedCount() {
        if (selectedApps == null || selectedApps.size() == 0) {
            selectedCountView.setVisibility(View.GONE);

        } else {
            selectedCountView.setVisibility(View.VISIBLE);
            selectedCountView.setText(selectedApps.size() > 99 ? "99+" : ""
                    + selectedApps.size());
        }
    }

    /**
     * Counts spread-2 records installed now but neither marked installed nor opened; any such
     * record asks for confirmation first, otherwise the summary shows at once.
     */
    private void showExitDialog() {
        StringBuffer buffer = new StringBuffer();
        long total = 0;
        for (AppTransferRecord record : appTasks) {
            if (!record.isAppInstalled() && !record.isOpened() && AppUtils.isPackageInstalled(context, record.getPackageName())
                    && record.getSpread() == 2) {// 收集已安装的相关信息
                total++;
                if (total < 4) {
                    buffer.append(record.getAppName() + "、");
                }
            }
        }
        if (total > 0) {
            String content = new String(buffer);
            AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
            mBuilder.setNegativeButton("取消", new NoopDialogListener(this));
            mBuilder.setPositiveButton("结束", new RetryDialogListener(this));
            mBuilder.setCancelable(false);
            mBuilder.setMessage(content.substring(0, content.length() - 1)
                    + "等" + total + "个推荐应用未打开，是否结束?");
            mBuilder.create().show();

        } else {
            showShareSummary();
        }
    }

    /**
     * Synchronized so callers, including those using persistAppTasks, write the JSON one at a
     * time; the JSON also carries allInstalled and wifiNeedToReopen.
     */
    private synchronized void saveAppTasks() {
        String data = AppTransferRecord.recordsToJson(appTasks,
                allInstalled, wifiNeedToReopen);
        SharedPreferences.Editor mEditor = getActivity().getSharedPreferences(
                "runcachedata", Context.MODE_PRIVATE).edit();
        mEditor.putString("Activedata", data);
        mEditor.commit();
    }

    /**
     * Replaces appTasks with the parsed list and marks the session done and logged in. Button
     * states follow allInstalled, and IJettyService is started again.
     */
    private void restoreState() {
        SharedPreferences mSharedPre = getActivity().getSharedPreferences(
                "runcachedata", Context.MODE_PRIVATE);
        String data = mSharedPre.getString("Activedata", "");
        appTasks = AppTransferRecord.parseRecords(data);
        wifiNeedToReopen = AppTransferRecord.parseWifiState(data);
        allInstalled = AppTransferRecord.parseOpenStep(data);
        operationDone = true;
        loggedIn = true;

        installLayer.setVisibility(View.VISIBLE);

        installButton.setEnabled(!allInstalled);
        openAppButton.setEnabled(allInstalled);
        stopTransButton.setEnabled(allInstalled);

        Intent mIntent = new Intent(context, IJettyService.class);
        context.startService(mIntent);
    }

    public void setOperationDone(boolean operationDone) {
        this.operationDone = operationDone;
    }

    /*
     * 上报wifi错误信息
     */
    private synchronized void reportWifiError(String opStatus, String wifiError,
                                              String errorType) {
        // Device facts are cached in ShoppingCartFragment statics and filled only while null, so
        // each is read once per process.
        if (ShoppingCartFragment.deviceBrand == null) {
            ShoppingCartFragment.deviceBrand = android.os.Build.BRAND;
        }
        if (ShoppingCartFragment.deviceModel == null) {
            ShoppingCartFragment.deviceModel = android.os.Build.MODEL;
        }
        if (ShoppingCartFragment.osRelease == null) {
            ShoppingCartFragment.osRelease = android.os.Build.VERSION.RELEASE;
        }
        if (ShoppingCartFragment.kernelVersion == null) {
            try {
                // The kernel string is the first line of /proc/version; "未知" on any read failure.
                FileReader fr1 = new FileReader("/proc/version");
                BufferedReader br1 = new BufferedReader(fr1, 8192);
                ShoppingCartFragment.kernelVersion = br1.readLine();
                br1.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                ShoppingCartFragment.kernelVersion = "未知";
            } catch (IOException e) {
                e.printStackTrace();
                ShoppingCartFragment.kernelVersion = "未知";
            }
        }
        if (ShoppingCartFragment.buildDisplayId == null) {
            ShoppingCartFragment.buildDisplayId = android.os.Build.DISPLAY;
        }
        if (ShoppingCartFragment.cpuInfo == null) {
            BufferedReader bufferedReader = null;
            try {
                FileReader fileReader = new FileReader("/proc/cpuinfo");
                bufferedReader = new BufferedReader(fileReader);
                String line = bufferedReader.readLine();
                // A limit of 2 keeps later colons in the value, e.g. "Processor\t: ARMv7 rev 1"
                // gives "ARMv7 rev 1"; any failure, including a line without the separator, gives
                // "未知".
                String[] cpuInfo = line.split(":\\s+", 2);
                ShoppingCartFragment.cpuInfo = cpuInfo[1];
            } catch (Exception e) {
                e.printStackTrace();
                ShoppingCartFragment.cpuInfo = "未知";
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Fields are written in this order with opstype fixed to "wifirec" and sbrand taken from
        // the sender's hostName.
        LogField field;
        List<LogField> mLogClassList = new ArrayList<LogField>();
        field = new LogField("opstatus", opStatus);
        mLogClassList.add(field);
        field = new LogField("lbrand", ShoppingCartFragment.deviceBrand);
        mLogClassList.add(field);
        field = new LogField("lmodel", ShoppingCartFragment.deviceModel);
        mLogClassList.add(field);
        field = new LogField("lcpuinfo", ShoppingCartFragment.cpuInfo);
        mLogClassList.add(field);
        field = new LogField("lversion", ShoppingCartFragment.buildDisplayId);
        mLogClassList.add(field);
        field = new LogField("lsdkversion", ShoppingCartFragment.osRelease);
        mLogClassList.add(field);
        field = new LogField("lkernelversion", ShoppingCartFragment.kernelVersion);
        mLogClassList.add(field);
        field = new LogField("sbrand", hostName);
        mLogClassList.add(field);
        field = new LogField("wifierror", wifiError);
        mLogClassList.add(field);
        field = new LogField("opstype", "wifirec");
        mLogClassList.add(field);
        field = new LogField("errortype", errorType);
        mLogClassList.add(field);
        OpStatusLog.writeOpStatus(mLogClassList, getActivity());
    }

    /**
     * failed counts records not fully received. success stays true only while every fully received
     * record is marked installed. The outcome is a final notice, a notice about failed apps, or
     * enabling install.
     */
    private void showResultDialog() {
        StringBuffer buffer = new StringBuffer();
        boolean success = true;
        int failed = 0;
        for (AppTransferRecord record : appTasks) {
            if (record.getSentAppSize() != record.getAppSize()) {
                failed++;
                if (failed < 4) {
                    buffer.append(record.getAppName() + "、");
                }
            } else if (success && !record.isAppInstalled()) {
                success = false;
            }
        }
        if (success) {
            resultShown = true;
            saveActiveStep(false);
            AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
            // With no record received, failed equals the list size and the transfer-failed message
            // shows; otherwise the apps were already present.
            if (failed == appTasks.size()) {
                mBuilder.setMessage("传输应用失败，已自动断开连接");
            } else {
                mBuilder.setMessage("传输应用本机已有，已自动断开连接");
            }
            mBuilder.setNegativeButton("确定", new EmptyClickListener(this));
            mBuilder.create().show();

            operationDone = true;
            if (adapter != null)
                adapter.notifyDataSetChanged();
            startReport();
            if (installLayer != null && stopTransButton != null) {
                stopTransButton.setEnabled(true);
            }
        } else if (failed > 0) {

            AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
            mBuilder.setNegativeButton("确定", new ConfirmClickListener(this));
            mBuilder.setCancelable(false);
            String content = new String(buffer);
            content.substring(0, content.length() - 1);
            mBuilder.setMessage(content.substring(0, content.length() - 1)
                    + "等" + failed + "个应用传输异常，已忽略");
            mBuilder.create().show();

        } else {
            // Every received record awaits install, so the install button is enabled and the step
            // persisted.
            operationDone = true;
            saveActiveStep(true);
            if (adapter != null)
                adapter.notifyDataSetChanged();
            if (installLayer != null && installButton != null) {
                installButton.setEnabled(true);
            }
        }
    }

    /**
     * Runs on each resume while installing: it launches the next queued install in an
     * AppInstallThread, or ends the install and re-checks through showInstallDialog.
     */
    private void continueInstall() {
        if (installing) {
            if (pendingInstall != null && pendingInstall.size() > 0) {
                AppInstallThread thread = new AppInstallThread(this);
                thread.start();

            } else {
                installing = false;
                showInstallDialog();
            }
        }
    }

    /**
     * The reportStarted guard starts the OfflineCleanupThread only once per fragment.
     */
    public synchronized void startReport() {
        if (!reportStarted) {
            reportStarted = true;
            OfflineCleanupThread thread = new OfflineCleanupThread(this);
            thread.start();
        }
    }

    /**
     * Free bytes are available blocks times block size, e.g. 1000 × 4096 = 4,096,000; 0 when
     * external storage is not mounted.
     */
    public long getAvailableStorage() {
        long storage = 0;
        if ("mounted".equals(Environment.getExternalStorageState())) {// 获取外置SD卡的路径
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            long blockSize = sf.getBlockSize();
            long availCount = sf.getAvailableBlocks();
            storage = availCount * blockSize;
        }
        return storage;
    }

    /**
     * 上报流量信息
     */
    private void uploadFlowInfo() {
        for (int i = 0; i < appTasks.size(); i++) {
            if (appTasks.get(i).isOpened()) { // 获取当前应用的总流量
                appTasks.get(i).setEndTraffic(getAppTraffic(appTasks.get(i).getPackageName()));
                long available = appTasks.get(i).getEndTraffic()
                        - appTasks.get(i).getBeginTraffic();
                if (available < 0 || appTasks.get(i).getEndTraffic() == -1) {
                    available = -1;
                }
                String content = AppDataStore.getContent(appTasks.get(i).getPackageName(), getActivity());
                if (null != content && !content.equals("")) {
                    SubmitOpenAppLog.log("提交流量信息:"
                            + appTasks.get(i).getAppName() + "("
                            + appTasks.get(i).getPackageName()
                            + ")----开始!", true);
                    RequestParser parser = new RequestParser();
                    RequestParam2 resultParam = new RequestParam2("result", 0,
                            false);
                    RequestParam2 flowParam = new RequestParam2("flow", available,
                            false);
                    Request2 request = parser
                            .parseJson(new ByteArrayInputStream(content
                                    .getBytes()));
                    request.values.add(resultParam);
                    RequestParam2 icodeParam = new RequestParam2("icode", 0, false);
                    request.values.add(icodeParam);
                    request.values.add(flowParam);
                    UploadActivatedApplicationFlowNetRequest flowRequest = new UploadActivatedApplicationFlowNetRequest(
                            request);
                    UploadFlowThread thread = new UploadFlowThread(
                            this, flowRequest);
                    thread.start();

                }

            }
        }
    }

    /**
     * 获得应用的流量信息
     */
    private long getAppTraffic(String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            ApplicationInfo appInfo = info.applicationInfo;
            TrafficLog.log("app:" + info.packageName);
            if (appInfo != null) {
                if (AppContext.getSdkVersion() >= 8) {
                    if (TrafficStats.getUidTxBytes(appInfo.uid) == TrafficStats.UNSUPPORTED)
                        return -1;

                    TrafficLog.log("UID:" + appInfo.uid);

                    long rcvTraffic = TrafficStats.getUidRxBytes(appInfo.uid);
                    TrafficLog.log("rev:" + rcvTraffic);

                    long sndTraffic = TrafficStats.getUidTxBytes(appInfo.uid);
                    TrafficLog.log("send:" + sndTraffic);

                    long totalTraffic = rcvTraffic + sndTraffic;

                    if (totalTraffic >= 0) {
                        return totalTraffic;
                    }
                }
            } else {
                TrafficLog.log("appInfo: null");
            }

        } catch (Exception e) {
        }
        return -1;
    }

    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new DownloadListAdapter(this, appTasks);
            appListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void download(String historyId, String lastPath, int percent) {
        if (percent <= 0 || appTasks == null) {
            return;
        }


        AppTransferRecord record;
        for (int i = 0; i < appTasks.size(); i++) {
            record = appTasks.get(i);
            if (record.getHistoryId().equals(historyId)) {
                record.setSentAppSize(percent);
                record.setReceivePath(lastPath);
                break;
            }
        }
        handler.sendEmptyMessage(msgProgress);
    }

    @Override
    public void downloadbegin(String historyId) {
        long time = System.currentTimeMillis();
        AppTransferRecord record;
        for (int i = 0; i < appTasks.size(); i++) {
            record = appTasks.get(i);
            if (record.getHistoryId().equals(historyId)) {
                record.setSendTime(time);
                break;
            }
        }
    }

    @Override
    public void downloaddone(String historyId, boolean receiveSuccess) {

        // msgDone is posted only when the finished id belongs to the last entry in appTasks.
        if (historyId != null && appTasks != null && appTasks.size() != 0) {
            if (historyId.equals(appTasks.get(appTasks.size() - 1)
                    .getHistoryId()))
                handler.sendEmptyMessage(msgDone);
        }
        long time = System.currentTimeMillis();
        AppTransferRecord record;
        for (int i = 0; i < appTasks.size(); i++) {
            record = appTasks.get(i);
            if (!record.getHistoryId().equals(historyId))
                continue;
            record.setUpdateTime(time);
            // Elapsed seconds as a float, e.g. 2500 ms gives 2.5.
            float elapsed = (time - record.getSendTime()) / 1000f;
            Applicationinfo mApplicationinfo = new Applicationinfo();
            mApplicationinfo.setAppname(record.getAppName());
            mApplicationinfo.setPackagename(record.getPackageName());
            mApplicationinfo.setVersionName(record.getVersionName());
            mApplicationinfo.setSize(record.getAppSize());
            // Spread 1 tells the sender the app is installed on this device, 0 that it is not.
            if (AppUtils.isPackageInstalled(context,
                    record.getPackageName())) {
                mApplicationinfo.setSpread(1);
            } else {
                mApplicationinfo.setSpread(0);
            }
            HttpClient httpConn = new HttpClient(
                    record.getSenderIp());
            // The end report is retried once if the first post returns false.
            if (!(httpConn.postAppTransferEndInfo(mApplicationinfo,
                    receiveSuccess, elapsed))) {
                httpConn.postAppTransferEndInfo(mApplicationinfo,
                        receiveSuccess, elapsed);
            }
            break;
        }
    }

    @Override
    public void downloadfailure(String historyId) {
        if (appTasks != null) {
            // Same last-entry check as downloaddone; msgFailure is then sent with the historyId as
            // its object.
            if (historyId != null
                    && historyId.equals(appTasks.get(
                    appTasks.size() - 1).getHistoryId()))
                handler.sendEmptyMessage(msgDone);

            Message message = handler.obtainMessage();
            message.what = msgFailure;
            message.obj = historyId;
            message.sendToTarget();
        }
    }


    @Override
    public void onClick(View v) {
        if (v == installButton) {
            // Queues fully received, uninstalled records and launches the installer for the first
            // one. The rest wait for continueInstall on later resumes; when none qualify,
            // completion is checked at once.
            if (!installing) {
                StringBuffer nameList = new StringBuffer();
                if (appTasks == null || appTasks.size() == 0)
                    return;
                for (AppTransferRecord record : appTasks) {
                    if (record.getSentAppSize() == record.getAppSize() && !AppUtils.isPackageInstalled(context, record.getPackageName())) { // 没有安装过的
                        pendingInstall.add(record);
                        nameList.append(record.getAppName());
                        nameList.append("/");
                        OneKeyInstallLog.log(record.getAppName() + "/" + record.getPackageName() + "未安装！", true);
                    } else {
                        OneKeyInstallLog.log(record.getAppName() + "/" + record.getPackageName() + "已安装！", true);
                    }
                }
                if (pendingInstall.size() > 0) {
                    OneKeyInstallLog.log("一键安装待安装列表:" + nameList.toString(), true);
                    // installApk returning 1 counts as a successful launch; the result is only
                    // logged, and the head is removed either way.
                    boolean success = AppUtils.installApk(
                            context,
                            pendingInstall.get(0).getReceivePath()) == 1;
                    OneKeyInstallLog.log(pendingInstall.get(0).getAppName() + "---启动安装程序:" + (success ? "成功" : "失败"), true);
                    pendingInstall.remove(0);
                    installing = true;
                } else {
                    showInstallDialog();
                }
            }

        } else if (v == openAppButton) {//打开
            // Opening needs at least one selected app; otherwise a centered toast is shown.
            if (selectedApps == null || selectedApps.size() == 0) {
                Toast toast = Toast.makeText(context, "您还没有选择任何应用", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER | Gravity.CENTER, 0, DensityUtils.dipToPx(context, 20));
                toast.show();
            } else {
                showLoadingDialog("正在打开应用...");
                AppOpenThread thread = new AppOpenThread(this);
                thread.start();
            }

        } else if (v == stopTransButton) {
            showExitDialog();
        }
    }

    /**
     * Public entry points so collaborators outside this class can reach the private dialog
     * methods.
     */
    public void showResultDialogOf() {
        showResultDialog();
    }

    public void showShareResult() {
        showShareSummary();
    }

    private void showShareSummary() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
        mBuilder.setNegativeButton("确定", new ShareDialogListener(this));
        mBuilder.setCancelable(false);

        int total = 0;
        long reduceTraffic = 0;
        int sharedCount = 0;

        // Only fully received records count. The saved traffic is their summed size, and
        // sharedCount covers those installed now that were not installed on arrival.
        for (AppTransferRecord appTransferRecord : appTasks) {
            if (appTransferRecord.getSentAppSize() == appTransferRecord.getAppSize()) { // 未传输完成的忽略
                reduceTraffic += appTransferRecord.getAppSize();
                total++;
                if (!appTransferRecord.isAppInstalled() && AppUtils.isPackageInstalled(context, appTransferRecord.getPackageName())) { // 返回一个布尔值,测试这个包是否已经安装
                    sharedCount++;
                }
            }
        }
        String content;
        if (loggedIn) {
            content = "本次分享为您:\n1.节约了" + AppUtils.formatFileSize(reduceTraffic)
                    + "流量\n2.传输了" + total + "个精品应用\n3.安装了" + sharedCount
                    + "个精品应用\n\n希望再次为您服务";
        } else {
            content = "本次分享为您:\n1.节约了" + AppUtils.formatFileSize(reduceTraffic)
                    + "流量\n2.传输了" + total + "个文件\n\n希望再次为您服务";
        }
        SpannableString spannableString = new SpannableString(content);
        int redIndex1 = 0, redIndex2 = 0;
        int greenIndex1 = 0, greenIndex2 = 0;

        // The spans run from after the first "了" to before "流量" (the size), and from after the
        // next "了" through the first "个" (the count).
        redIndex1 = content.indexOf("了", redIndex1 + 0);
        greenIndex1 = content.indexOf("流量");
        redIndex2 = content.indexOf("了", greenIndex1);
        greenIndex2 = content.indexOf("个");
        int redIndex3 = content.indexOf("了", greenIndex2);
        int greenIndex3 = 0;
        // A third "了" after the first "个" exists only in the logged-in text, so the install count
        // is highlighted only there.
        if (redIndex3 > 0) {
            greenIndex3 = content.indexOf("个", redIndex3);
        }

        ForegroundColorSpan foregroundColorRed = new ForegroundColorSpan(0xffffff00);
        spannableString.setSpan(foregroundColorRed, redIndex1 + 1,
                greenIndex1 + 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan foregroundColorGreen = new ForegroundColorSpan(0xffffff00);
        spannableString.setSpan(foregroundColorGreen, redIndex2 + 1,
                greenIndex2 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (redIndex3 > 0) {
            ForegroundColorSpan foregroundColorRed2 = new ForegroundColorSpan(0xffffff00);
            spannableString.setSpan(foregroundColorRed2, redIndex3 + 1,
                    greenIndex3 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        mBuilder.setMessage(spannableString);
        mBuilder.create().show();

    }

    public TextView getEmptyView() {
        return emptyView;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public Context getHostContext() {
        return context;
    }

    public void setHostContext(Context context) {
        this.context = context;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Userinfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(Userinfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Returns the live list, not a copy; callers such as the app-list receiver add to it directly.
     */
    public ArrayList<AppTransferRecord> getAppTasks() {
        return appTasks;
    }

    public ArrayList<AppTransferRecord> getPendingInstall() {
        return pendingInstall;
    }

    public TextView getStopTransButton() {
        return stopTransButton;
    }

    public TextView getInstallButton() {
        return installButton;
    }

    public TextView getOpenAppButton() {
        return openAppButton;
    }

    public boolean isAppListReceived() {
        return appListReceived;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public boolean isOperationDone() {
        return operationDone;
    }

    public boolean isInstallDone() {
        return allInstalled;
    }

    public void setInstallDone(boolean allInstalled) {
        this.allInstalled = allInstalled;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public boolean isWifiNeedToReopen() {
        return wifiNeedToReopen;
    }

    public View getInstallLayer() {
        return installLayer;
    }

    public DownloadListAdapter getAdapter() {
        return adapter;
    }

    public Handler getHandler() {
        return handler;
    }

    public ArrayList<AppTransferRecord> getSelectedApps() {
        return selectedApps;
    }

    public void sendWifiErrorReport(String opStatus, String wifiError, String errorType) {
        reportWifiError(opStatus, wifiError, errorType);
    }

    public long queryAppTraffic(String packageName) {
        return getAppTraffic(packageName);
    }

    public void updateActiveStep(boolean isActive) {
        saveActiveStep(isActive);
    }

    public void hideLoadingDialog() {
        dismissLoadingDialog();
    }

    public boolean checkAllAppsInstalled() {
        return allAppsInstalled();
    }

    public void refreshSelectedCount() {
        updateSelectedCount();
    }

    public void persistAppTasks() {
        saveAppTasks();
    }

    public long getListReceiveTime() {
        return listReceiveTime;
    }

    public long getFlowTime() {
        return flowTime;
    }

    public void setFlowTime(long flowTime) {
        this.flowTime = flowTime;
    }

}
