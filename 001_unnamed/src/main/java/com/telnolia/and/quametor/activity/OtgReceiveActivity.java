/*
 * Receives apps pushed from a host over OTG and keeps them in one AppShareItem list that backs the
 * adapter. onCreate builds the views, fills the list from persisted entries and from
 * SaveApplicationInfoRequest.mInfoList, registers OtgReceiver and starts OtgAppScanThread.
 * buildAppInfo turns each package name and JSON payload into an entry: it stores login data from
 * the header and, for installed packages, records starting traffic, APK path and size. Static
 * accessors that take the activity let outside code read and change private state. The list is
 * persisted by saveState and onSaveInstanceState, and it is restored on the next launch only while
 * the stored OTG flag is true.
 */
package com.telnolia.and.quametor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quametor.daemon.service.request.application.SaveApplicationInfoRequest;
import com.talletia.modp.flashtransfer.Constants;
import com.unicom.android.msg.protocol.UUMsgClient;
import com.telnolia.and.quametor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.AppContext;
import unnamed.AppShareItem;
import unnamed.AppUtils;
import unnamed.DensityUtils;
import unnamed.LoginPrefs;
import unnamed.OtgActivationThread;
import unnamed.OtgAppListAdapter;
import unnamed.OtgAppScanThread;
import unnamed.OtgFlowUploadThread;
import unnamed.OtgReceiveConfirmListener;
import unnamed.OtgReceiveHandler;
import unnamed.SystemUtils;

/**
 * OTG快速传输接收页面，展示从主机接收的应用程序列表，并提供打开应用、停止接收等操作。
 */
public class OtgReceiveActivity extends Activity implements View.OnClickListener {

	/**
	 * 接收到的应用程序列表
	 */
	private List transferItems;

	/**
	 * 用户选择的应用列表
	 */
	private List selectedApps;
	/**
	 * 适配器
	 */
	private OtgAppListAdapter adapter;

	/**
	 * Its adapter is attached in initData, so initViews must have run first.
	 */
	private ListView appListView;

	/**
	 * 没有数据时展示
	 */
	private TextView emptyView;
	
	/**
	 * 打开应用按钮
	 */
	TextView openAppButton;

	/**
	 * 停止接收按钮
	 */
	private TextView stopTransButton;

	/**
	 * 已选择的应用数量
	 */
	private TextView selectedAppNumView;

	private final int refreshMessageId = 0x1254;

	private final int noNetworkMessageId = 0x1255;

	/**
	 * 加载对话框
	 */
	private AlertDialog loadingDialog;

	/**
	 * 接收广播
	 */
	private OtgReceiver receiver;

	private Handler handler = new OtgReceiveHandler(this);

	/**
	 * 传输标识
	 */
	private boolean transferring;

	public static long getTrafficBytes(OtgReceiveActivity activity,String packageName) {
    	return activity.computeTrafficBytes(packageName);
    }
    
	/**
	 * Returns the bytes sent plus received by the package's uid, as reported by TrafficStats. It
	 * returns -1 when the package is not found, below Froyo, when per-uid stats are unsupported,
	 * or when the sum is negative. Any exception, including NameNotFoundException, leaves the -1
	 * default.
	 */
	private long computeTrafficBytes(String packageName) {
		long bytes = -1L;
		try {
			ApplicationInfo appInfo = getPackageManager().getPackageInfo(packageName, 0).applicationInfo;
			if (appInfo == null) {
				return bytes;
			}
			int androidVersion = AppContext.getSdkVersion();
			if (androidVersion >= Build.VERSION_CODES.FROYO) {
				int uid = appInfo.uid;
				// UNSUPPORTED on the transmit counter means per-uid accounting is unavailable, so
				// -1 is returned before receive is read.
				if (TrafficStats.getUidTxBytes(uid) == TrafficStats.UNSUPPORTED) {
					return bytes;
				}
				long received = TrafficStats.getUidRxBytes(uid);
				long send = TrafficStats.getUidTxBytes(uid);
				bytes = send + received;
				if (bytes < 0) {
					bytes = -1L;
				}
			}
		} catch (Exception e) {
			// 获取失败时返回-1
		}
		return bytes;
	}
	/**
	 * 构建接收到的应用信息。
	 */
	private AppShareItem buildAppInfo(String packageName,
			String content) {
		// Package name and current time are set first, so an entry is still returned when content
		// is null or not valid JSON; the parse exception is only printed.
		AppShareItem appItem = new AppShareItem();
		appItem.setPackageName(packageName);
		appItem.setTime(AppUtils.getCurrentTime());
		try {
			JSONObject jsonObject = new JSONObject(content);
			// The payload has optional "header" and "value" objects, and a missing one skips its
			// block.
			JSONObject hObject = jsonObject.optJSONObject("header");
			JSONObject vObject = jsonObject.optJSONObject("value");
			
			// 保存登录信息
			if(hObject != null){
				// The header's auid is written to the loginmsg preferences as salesid only when it
				// differs. optString gives "" for a missing auid, so a stored value is then
				// replaced by "". commit runs even when nothing changed, and then the message
				// client's extra info is rebuilt from LoginPrefs.
				SharedPreferences sp = getSharedPreferences("loginmsg",
						Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				String loginSalesid = sp.getString("salesid", "");
				String slid = hObject.optString("auid");
				if (!loginSalesid.equals(slid)) {
					editor.putString("salesid", slid);
				}
				
				editor.commit();
				UUMsgClient.getInstance().setExtInfo(new LoginPrefs(this).buildQueryString());
			}
			
			if (vObject != null) {
				appItem.setAppName(vObject.optString("appname"));
				String spreadId = vObject.optString("spread");
				String sourcePath = vObject.optString("spreadr");
				appItem.setSpread(spreadId);
				appItem.setSourcePath(sourcePath);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		// Only installed packages get beginTraffic, the computeTrafficBytes reading taken when the
		// entry is built (-1 if unavailable), plus APK path and size.
		if (AppUtils.isPackageInstalled(this, packageName)) {
			appItem.setAppInstalled(true);
			appItem.setBeginTraffic(computeTrafficBytes(packageName));
			try {
				PackageInfo info = getPackageManager().getPackageInfo(packageName, 0);
				if (info != null) {
					// Size is the length of the APK file at publicSourceDir, and it stays unset
					// when that file is missing.
					appItem.setAppPath(info.applicationInfo.publicSourceDir);
					File file = new File(appItem.getAppPath());
					if (file.exists()) {
						appItem.setAppSize(file.length());
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		} else {
			appItem.setAppInstalled(false);
		}
		return appItem;
	}

	/**
	 * When the runcache otgstate flag is already true, entries saved under runcachedata/otgdata
	 * are appended. Otherwise nothing is restored and the flag is set to true, so the following
	 * launch restores. transferItems must already exist.
	 */
	private void restoreSavedItems() {
		if (isOtgEnabled()) {
			String jsonContent = loadSavedData();
			List savedList = AppShareItem.parseAppList(jsonContent);
			transferItems.addAll(savedList);
		} else {
			saveOtgState(true);
		}
	}

	public static void hideLoading(OtgReceiveActivity activity) {
		activity.dismissLoadingDialog();
	}

	private int progress = 0;

	public static void setProgressValue(OtgReceiveActivity activity,int progress) {
		activity.progress = progress;
	}

	public static void setOtgState(OtgReceiveActivity activity,boolean enabled) {
		activity.saveOtgState(enabled);
	}

	/**
	 * restoreSavedItems reads this flag to decide whether persisted entries are reloaded, and
	 * setOtgState lets outside code change it.
	 */
	private void saveOtgState(boolean enabled) {
		SharedPreferences pres = getSharedPreferences("runcache",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pres.edit();
		editor.putBoolean("otgstate", enabled);
		editor.commit();
	}

	private String loadSavedData() {
		SharedPreferences pres = getSharedPreferences("runcachedata",Context.MODE_PRIVATE);
		String data = pres.getString("otgdata", "");
		return data;
	}

	public static OtgAppListAdapter getAdapter(OtgReceiveActivity activity) {
		return activity.adapter;
	}

	/**
	 * 设置传输标识
	 */
	public static void setTransferring(OtgReceiveActivity activity,boolean transferring) {
		activity.transferring = transferring;
	}

	/**
	 * 各种操作提醒加载对话框
	 * @param dialogTitle 对话框提示内容
	 */
	private void showLoading(String dialogTitle) {
		// The dialog is built once, cannot be cancelled by back or an outside touch, and is reused
		// by later calls.
		if (loadingDialog == null) {
			loadingDialog = new AlertDialog.Builder(OtgReceiveActivity.this).create();
			loadingDialog.setCancelable(false);
		}
		// While it is already showing, the call does nothing, so a new title is ignored. The
		// content view is inflated again on each show and set after show(), and the message row
		// becomes visible only for a non-empty title.
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.show();
			View view = View.inflate(this,R.layout.view_dialog_loading, null);
			if(dialogTitle!=null&&!"".equals(dialogTitle)){
				TextView msgView = (TextView) view.findViewById(R.id.dialog_loading_content_tv);
				msgView.setText(dialogTitle);
				msgView.setVisibility(View.VISIBLE);
			}
			loadingDialog.getWindow().setContentView(view);
		}
	}

	/**
	 * Returns true only when an active network is available and connected or connecting, and then
	 * at least one of two fixed URLs, tried in order, is reachable. Any exception yields false.
	 */
	public static boolean isNetworkAvailable(Context context) {
		boolean isConnectAvailable = false;
		try {
			Context appContext = context.getApplicationContext();
			ConnectivityManager localConnectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (localConnectivityManager == null) {
				return isConnectAvailable;
			}
			NetworkInfo localNetworkInfo = localConnectivityManager.getActiveNetworkInfo();
			if ((localNetworkInfo != null) && (localNetworkInfo.isAvailable()) && (localNetworkInfo.isConnectedOrConnecting())) {
				isConnectAvailable = true;
			}
			if (isConnectAvailable) {
				boolean isBaiduReachabled = SystemUtils.isUrlReachable("http://www.baidu.com/index.html");
				if (isBaiduReachabled) {
					return true;
				}
				if (!isBaiduReachabled) {
					boolean isAppCenterReachabled = SystemUtils.isUrlReachable("http://appstore.example/m/");
					if (isAppCenterReachabled) {
						return true;
					}
					if (!isAppCenterReachabled) {
						return false;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Serializes the whole transferItems list through AppShareItem.listToJson. A null or empty
	 * list writes nothing, so previously stored data is kept.
	 */
	private void saveSelectedApps() {
		if(transferItems==null||transferItems.isEmpty()){
			return;
		}
		String jsonContent = AppShareItem.listToJson(transferItems);
		SharedPreferences pres = getSharedPreferences("runcachedata",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pres.edit();
		editor.putString("otgdata", jsonContent);
		editor.commit();
	}

	public static boolean updateOpenButtonState(OtgReceiveActivity activity) {
		return activity.refreshOpenButton();
	}

	/**
	 * @return the transferItems
	 */
	public static List getTransferItems(OtgReceiveActivity activity) {
		return activity.transferItems;
	}

	/**
	 * 传输安装的应用并且启动之后才显示为不可点击状态
	 * @return 所有应用都已打开或未安装时返回true
	 */
	private boolean refreshOpenButton() {
			// Counts the entries that need no opening: installed ones already opened, plus every
			// one not installed. Example: one not installed, one installed and opened, and one
			// installed and unopened give 2 of 3, so the button stays enabled. Opening the third
			// gives 3 of 3, which disables it. An empty list gives 0 of 0, which disables the
			// button and returns true.
			int appNum = transferItems.size();
			int count = 0;
			for (int i = 0; i < appNum; i++) {
				AppShareItem appShareItem = (AppShareItem) transferItems.get(i);
				/**
				 * 没有打开过应用时，开关可用
				 */
				if (appShareItem.isAppInstalled()) {
					if (appShareItem.isOpened()) {
						count++;
					}
				} else {
					count++;
				}
			}
			boolean allOpened;
			if (count == appNum) {
				openAppButton.setEnabled(false);
				allOpened = true;
			} else {
				openAppButton.setEnabled(true);
				allOpened = false;
			}
		return allOpened;
	}

	/**
	 * @return the selectedApps
	 */
	public static List getSelectedApps(OtgReceiveActivity activity) {
		return activity.selectedApps;
	}

	/**
	 * 注册接收数据的广播接收器
	 */
	private void registerOtgReceiver() {
		// The receiver instance is created once and reused when it is registered again.
		if (receiver == null) {
			receiver = new OtgReceiver(this);
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction(OtgReceiver.ACTION);
		// From API 33 the receiver is registered as not exported. Before that, senders must
		// instead hold Constants.BROADCAST_PERMISSION.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			this.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			this.registerReceiver(receiver, filter, Constants.BROADCAST_PERMISSION, null);
		}
	}

	/**
	 * 注销接收数据的广播接收器
	 */
	private void unregisterOtgReceiver() {
		// Unregistering a receiver that is not registered throws IllegalArgumentException. It is
		// caught here, which covers stopReceiving followed by onDestroy.
		if (receiver != null) {
			try {
				this.unregisterReceiver(receiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	public static void refreshSelectedCount(OtgReceiveActivity activity) {
		activity.updateSelectedCount();
	}

	private void loadRequestedItems() {
		// Each map must hold "packageName" and "content" strings, and null maps are skipped. An
		// item equal by AppShareItem.equals to one already listed is not added again.
		if (SaveApplicationInfoRequest.mInfoList != null&& SaveApplicationInfoRequest.mInfoList.size() > 0) {
			for (Iterator iterator = SaveApplicationInfoRequest.mInfoList.iterator(); iterator.hasNext();) {
				Map map = (Map) iterator.next();
				if (map == null) {
					continue;
				}
				String packageName = (String) map.get("packageName");
				String content = (String) map.get("content");
				AppShareItem item = buildAppInfo(packageName, content);
				if(transferItems!=null&&!transferItems.contains(item)){
					transferItems.add(item);
				}
			}
		}
	}
	
	public static int getProgress(OtgReceiveActivity activity){
		return activity.progress;
	}

	/**
	 * The list must exist before restoring and loading append to it, and the adapter is attached
	 * only after both have run.
	 */
	private void initData() {
		// 展示的所有应用
		transferItems = new ArrayList();
		// 是否有存储好的数据恢复到所有应用列表中去
		restoreSavedItems();
		// 加载上报好的数据
		loadRequestedItems();
		// 选择的应用列表
		selectedApps = new ArrayList();
		adapter = new OtgAppListAdapter(this, this);
		appListView.setAdapter(adapter);
	}


	/**
	 * The empty view's text shows while the list has no entries, and both buttons route to
	 * onClick.
	 */
	private void initViews() {
		appListView = (ListView) findViewById(R.id.appcenter_main_lv);
		emptyView = (TextView) findViewById(R.id.appcenter_listnull_tv);
		openAppButton = (TextView) findViewById(R.id.open_app);
		stopTransButton = (TextView) findViewById(R.id.stop_trans);
		selectedAppNumView = (TextView) findViewById(R.id.selected_app_num);

		openAppButton.setOnClickListener(this);
		stopTransButton.setOnClickListener(this);
		emptyView.setText("等待主机安装应用...");
		appListView.setEmptyView(emptyView);
	}

	public static void saveState(OtgReceiveActivity activity) {
		activity.saveSelectedApps();
	}

	/**
	 * @return the handler
	 */
	public static Handler getHandler(OtgReceiveActivity activity) {
		return activity.handler;
	}

	private boolean isOtgEnabled() {
		SharedPreferences pres = getSharedPreferences("runcache",Context.MODE_PRIVATE);
		boolean state = pres.getBoolean("otgstate", false);
		return state;
	}

	/**
	 * Sums APK sizes and counts only installed entries. Example: installed entries of 10 MB and 5
	 * MB plus one not installed give 15 MB, formatted by AppUtils.formatFileSize, and a count of
	 * 2. Confirming goes to OtgReceiveConfirmListener.
	 */
	private void showResultDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setNegativeButton("确定", new OtgReceiveConfirmListener(this));
		builder.setCancelable(false);
		long totalSavedSize = 0;
		int separatedNum = 0;
		for (int i = 0; i < transferItems.size(); i++) {
			AppShareItem appShareItem = (AppShareItem) transferItems.get(i);
			if (appShareItem.isAppInstalled()) {
				totalSavedSize += appShareItem.getAppSize();
				separatedNum++;
			}
		}
		String dialogMsg = "本次分享为您:" + "\n1.节约了" + AppUtils.formatFileSize(totalSavedSize) + "流量\n2.安装了" + separatedNum + "个精品应用" + "\n\n希望再次为您服务";
		builder.setMessage(dialogMsg);
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Only unregisters the broadcast receiver; the activity itself stays open.
	 */
	public static void stopReceiving(OtgReceiveActivity activity) {
		activity.unregisterOtgReceiver();
	}
	private void startLoadingThread() {
		new OtgFlowUploadThread(this).start();
	}

	/**
	 * 传输标识
	 */
	public static boolean isTransferring(OtgReceiveActivity activity) {
		return activity.transferring;
	}
	/**
	 * The badge is hidden when nothing is selected and otherwise shows the selection size.
	 */
	private void updateSelectedCount() {
		if(selectedApps==null||selectedApps.size()==0){
			selectedAppNumView.setVisibility(View.GONE);
			return;
		}
		selectedAppNumView.setVisibility(View.VISIBLE);
		selectedAppNumView.setText(selectedApps.size() + "");
	}
	public static void startLoading(OtgReceiveActivity activity) {
		activity.startLoadingThread();
	}

	private void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	public boolean checkNetwork(Context mContext) {
		boolean state = false;
		if (mContext != null) {
			state = isNetworkAvailable(mContext);
		}
		return state;
	}

	@Override
	public void onClick(View view) {
		// Opening needs at least one selected app; otherwise a centered toast offset by 20 dp is
		// shown and nothing starts.
		if (view == openAppButton) {
			if(selectedApps==null||selectedApps.size()==0){
				Toast toast = Toast.makeText(this, "您还没有选择任何应用", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, DensityUtils.dpToPx(this, 20.0F));
				toast.show();
				return;
			}

			// The loading dialog is shown before OtgActivationThread starts, and hideLoading is
			// the static way to close it.
			showLoading("正在打开应用...");
			new OtgActivationThread(this).start();
		} else if (view == stopTransButton) {
			showResultDialog();
		}
	}

	/**
	 * requestWindowFeature must precede setContentView. initViews runs before initData, which
	 * attaches the adapter, and the receiver is registered only after the list exists, because
	 * onReceive appends to it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_otgreceive);
		initViews();
		initData();
		registerOtgReceiver();
		new OtgAppScanThread(this).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterOtgReceiver();
	}
	
	/**
	 * A static nested receiver that holds an explicit activity reference and turns each matching
	 * broadcast into a list entry.
	 */
	public static class OtgReceiver extends BroadcastReceiver {
		/**
		 * 接收应用信息的广播Action
		 */
		public static final String ACTION = "com.telnolia.and.quametor.otgrecfilter";

		final OtgReceiveActivity activity;
		public OtgReceiver(OtgReceiveActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// The extras packageName and content use the same format buildAppInfo takes from
			// mInfoList. An entry equal to one already listed is dropped. A new installed entry
			// re-enables the open button before it is appended and the adapter is refreshed.
			if (ACTION.equals(intent.getAction())) {
				String packageName = intent.getStringExtra("packageName");
				String content = intent.getStringExtra("content");
				AppShareItem appInfo = activity.buildAppInfo(packageName, content);
				if(!getTransferItems(activity).contains(appInfo)){
					if (appInfo.isAppInstalled()) {
						if (activity.openAppButton != null) {
							activity.openAppButton.setEnabled(true);
						}
					}
					if(getTransferItems(activity)!=null){
						getTransferItems(activity).add(appInfo);
					}
					if(getAdapter(activity)!=null){
						getAdapter(activity).notifyDataSetChanged();
					}
				}
			}
		}
	}
	
	/**
	 * The first back press (repeat count 0) is consumed, so back does not leave the screen.
	 * Repeats and all other keys return false without reaching super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Each time the screen returns, the badge and list are refreshed, and then the home page
	 * receiver is asked to change its title text.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		updateSelectedCount();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		
		Intent changeTitleTv = new Intent("com.telnolia.and.quametor.homepagerecivier");
		changeTitleTv.putExtra("action_type", "change_title_tv");
		changeTitleTv.putExtra("action_value", "快线接收");
		sendBroadcast(changeTitleTv);
		
	}

	/**
	 * Persists the list whenever the system saves state, so restoreSavedItems can reload it while
	 * the flag is set.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		saveSelectedApps();
	}
}
