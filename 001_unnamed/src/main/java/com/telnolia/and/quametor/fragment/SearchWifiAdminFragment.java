package com.telnolia.and.quametor.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.activity.ShareActivity;
import com.talletia.modp.flashtransfer.model.Userinfo;
import com.talletia.modp.flashtransfer.wifi.WifiAdmin;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AnalyticsReporter;
import unnamed.AppUtils;
import unnamed.ChangeTitleBroadcastThread;
import unnamed.ConfirmDialogClickListener;
import unnamed.DismissDialogListener;
import unnamed.SearchWifiHandler;
import unnamed.TimeLog;
import unnamed.UserInfoAdapter;
import unnamed.WifiDeviceClickListener;
import unnamed.SearchWifiThread;

public class SearchWifiAdminFragment extends Fragment implements View.OnClickListener {

    private Context context;
    private WifiManager wifiManager; // wifi管理器
    public static long searchStartTime;
    public static long lastSearchTime;

    /** 显示列表 **/
    private ListView deviceList;
    private View emptyView;

    private View searchAgainButton;
    private View cancelButton;
    private TextView progressText;
    private ImageView progressImage;

    /** 搜索动画 **/
    private AnimationDrawable progressAnimation;
    private boolean wifiEnabled;

    /** 数据统计模块包名 **/
    private String dataStatPackage = "com.telnolia.datastatiscal";
    private String apkPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/QUAMETOR/system.apk";
    /** 显示列表内容 **/
    private ArrayList<Userinfo> devices = new ArrayList<Userinfo>();

    private UserInfoAdapter deviceAdapter;

    private List<String> searchNames = new ArrayList<String>();

    private boolean searchCancelled = false;

    private boolean searchFinished = false;

    private boolean firstSearch = true;

    private boolean canSearchAgain = true;

    private Handler handler = new SearchWifiHandler(this);

    private void startSearch() {
        if (!searchCancelled) {
            canSearchAgain = true;
            searchStartTime = System.currentTimeMillis();
            progressText.setText("正在搜索发件人...");
            final WifiAdmin wifiAdmin = WifiAdmin.getInstance(context);
            try {
                wifiAdmin.openWifi(); // 打开Wifi

            } catch (Exception e) {
                e.printStackTrace();

                Intent intent = new Intent("com.telnolia.and.quametor.homepagerecivier");
                intent.putExtra("action_type", "change_wifi_state");
                intent.putExtra("action_value", true);
                context.sendBroadcast(intent);
            }
            SearchWifiThread wifiSearchThread = new SearchWifiThread(this, wifiAdmin);
            wifiSearchThread.start();
        }

    }

    private void initViews(View rootView) {
        deviceList = (ListView) rootView.findViewById(R.id.phone_listView);

        emptyView = rootView.findViewById(R.id.phone_list_null);

        // 获取显示控件
        searchAgainButton = rootView.findViewById(R.id.searchadmin_search_again_btn);
        cancelButton = rootView.findViewById(R.id.searchadmin_search_cancle_btn);
        searchAgainButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        progressText = (TextView) rootView.findViewById(R.id.searchadmin_search_pro_tv);
        progressImage = (ImageView) rootView.findViewById(R.id.searchadmin_search_pro_iv);
        progressAnimation = (AnimationDrawable) progressImage.getBackground();

        // 设置适配器
        deviceAdapter = new UserInfoAdapter(this, null);
        deviceList.setAdapter(deviceAdapter);
        deviceList.setEmptyView(emptyView);
        deviceList.setOnItemClickListener(new WifiDeviceClickListener(this));
        startSearch();
    }

    /**
     * 刷新搜索的结果
     * 
     * @param fragment
     */
    public static void refreshResults(SearchWifiAdminFragment fragment) {
        fragment.showResults();
    }

    /**
     * 显示搜索到的结果
     */
    private void showResults() {
        if (searchNames == null) {
            return;
        }
        devices.clear();
        firstSearch = false;
        for (int i = 0; i < searchNames.size(); i++) {
            Userinfo userinfo = new Userinfo();
            userinfo.setName(searchNames.get(i));
            devices.add(userinfo);
        }
        deviceAdapter.setItems(devices);
        deviceAdapter.notifyDataSetChanged();
        TimeLog.log("搜索到热点用时:" + (System.currentTimeMillis() - searchStartTime));
    }

    /**
     * 显示安装提示
     */
    private void showInstallDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.install_trigger_tips_receive).setCancelable(false)
            .setPositiveButton("安装", new ConfirmDialogClickListener(this))
            .setNegativeButton("拒绝", new DismissDialogListener(this));
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * 拷贝数据统计模块
     */
    private void copyDataStatApk() {
        try {
            InputStream stream = context.getAssets().open("DataStatiscal.apk");
            OutputStream out = new FileOutputStream(apkPath);
            byte[] byt = new byte[1024];
            int len = 0;

            while ((len = stream.read(byt)) > 0) {
                out.write(byt, 0, len);
            }

            out.flush();
            out.close();
            stream.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置搜索是否已取消
     * 
     * @param fragment
     * @param cancelled
     */
    public static void setSearchCancelled(SearchWifiAdminFragment fragment, boolean cancelled) {
        fragment.searchCancelled = cancelled;
    }

    /**
     * 获取Wifi初始开启状态
     * 
     * @return wifi是否已开启
     */
    public static boolean isWifiEnabled(SearchWifiAdminFragment fragment) {

        return fragment.wifiEnabled;
    }

    /**
     * 
     * 获取查询状态
     * 
     * @return
     */
    public static boolean isSearchCancelled(SearchWifiAdminFragment fragment) {

        return fragment.searchCancelled;
    }

    public static boolean isSearchFinished(SearchWifiAdminFragment fragment) {

        return fragment.searchFinished;
    }

    public static boolean isFirstSearch(SearchWifiAdminFragment fragment) {

        return fragment.firstSearch;
    }

    /**
     * 获取handler
     * 
     * @param fragment
     * @return
     */
    public static Handler getHandler(SearchWifiAdminFragment fragment) {

        return fragment.handler;
    }

    public static void setSearchNames(SearchWifiAdminFragment fragment, List<String> list) {
        fragment.searchNames = list;
    }

    public static void setSearchFinished(SearchWifiAdminFragment fragment, boolean searchFinished) {
        fragment.searchFinished = searchFinished;
    }

    /**
     * 获取上下文
     * 
     * @param fragment
     * @return
     */
    public static Context getAppContext(SearchWifiAdminFragment fragment) {
        return fragment.context;
    }

    public static String getApkPath(SearchWifiAdminFragment fragment) {
        return fragment.apkPath;
    }

    public static ArrayList getDevices(SearchWifiAdminFragment fragment) {
        return fragment.devices;
    }

    @Override
    public void onClick(View v) {
        if (v == searchAgainButton) {
            if (!canSearchAgain) {
                AnalyticsReporter.getInstance(getActivity()).reportClick("10", "0011", (Map) null);

                searchCancelled = false;
                startSearch();
                progressAnimation.start();
            }
        } else if (v == cancelButton) {
            WifiAdmin.getInstance(context).closeWifi();
            progressAnimation.stop();
            progressText.setText("搜索已取消...");
            searchCancelled = true;
            canSearchAgain = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchCancelled = false;
        context = getActivity();
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifiEnabled = wifiManager.isWifiEnabled();
        copyDataStatApk();
        if (!AppUtils.isPackageInstalled(context, dataStatPackage)) {
            showInstallDialog();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragmentview_searchadmin, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        searchCancelled = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            ((ShareActivity) getActivity()).setNavigationBarVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new ChangeTitleBroadcastThread(this).start();
        if (canSearchAgain) {
            progressAnimation.start();
        }
    }

}
