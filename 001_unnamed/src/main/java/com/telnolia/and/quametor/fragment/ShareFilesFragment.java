/*
 * Turns the device into a Wi-Fi access point for sending files and tracks how many phones have
 * joined it. onStart opens the access point under the device name, starts IJettyService and a
 * HotspotWaitRunnable thread, and onStop closes it again. onStop also re-enables Wi-Fi if onCreate
 * found it on. User-info broadcasts, routed through the receiver class, drive connectedCount and
 * the phone-count label. onResume recomputes item counts and the total size from
 * HomePageActivity's shared lists. Static accessors expose private state, the handler and the
 * loading dialog to helper classes in other packages.
 */
package com.telnolia.and.quametor.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.talletia.modp.flashtransfer.Constants;
import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.activity.HomePageActivity;
import com.telnolia.and.quametor.activity.ShareActivity;
import com.telnolia.and.quametor.mode.SignalView;
import com.talletia.modp.flashtransfer.model.Userinfo;
import com.talletia.modp.flashtransfer.service.IJettyService;
import com.talletia.modp.flashtransfer.util.TransferUtil;
import com.talletia.modp.flashtransfer.wifi.WifiAP;

import java.text.DecimalFormat;

import unnamed.DeviceNames;
import unnamed.AppListPushRunnable;
import unnamed.FileCategory;
import unnamed.HotspotWaitRunnable;
import unnamed.ShareFilesHandler;
import unnamed.StationShareClickListener;
import unnamed.SystemUtils;
import unnamed.DeviceInfoCollector;

public class ShareFilesFragment extends Fragment {
    /**
     * Package-private so the receiver class can update it directly; it stays GONE until the first
     * phone is counted.
     */
    TextView phoneCountView;
    private TextView wifiNameView, wifiStateView, infoView, sizeView;
    private Button smsDownloadButton;
    private final String userInfoAction = "com.talletia.modp.flashtransfer.receiver.action.USER_INFO";
    private final int handlerCodeA = 139778;
    private final int msgHotspotReady = 139779;
    private Context context;
    /**
     * Phones currently joined: startHotspot resets it to 0, each parsed user info adds one and
     * each offline broadcast removes one.
     */
    int connectedCount = 0;
    /**
     * Boxed flag that is set once the access point opens; helper classes read and write it through
     * the static accessors.
     */
    private Boolean hotspotStarted = false;
    private ShareFilesFragment$UserInfoReceiver userInfoReceiver = null;
    private AlertDialog loadingDialog;
    private long lastClickTime;
    /**
     * Static so that the static closeHotspot can read it without an instance; every instance
     * shares it, and the latest onCreate overwrites it.
     */
    public static boolean wifiWasEnabled;
    /**
     * Built around this fragment; background runnables reach it through getHandler to post work
     * back to the UI thread.
     */
    private Handler handler = new ShareFilesHandler(this);

    /**
     * Each register call builds a fresh receiver and binds it to the application context, so it
     * stays live until an unregister through that same context. Any exception is swallowed, for
     * example from unregistering a receiver that was never registered.
     */
    public void registerUserInfoReceiver(boolean register) {
        try {
            if (register) {
                userInfoReceiver = new ShareFilesFragment$UserInfoReceiver(this);
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(userInfoAction);
                // RECEIVER_NOT_EXPORTED only exists from API 33; on older releases, senders must
                // instead hold Constants.BROADCAST_PERMISSION.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.getApplicationContext().registerReceiver(
                            userInfoReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    context.getApplicationContext().registerReceiver(
                            userInfoReceiver, intentFilter, Constants.BROADCAST_PERMISSION, null);
                }
            } else {
                // This has to go through the application context, because that is the context the
                // receiver was registered on.
                context.getApplicationContext().unregisterReceiver(
                        userInfoReceiver);
            }
        } catch (Exception e) {

        }
    }

    // Accessors used by the helper classes outside this package
    public static void dismissLoadingDialogOf(ShareFilesFragment fragment) {
        fragment.dismissLoadingDialog();
    }

    public static void setLastClickTime(ShareFilesFragment fragment, long time) {
        fragment.lastClickTime = time;
    }

    public static void setHotspotStarted(ShareFilesFragment fragment, Boolean started) {
        fragment.hotspotStarted = started;
    }

    public static TextView getWifiNameView(ShareFilesFragment fragment) {
        return fragment.wifiNameView;
    }

    public static void startMessageThreadOf(ShareFilesFragment fragment, String message, String detail) {
        fragment.startMessageThread(message, detail);
    }

    public static TextView getWifiStateView(ShareFilesFragment fragment) {
        return fragment.wifiStateView;
    }

    public static long getLastClickTime(ShareFilesFragment fragment) {
        return fragment.lastClickTime;
    }

    public static Context getFragmentContext(ShareFilesFragment fragment) {
        return fragment.context;
    }

    public static Boolean isHotspotStarted(ShareFilesFragment fragment) {
        return fragment.hotspotStarted;
    }

    public static Handler getHandler(ShareFilesFragment fragment) {
        return fragment.handler;
    }

    // 用户信息
    final void onUserInfo(String message, String status) {
        // Reached for every status except "offline"; a message that TransferUtil cannot parse
        // leaves the count and the labels unchanged.
        Userinfo user = TransferUtil.parseUserinfo(message);
        if (user != null) {
            // 然后手机台数
            connectedCount++;
            wifiStateView.setText("等待对方接收应用...");
            phoneCountView.setVisibility(View.VISIBLE);
            phoneCountView.setText(connectedCount + "台手机已接入");
            // Each parsed user gets its own thread and its own AppListPushRunnable, so several
            // phones joining are handled concurrently.
            new Thread(new AppListPushRunnable(this, user)).start();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting activity is kept for the fragment's lifetime; later registration and
        // closeHotspot use it.
        context = getActivity();
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        // Recorded before onStart opens the access point, so that closeHotspot knows whether to
        // turn Wi-Fi back on.
        wifiWasEnabled = wifiManager.isWifiEnabled();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null root, so the container passed in is not used and the layout's root
        // layout params are not applied.
        View view = View.inflate(context, R.layout.view_sharefiles_send, null);
        SignalView signalView = (SignalView) view
                .findViewById(R.id.sharefiles_signalview);
        // These are SurfaceView calls: drawing the surface above the window with a translucent
        // pixel format lets the views behind it show through transparent pixels.
        signalView.setZOrderOnTop(true);
        signalView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        phoneCountView = (TextView) view
                .findViewById(R.id.sharefiles_wifisnum_tv);
        wifiNameView = (TextView) view.findViewById(R.id.sharefiles_wifiname_tv);
        wifiStateView = (TextView) view
                .findViewById(R.id.sharefiles_wifistate_tv);
        smsDownloadButton = (Button) view
                .findViewById(R.id.sharefiles_smsdl_btn);
        infoView = (TextView) view.findViewById(R.id.sharefiles_info_tv);
        sizeView = (TextView) view.findViewById(R.id.sharefiles_size_tv);
        phoneCountView.setVisibility(View.GONE);
        smsDownloadButton.setOnClickListener(new StationShareClickListener(this));

        return view;
    }

    /**
     * Counts each pending item in exactly one category, and anything not APP, IMAGE or MUSIC
     * counts as a video. Every installedApps entry counts as an app. Both lists add to the byte
     * total, which is shown in decimal megabytes with two places; for example, 2,345,678 bytes
     * becomes 2.345678 and is shown as "2.35MB".
     */
    private void updateFileStats() {
        int appNum = 0, imageNum = 0, musicNum = 0, videoNum = 0;
        long totalSize = 0;
        for (int i = 0; i < HomePageActivity.pendingList.size(); i++) {
            if (HomePageActivity.pendingList.get(i).category == FileCategory.APP) {
                appNum++;
            } else if (HomePageActivity.pendingList.get(i).category == FileCategory.IMAGE) {
                imageNum++;
            } else if (HomePageActivity.pendingList.get(i).category == FileCategory.MUSIC) {
                musicNum++;
            } else {
                videoNum++;
            }
            totalSize += HomePageActivity.pendingList.get(i).size;
        }
        for (int i = 0; i < HomePageActivity.installedApps.size(); i++) {
            appNum++;
            Long ll = Long.valueOf(HomePageActivity.installedApps.get(i).size);
            totalSize += ll;
        }
        infoView.setText(appNum + "个应用," + imageNum + "个图片," + musicNum
                + "首歌曲," + videoNum + "个视频");
        DecimalFormat dfs = new DecimalFormat("0.00");
        double totalS = (double) totalSize;
        String totalM = dfs.format(totalS / (double) 1000000);
        String sizeText = totalM + "MB";
        sizeView.setText(sizeText);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters on destroy; if no receiver was ever registered, the resulting exception is
        // swallowed inside the call.
        registerUserInfoReceiver(false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            ((ShareActivity) getActivity()).setNavigationBarVisible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(
                "com.telnolia.and.quametor.homepagerecivier");
        intent.putExtra("change_back_state", 0x201);
        context.sendBroadcast(intent);
        // Recomputed on each resume so that changes made to the shared lists while the fragment
        // was away are shown.
        updateFileStats();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The access point follows visibility: each start reopens it and resets the phone count,
        // and each stop closes it.
        startHotspot();
    }

    @Override
    public void onStop() {
        super.onStop();
        closeHotspot(context);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Static so that it can be called with just a Context. It always closes the access point, but
     * only switches Wi-Fi back on when onCreate saw it enabled.
     */
    public static void closeHotspot(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiAP.closeWifiAp(wifiManager);
        if (wifiWasEnabled)
            SystemUtils.setWifiEnabled(context.getApplicationContext(), true);
    }

    private void startHotspot() {
        // Dismissed here only when opening fails; on success it stays up, and helper classes can
        // close it through dismissLoadingDialogOf.
        showLoadingDialog("正在创建热点...");
        connectedCount = 0;
        String deviceName = DeviceNames.getDeviceName();
        TransferUtil.saveNickname(context, deviceName);
        TransferUtil.saveUserPicId(context, 1);
        // Nickname and picture id are saved before the access point opens, and the same device
        // name is passed to openWifiAp.
        boolean success = WifiAP.getInstance(context).openWifiAp(deviceName);
        if (!success) {
            dismissLoadingDialog();
            Toast.makeText(getActivity(),
                    getActivity().getString(R.string.creat_wifi_fail),
                    Toast.LENGTH_SHORT).show();
            wifiStateView.setText(getString(R.string.creat_wifi_fail));
            // Failure is also handed to a DeviceInfoCollector thread, with a null detail.
            startMessageThread("创建热点失败", null);
        } else {
            Intent service = new Intent(getActivity(), IJettyService.class);
            getActivity().startService(service);
            wifiStateView.setText(getActivity().getString(R.string.creat_wifi));
            hotspotStarted = true;
            // hotspotStarted is set before this thread starts, so the runnable sees it as true.
            new Thread(new HotspotWaitRunnable(this)).start();
        }
    }

    private void startMessageThread(String message, String detail) {
        // Every call spawns a new thread; nothing limits how many can run at once.
        new Thread(new DeviceInfoCollector(this, message, detail)).start();
    }

    private void dismissLoadingDialog() {
        // Does nothing when the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Creates the dialog lazily once, non-cancelable. While it is showing, a second call returns
     * early, so that call's text is not applied. The content view is set after show(), which keeps
     * the dialog's own layout from replacing it on first show. A null or empty content leaves the
     * text view as the layout defines it.
     */
    private void showLoadingDialog(String content) {
        if (loadingDialog == null) {
            loadingDialog = new AlertDialog.Builder(getActivity()).create();
            loadingDialog.setCancelable(false);
        }
        if (loadingDialog == null || loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.show();
        View view = View.inflate(getActivity(),
                R.layout.view_dialog_loading, null);
        if (content != null && !"".equals(content)) {
            TextView item_tv = (TextView) view
                    .findViewById(R.id.dialog_loading_content_tv);
            item_tv.setText(content);
            item_tv.setVisibility(View.VISIBLE);
        }
        loadingDialog.getWindow().setContentView(view);
    }

}
