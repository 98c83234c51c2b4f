/*
 * Shows the share cart built from HomePageActivity.installedApps, with a summary row (app count,
 * total size, spread count) and buttons that send the apps by Wi-Fi, open the SMS app list,
 * install them over a USB OTG link, save them as a custom package, or empty the cart. onCreateView
 * builds the view once: initDeviceBridge first sets the OTG and Wi-Fi flags, bindViews then styles
 * the buttons from them, a download-change receiver is registered, and the user is asked to
 * download cart apps not yet stored locally. Slow work (OTG preparation, APK downloads, failure
 * reports) runs on new threads that receive this fragment and reach its private state through the
 * static accessors near the end. Results return through messageHandler. A single loading dialog is
 * shared: showLoading creates it once and hideLoadingDialog dismisses it.
 */
package com.telnolia.and.quametor.fragment;

import unnamed.HostSetting;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.activity.HomePageActivity;
import com.telnolia.and.quametor.activity.ServiceActivity;
import com.telnolia.and.quametor.activity.ShareActivity;
import com.telnolia.and.quametor.entity.AppSendInfoEntity;
import com.uniread.ndk.DataSecurity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.DownloadHandler;
import unnamed.ClearCartClickListener;
import unnamed.DaemonInstalledConfirmListener;
import unnamed.CancelClickListener2;
import unnamed.ConfirmClickListener2;
import unnamed.NoOpClickListener;
import unnamed.AddDownloadTasksRunnable;
import unnamed.LogInstallStartRunnable;
import unnamed.ActionClickListener;
import unnamed.DismissAndReloadClickListener;
import unnamed.BroadcastManageTitleThread;
import unnamed.ApkDownloadRunnable;
import unnamed.OtgInfoReporter;
import unnamed.DismissDialogListener2;
import unnamed.OpenOtgHelpListener;
import unnamed.OtgInstallTask;
import unnamed.DownloadChangeReceiver2;
import unnamed.AppListAdapter;
import unnamed.ModelFilter;
import unnamed.RunningConfig;
import unnamed.DeviceInfo;
import unnamed.AnalyticsReporter;
import unnamed.ConfigPrefs;
import unnamed.StringUtil;
import unnamed.UsbAdbDevice;
import unnamed.AdbTransport;
import unnamed.AdbBackend;
import unnamed.AppDao;
import unnamed.AppListItem;
import unnamed.AppPackageItem;

/**
 * 分享购物车Fragment
 *
 */
public class ShoppingCartFragment extends Fragment implements View.OnClickListener{
	
	public static String osRelease;
	public static String cpuInfo;
	public static String kernelVersion;
	public static String buildDisplayId;
	public static String pendingTitle;
	public static String deviceBrand;
	public static String deviceModel;
	private View rootView;
	private LinearLayout topLayout;
	private TextView appNumText;
	private TextView appSizeText;
	private TextView spreadNumText;
	private ListView appListView;
	private Button wifiSendButton;
	private Button smsSendButton;
	private Button otgSendButton;
	private Button saveButton;
	private Button clearButton;
	private RelativeLayout emptyLayout;
	private DownloadChangeReceiver2 downloadReceiver;
	private AppListAdapter cartAdapter;
	private String appCountText;
	private String appSizeSummary;
	private String spreadCountText;
	/**
	 * Created lazily by showLoading and reused for every later loading message; helper threads
	 * reach it through getLoadingDialog.
	 */
	private AlertDialog loadingDialog;
	/**
	 * Byte counts that are set and read only through the static accessors below.
	 */
	private long remoteSize;
	private long resumeOffset;
	/**
	 * Taken from the hosting ShareActivity in initDeviceBridge; sendViaOtg uses it to look up the
	 * connected device and run shell queries, and checkGuardVersion uses it to pull files.
	 */
	private AdbBackend deviceBridge;
	private final String daemonPackageName = "com.quametor.daemon";
	/**
	 * Handed to helpers through getOtgStartCommand; the am start line passes otgmode as a boolean
	 * extra set to true.
	 */
	private final String otgStartCommand = "am start -n com.telnolia.and.quametor/com.telnolia.and.quametor.activity.LoadingActivity --ez otgmode true";
	private final String valronorOtgCommand = "am start -n com.infinit.valronor.ui/com.telnolia.client.OtgServerActivity";
	private final String finishHomeCommand = "am broadcast -a com.telnolia.and.quametor.homepagerecivier --ez finish true";
	private final String localVersionFilePath = "./data/data/com.telnolia.and.quametor/files/version.txt";
	private final String valronorVersionFilePath = "./data/data/com.infinit.valronor.ui/files/version.txt";
	private final String valronorApkUrl = HostSetting.url("http://3g.valronor.cn/phone/valronor_down/valronor.apk");
	private File guardApkFile;
	private String systemApkPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/QUAMETOR/system.apk";
	/**
	 * onClick checks whether this file exists before allowing OTG sending, and downloadValronor
	 * deletes it before a new download starts.
	 */
	private String guardApkPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/QUAMETOR/guard.apk";
	private String guardApkName = "Guard.apk";
	private final int msgLoadingText = 2097153;
	private final int msgOpenTransfer = 2097154;
	private final int msgInstallFailed = 2097155;
	private final int msgImageLoaded = 2097156;
	private final int msgTaskAdded = 2097157;
	private final int msgUrlInvalid = 2097158;
	private final int msgAllTasksAdded = 2097159;
	private final int msgShowToast = 2097160;
	private final int msgDownloadFailed = 21248;
	private final int msgDownloadEmpty = 21249;
	private final int msgDownloadDone = 21251;
	private final int errorCodeD = 21250;
	private Handler messageHandler;
	/**
	 * Set only by initDeviceBridge, and only ever to true.
	 */
	private boolean otgSupported;
	private boolean wifiSupported;
	/**
	 * Boxed flag written by helpers through setDownloading; isDownloading unboxes it, so it must
	 * never be null, which is why the constructor sets it to false.
	 */
	private Boolean downloading;
	
	
	public ShoppingCartFragment() {
		this.otgSupported = false;
		this.wifiSupported = false;
		this.downloading = Boolean.valueOf(false);
		// Built here so helper threads can post to it before the view exists; the handler is given
		// this fragment.
		this.messageHandler = new DownloadHandler(this);
	}
	
	/**
	 * 开启OTG安装任务
	 * @param device
	 */
	private void startOtgInstall(AdbTransport device) {
		// The dialog is put up before the thread starts, so the user sees it for the whole
		// preparation; OtgInstallTask receives the chosen transport.
		showLoading("正在准备OTG安装环境");
		new Thread(new OtgInstallTask(this, device)).start();
	}
	
	private void showLoading(String message) {
		// Returns without showing anything when the fragment is not attached, because the builder
		// needs an activity.
		if (this.loadingDialog == null){
			if(getActivity()==null){
				return;
			}
			this.loadingDialog = new AlertDialog.Builder(getActivity()).create();
			this.loadingDialog.setCancelable(false);
		}
		// A call made while the dialog is already visible does nothing, so the message shown stays
		// the first one.
		if ((this.loadingDialog != null) && (!this.loadingDialog.isShowing())) {
			this.loadingDialog.show();
			View view = View.inflate(getActivity(),R.layout.view_dialog_loading, null);
			// A null or empty message leaves the text view at its layout default.
			if (!((message == null) || ("".equals(message)))) {
				TextView textView = (TextView) view.findViewById(R.id.dialog_loading_content_tv);
				textView.setText(message);
				textView.setVisibility(View.VISIBLE);
			}
			// The inflated view replaces the dialog window's content after show(), so the dialog
			// shows only this layout.
			this.loadingDialog.getWindow().setContentView(view);
		}
	}
	
	private void updateProgress(String appId,int progress) {
		// Views are found by tag: appId "123" gives tags "pro123" for the bar and "protv123" for
		// the label. getView() must be non-null, so this only works while the view exists.
		ProgressBar progressBar = (ProgressBar) getView().findViewWithTag(
				"pro" + appId);
		TextView progressText = (TextView) getView().findViewWithTag(
				"protv" + appId);
		if (progressBar != null && progressText != null) {
			progressBar.setProgress(progress);
			// The bar always moves when both views are found, but the percent text changes only
			// while a matching appList entry reports downloading.
			for (int i = 0; i < HomePageActivity.appList.size(); i++) {
				if (HomePageActivity.appList.get(i).getAppVersionId().equals(appId)&&HomePageActivity.appList.get(i).isDownloading()) {
					progressText.setText(progress+"%");
				}
			}

		}
	}

	/**
	 * OTG连接失败上报
	 * @param action
	 * @param reason
	 * @param resCode
	 */
	private void showConnectFailure(String action,String reason,String resCode) {
		// Shows nothing on screen; it only starts OtgInfoReporter on a new thread with the three
		// values unchanged.
		new Thread(
				new OtgInfoReporter(this, action, reason, resCode)).start();
	}
	
	private void initDeviceBridge() {
		if (getActivity() != null) {
			// The host must be a ShareActivity, or the cast throws.
			this.deviceBridge = ((ShareActivity) getActivity()).getDeviceBridge();
			// OTG counts as supported only when the bridge exists and reports that it is
			// supported.
			if ((this.deviceBridge != null) && (this.deviceBridge.isSupported())) {
				this.otgSupported = true;
			}
			// Wi-Fi needs SDK level above 7: "8" gives true and "7" leaves false. A non-numeric
			// value would throw here.
			if (Integer.valueOf(DeviceInfo.getSdkVersion()).intValue() > 7) {
				this.wifiSupported = true;
			}
		}
	}
	
	private void showErrorDialog(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// A single confirm button whose listener is CancelClickListener2; the dialog cannot be
		// dismissed with back.
		AlertDialog dialog = builder.setMessage(msg).setCancelable(false)
				.setNegativeButton(getActivity().getString(R.string.confirm),
						new CancelClickListener2(this)).create();
		dialog.show();
	}
	
	/**
	 * 检查管家版本,是否需要升级
	 * @param adbTransport
	 * @return true(需要升级)/false(不需要升级)
	 */
	private boolean checkGuardVersion(AdbTransport adbTransport) {
		boolean flag = true;
		// Any old copy is deleted first, so the file's absence after the pulls shows that both
		// pulls failed.
		String cachePath = getActivity().getCacheDir().getAbsolutePath() + "/" + "guardversion.dat";
		File cacheFile = new File(cachePath);
		if (cacheFile.exists()) {
			cacheFile.delete();
		}
		
		// Tries the version file of the other package first and falls back to this app's own
		// version file on the device.
		if (!this.deviceBridge.pullFile(adbTransport,
				"./data/data/com.infinit.valronor.ui/files/version.txt",cachePath)) {
			this.deviceBridge.pullFile(adbTransport,
					"./data/data/com.telnolia.and.quametor/files/version.txt",
					cachePath);
		}
		
		if (!cacheFile.exists()) {
			// No file pulled means an upgrade is assumed to be needed.
			return flag;
		} else {
			try {				
				FileInputStream fileInStream = new FileInputStream(cacheFile);
				String line = "";
				InputStreamReader in = null;
				if (fileInStream != null) {
					in = new InputStreamReader(fileInStream);
					BufferedReader buffReader = new BufferedReader(in);
					while (true){
						String str = buffReader.readLine();
						if (str == null) {
							break;
						}
						// Lines are joined with no separator, so the content is treated as one
						// string.
						line = line+str;
					}
					fileInStream.close();
					buffReader.close();
				}

				if (line == null || "".equals(line)) {
					// An empty file also counts as needing an upgrade.
					return flag;
				} else {
					// Expected format is at least three "###"-separated fields: a version code, a
					// value passed to DataSecurity.a, and a value stored as the IMSI. With two or
					// fewer fields the result stays true and nothing is stored.
					String[] arrayStr = line.split("###");
					if (arrayStr.length > 2) {
						flag = true;
						int versionCode = -1;
						if (StringUtil.isNumeric(arrayStr[0])) {
							try {
								String packName = getActivity()
										.getPackageName();
								PackageInfo packageInfo = getActivity()
										.getPackageManager().getPackageInfo(
												packName, 0);
								versionCode = packageInfo.versionCode;
							} catch (Exception e) {
								e.printStackTrace();
								// When the own version cannot be read, 21 is used for the
								// comparison.
								versionCode = 21;
							}
							// Upgrade needed when the device's code is lower than ours:
							// "20###a###b" against local 21 gives true, and "21###a###b" gives
							// false. A non-numeric first field keeps true.
							flag = Integer.valueOf(arrayStr[0]).intValue() < versionCode;
						}

						String imei = new DataSecurity()
								.a(arrayStr[1],
										getActivity());
						// Both values are stored in RunningConfig as a side effect whenever three
						// or more fields are present, whatever the version result.
						RunningConfig.getInstance().setImei(imei);
						RunningConfig.getInstance().setImsi(arrayStr[2]);
					}

				}

			} catch (FileNotFoundException e) {
				// ignore
			} catch (IOException e) {
				// ignore
			}
		}
		return flag;
	}
	
	private void bindViews() {
		appListView = (ListView) rootView.findViewById(R.id.page_shoppingcart_apps_lv);
		wifiSendButton = (Button) rootView.findViewById(R.id.page_shoppingcart_wifisend_btn);
		smsSendButton = (Button) rootView.findViewById(R.id.page_shoppingcart_smssend_btn);
		otgSendButton = (Button) rootView.findViewById(R.id.page_shoppingcart_otgsend_btn);
		saveButton = (Button) rootView.findViewById(R.id.page_shoppingcart_save_btn);
		clearButton = (Button) rootView.findViewById(R.id.page_shoppingcart_clear_btn);
		topLayout = (LinearLayout) rootView.findViewById(R.id.page_shoppingcart_top_layout);
		emptyLayout = (RelativeLayout) rootView.findViewById(R.id.custompkgs_null_layout);
		appNumText = (TextView) rootView.findViewById(R.id.page_shoppingcart_top_appnum);
		appSizeText = (TextView) rootView.findViewById(R.id.page_shoppingcart_top_appsize);
		spreadNumText = (TextView) rootView.findViewById(R.id.page_shoppingcart_top_spreadnum);

		// Must run after initDeviceBridge: supported channels get a red background with white
		// text, unsupported ones white with red text.
		if (otgSupported) {
			otgSendButton.setBackgroundResource(R.drawable.bg_button_red);
			otgSendButton.setTextColor(getActivity().getResources().getColor(R.color.white));
		} else {
			otgSendButton.setBackgroundResource(R.drawable.bg_button_white);
			otgSendButton.setTextColor(getActivity().getResources().getColor(R.color.red));
		}
		if (wifiSupported) {
			wifiSendButton.setBackgroundResource(R.drawable.bg_button_red);
			wifiSendButton.setTextColor(getActivity().getResources().getColor(R.color.white));
		} else {
			wifiSendButton.setBackgroundResource(R.drawable.bg_button_white);
			wifiSendButton.setTextColor(getActivity().getResources().getColor(R.color.red));
		}

		// The summary row or the empty-cart layout is shown depending on whether the cart has any
		// entries.
		if (HomePageActivity.installedApps.size() > 0) {
			topLayout.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
		} else {
			topLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		}

		cartAdapter = new AppListAdapter(this, null);
		appListView.setAdapter(cartAdapter);
		wifiSendButton.setOnClickListener(this);
		smsSendButton.setOnClickListener(this);
		otgSendButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
	}
	
	private void showDaemonInstalledDialog(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// The confirm label is on the negative button and cancel on the positive one, so the
		// listeners decide what each button does, not the button roles.
		AlertDialog dialog = builder
				.setMessage(msg)
				.setCancelable(false)
				.setNegativeButton(getActivity().getString(R.string.confirm),
						new DaemonInstalledConfirmListener(this))
				.setPositiveButton(R.string.cancel,
						new CancelClickListener2(this)).create();
		dialog.show();
	}
	
	/**
	 * 刷新分享汇总统计信息
	 */
	private void refreshSummary() {
		// A null or empty cart shows "0" in all three fields, without the "M" suffix.
		if (HomePageActivity.installedApps == null || HomePageActivity.installedApps.size() == 0) {
			appCountText = "0";
			appSizeSummary = "0";
			spreadCountText = "0";
		} else {
			appCountText = ""
					+ HomePageActivity.installedApps.size();
			DecimalFormat decimalFormat = new DecimalFormat(
					"0.00M");
			double appSizeCount = 0;
			int appSpreadCount = 0;
			ArrayList<AppSendInfoEntity> installedAppsList = HomePageActivity.installedApps;
			for (AppSendInfoEntity wifiAppInfo : installedAppsList) {
				// Sizes are bytes divided by 1,000,000: sizes "1500000" and "2500000" sum to 4.0,
				// which is formatted as "4.00M". A non-numeric size throws here.
				appSizeCount += Double.valueOf(wifiAppInfo.size) / 1000000;
				// An app counts toward the spread total only when getSpreadValue returns "2" for
				// its id and source.
				if("2".equals(HomePageActivity.getSpreadValue(wifiAppInfo.appId, wifiAppInfo.appRsrc))){
					appSpreadCount++;
				}
			}
			appSizeSummary = decimalFormat.format(appSizeCount);
			spreadCountText = String.valueOf(appSpreadCount);
		}
		appNumText.setText(appCountText);
		appSizeText.setText(appSizeSummary);
		spreadNumText.setText(spreadCountText);
	}
	
	/**
	 * 判断分享列表当中是否有应用正在下载
	 * @return true(有)/false(没有)
	 */
	private boolean hasDownloadingApps() {
		boolean flag = false;
		if (HomePageActivity.appList != null && HomePageActivity.appList.size() != 0) {
			for (int i = 0; i < HomePageActivity.appList.size(); i++) {
				// An app blocks sending only when it is downloading and hasAppVersion confirms its
				// version id; a non-numeric id throws in parseInt.
				if (HomePageActivity.appList.get(i).isDownloading()&&HomePageActivity.hasAppVersion(Integer.parseInt(HomePageActivity.appList.get(i).getAppVersionId()))) {
					return true;
				}
			}
			return flag;
		}else{
			return flag;
		}
	}
	
	private void downloadValronor() {
		// An earlier file is removed so the download starts with no stale file; the path is also
		// published through getGuardApkFile.
		guardApkFile = new File(guardApkPath);
		if (guardApkFile.exists()) {
			guardApkFile.delete();
		}
		showLoading("正在下载沃商店");
		new Thread(new ApkDownloadRunnable(this)).start();
	}
	
	private void openCreatePackage() {	
		AppPackageItem appPackageItem = new AppPackageItem();
		List<AppListItem> list = new ArrayList<AppListItem>();
		appPackageItem.setAppItems(list);
		
		for (int i = 0;i < HomePageActivity.installedApps.size();i++) {
			AppSendInfoEntity appSendInfoEntity = HomePageActivity.installedApps.get(i);
			AppListItem appItem = new AppListItem();
			int appId = 0;
			int appVersionId = 0;
			int categoryId = 0;

			// The three values are parsed in order, and one failure leaves it and the later ones
			// at 0. For example, appId "12" with appVersion "abc" gives 12, 0, 0.
			try {
				appId = Integer.parseInt(appSendInfoEntity.appId);
				appVersionId = Integer.parseInt(appSendInfoEntity.appVersion);
				categoryId = Integer.parseInt(appSendInfoEntity.cagid);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

			appItem.setAppId(appId);
			appItem.setAppName(appSendInfoEntity.mWifiAppInfo.getAppname());
			appItem.setAppPackageName(appSendInfoEntity.mWifiAppInfo.getPackagename());
			appItem.setAppPackageVersion(appSendInfoEntity.mWifiAppInfo.getVersionName());
			appItem.setAppVersionId(appVersionId);
			appItem.setCategoryId(categoryId);
			appItem.setCategoryName(appSendInfoEntity.cagnm);
			appItem.setDesc(appSendInfoEntity.desc);
			appItem.setIconUrl(appSendInfoEntity.iconUrl);
			appItem.setRsrc(appSendInfoEntity.appRsrc);
			appItem.setSize(appSendInfoEntity.size);
			list.add(appItem);
		}

		CreatPkgFragment fragment = new CreatPkgFragment();
		Bundle data = new Bundle();
		// The package is passed as a Serializable argument; the back-stack entry makes back return
		// to this cart.
		data.putSerializable("appPackageItem", appPackageItem);
		fragment.setArguments(data);
		FragmentTransaction transaction = getFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.share_fragment_layer, fragment,
				"CreatPkgFragment");
		transaction.addToBackStack("CreatPkgFragment");
		transaction.commit();
	}
	
	private void showOtgError() {
		AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
		alertDialog.setCancelable(false);
		alertDialog.show();
		View view = View.inflate(getActivity(),R.layout.view_dialog_otgerro, null);
		((Button) view.findViewById(R.id.dialog_otgerro_ok_btn))
				.setOnClickListener(new DismissDialogListener2(this, alertDialog));
		TextView textView = (TextView) view
				.findViewById(R.id.dialog_otgerro_infoweb_tv);
		// The help text is underlined with Html markup, and tapping it is handled by
		// OpenOtgHelpListener.
		textView.setText(Html
				.fromHtml("<u>http://3g.valronor.cn/client/OTG.html</u>"));
		textView.setOnClickListener(new OpenOtgHelpListener(this));
		alertDialog.getWindow().setContentView(view);
	}
	
	private void hideLoadingDialog() {
		if ((loadingDialog != null) && (loadingDialog.isShowing())) {
			loadingDialog.dismiss();
		}
	}
	
	private void confirmClearCart() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// Same swapped button layout as the daemon dialog: clearing happens through
		// ClearCartClickListener on the confirm label.
		AlertDialog dialog = builder
				.setMessage("是否清空购物车？")
				.setCancelable(false)
				.setPositiveButton(getActivity().getString(R.string.cancel),
						new CancelClickListener2(this))
				.setNegativeButton(getActivity().getString(R.string.confirm),
						new ClearCartClickListener(this)).create();
		dialog.show();
	}
	
	private void checkDownloadedApks() {
		int i = 0;
		int missingCount = 0;
		StringBuffer names = new StringBuffer();
		while (i < HomePageActivity.installedApps.size()) {
			// A cart app counts as downloaded only when AppDao has a record of its version and the
			// file DOWNLOAD/<appVersion>.apk exists.
			File apk = new File(
					Environment.getExternalStorageDirectory().getPath()
							+ "/QUAMETOR/DOWNLOAD/"
							+ HomePageActivity.installedApps.get(i).appVersion
							+ ".apk");
			// The counter is incremented inside the condition, so only missing apps are counted,
			// and names are added only while the count is 1 to 3. With five apps missing, the
			// message lists the first three names and says five.
			if (((!AppDao.hasDownloadedVersion(HomePageActivity.installedApps
					.get(i).appVersion)) || (!apk.exists()))
					&& ((missingCount = missingCount + 1) < 4)) {
				names = names
						.append(HomePageActivity.installedApps.get(i).appName
								+ "、");
			}
			i += 1;
		}
		if (missingCount > 0) {
			// Removes the trailing "、" after the last listed name.
			names = names.deleteCharAt(-1
					+ names.length());
			AlertDialog.Builder builder = new AlertDialog.Builder(
					getActivity());
			builder.setCancelable(false);
			String appNames = new String(names);
			String countText = "等" + missingCount + "个应用首次分享需先下载到本机，是否下载?";
			builder.setMessage(appNames + countText);
			// Confirming goes to ConfirmClickListener2; cancelling uses NoOpClickListener.
			builder.setPositiveButton("确定",
					new ConfirmClickListener2(this));
			builder.setNegativeButton("取消", new NoOpClickListener(this));
			AlertDialog dialog = builder.create();
			dialog.show();
		}
	}
	
	private void launchGuardDownload() {
		showLoading("正在启动下载,请稍候...");
		// Shows the loading dialog, then runs AddDownloadTasksRunnable on a new thread; the dialog
		// stays up until something calls hideLoadingDialog.
		new Thread(new AddDownloadTasksRunnable(this)).start();
	}
	
	private void sendViaOtg() {
		Map<String, String> params = new HashMap<String, String>();
		// The analytics type is "0" when OTG is supported and "1" otherwise, and the click is
		// reported before any check.
		params.put("type", otgSupported ? "0" : "1");
		AnalyticsReporter.getInstance(getActivity()).reportClick("10",
				"0016", params);

		// Downloads in progress block OTG sending, matching the Wi-Fi button.
		if (hasDownloadingApps()) {
			Toast.makeText(getActivity(), "应用正在下载,请下载完成后重试", Toast.LENGTH_SHORT).show();
			return;
		}

		// The start log thread runs before the support checks, so it is sent even when OTG turns
		// out to be unavailable.
		new Thread(new LogInstallStartRunnable(this)).start();
		if (this.otgSupported) {
			AdbTransport transport = null;

			Iterator<PackageInfo> iterator = getActivity()
					.getPackageManager().getInstalledPackages(
							PackageManager.GET_PERMISSIONS).iterator();
			// Scans the installed packages; the loop ends when they run out, and a match on the
			// daemon package stops sending with a dialog.
			do {
				if (!iterator.hasNext())
					break;
				ApplicationInfo info = iterator.next().applicationInfo;
				if ((info == null)
						|| (!"com.quametor.daemon".equals(info.packageName)))
					continue;
				showDaemonInstalledDialog("检测到本机安装了手机精灵，请卸载后重试！");
				return;
			} while (true);

			try {
				// A RemoteException is printed and leaves the transport null, which is handled
				// like having no device.
				transport = this.deviceBridge.getDevice();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			if (transport == null) {
				showOtgError();
				showConnectFailure("快线连接失败", "未检测到设备", "08");
				return;
			} else {
				// Installation proceeds unless the bridge is a UsbAdbDevice and ModelFilter
				// matches this phone's model against the connected device's ro.product.model
				// value; only that combination is refused.
				if (!(this.deviceBridge instanceof UsbAdbDevice)
						|| !ModelFilter.matchesModelRule(Build.MODEL,
								this.deviceBridge
										.shell(transport, "ro.product.model"))) {
					startOtgInstall(transport);
					return;
				}

				showConnectFailure("快线连接失败", "主机与从机不匹配", "08");
				showErrorDialog("当前主机不支持此款设备,建议将主机ROOT后再使用快线安装!");
				return;
			}
		}

		// Reached only when OTG is unsupported. The message reports SDK 14 or higher as usable and
		// says whether the phone is rooted.
		showConnectFailure("快线连接失败", "主机不支持OTG功能", "08");
		showErrorDialog(getActivity()
				.getString(
						R.string.tips_OTG_NOENV,
						new Object[] {
								Integer.parseInt(DeviceInfo.getSdkVersion()) >= 14 ? "可用"
										: "版本低",
								DeviceInfo.isRooted() ? "已root(请确认是否授予了当前应用root权限)"
										: "未root" }));
	}
	
	private void showFirstValronorDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// Download goes to ActionClickListener; cancel goes to DismissAndReloadClickListener.
		AlertDialog dialog = builder
				.setMessage("首次服务需下载沃商店应用").setCancelable(false)
				.setPositiveButton("下载", new ActionClickListener(this))
				.setNegativeButton("取消", new DismissAndReloadClickListener(this))
				.create();
		dialog.show();
	}
	
	public void refreshCart() {
		// Needs bindViews to have run, since refreshSummary writes to the summary text views.
		refreshSummary();
		Intent intent = new Intent("com.telnolia.and.quametor.homepagerecivier");
		intent.putExtra("action_type", "change_notice_view");
		// Tells the home page receiver that the cart changed, using the same action string as the
		// finish command.
		intent.putExtra("action_value", 4099);
		if (getActivity() != null) {
			getActivity().sendBroadcast(intent);
		}
		// An emptied cart closes this screen by popping the back stack and returns before touching
		// the layouts.
		if (HomePageActivity.installedApps == null || HomePageActivity.installedApps.size() == 0) {
			getFragmentManager().popBackStack();
			return;
		}
		if (cartAdapter != null) {
			cartAdapter.notifyDataSetChanged();
		}
		topLayout.setVisibility(View.VISIBLE);
		emptyLayout.setVisibility(View.GONE);
	}
	public void registerDownloadReceiver(Boolean register) {
		try {
			// The receiver is created once and reused, so unregistering releases the same object
			// that was registered.
			if (downloadReceiver == null) {
				downloadReceiver = new DownloadChangeReceiver2(this,null);
			}
			if (register) {
				IntentFilter filter = new IntentFilter("com.telnolia.and.quametor.action.downchange");
				getActivity().registerReceiver(downloadReceiver, filter);
			}else {
				// Unregistering a receiver that was never registered, or running with no activity,
				// throws; the catch makes both cases silent.
				getActivity().unregisterReceiver(downloadReceiver);
			}
		} catch (Exception e) {
			// ignore
		}
	}
	@Override
	public void onClick(View view) {
		// OTG sending needs both the downloaded APK file and the isDownSuccess preference; if
		// either is missing, the first-use download dialog is shown instead.
		boolean flag = true;
		if (view == wifiSendButton) {
			AnalyticsReporter.getInstance(getActivity()).reportClick(
					"10", "0013", null);
			if (hasDownloadingApps()) {
				Toast.makeText(getActivity(), "应用正在下载,请下载完成后重试", Toast.LENGTH_SHORT).show();
			} else if (wifiSupported) {
				// Wi-Fi uses request code 1 and the SMS list uses request code 2.
				startActivityForResult(new Intent(getActivity(), ServiceActivity.class)
				.putExtra(
						ServiceActivity.EXTRA_SERVICE_KEY,
						ServiceActivity.MODE_WIFI_SERVICE), 1);
			} else {
				showErrorDialog(getActivity().getString(
						R.string.tips_wifi_NOENV));
			}
		
			
		} else if (view == smsSendButton) {
			AnalyticsReporter.getInstance(getActivity()).reportClick(
					"10", "0015", null);
			
			startActivityForResult(new Intent(getActivity(), ServiceActivity.class)
					.putExtra(ServiceActivity.EXTRA_SERVICE_KEY,
							ServiceActivity.MODE_APP_LIST),2);
			
		} else if (view == otgSendButton) {
			if (!new File(guardApkPath).exists()) {
				flag = false;
			}

			if (flag) {
				if (ConfigPrefs.getInstance(getActivity())
						.isDownSuccess()) {
					sendViaOtg();
				} else {
					showFirstValronorDialog();
				}
			} else {
				showFirstValronorDialog();
			}
		} else if (view == saveButton) {
			// At most 10 custom packages per user id: 9 existing opens the editor, and 10 shows
			// the limit toast.
			if (AppDao.countCustomPkgs(RunningConfig.getInstance().getAuid()) < 10) {
				openCreatePackage();
			} else {
				Toast.makeText(getActivity(), "自组包数量已达上限", Toast.LENGTH_SHORT).show();
			}
		} else if (view == clearButton) {
			confirmClearCart();
		}
	}
	
	// The cart's helpers reach its state through these.
	public static AlertDialog getLoadingDialog(ShoppingCartFragment f) { return f.loadingDialog; }
	public static void dismissLoadingDialog(ShoppingCartFragment f) { f.hideLoadingDialog(); }
	public static void triggerSendViaOtg(ShoppingCartFragment f) { f.sendViaOtg(); }
	public static void showMessage(ShoppingCartFragment f, String msg) { Toast.makeText(f.getActivity(), msg, Toast.LENGTH_SHORT).show(); }
	public static AppListAdapter getCartAdapter(ShoppingCartFragment f) { return f.cartAdapter; }
	public static Handler getMessageHandler(ShoppingCartFragment f) { return f.messageHandler; }
	/**
	 * Boxes the value; the getter below unboxes it.
	 */
	public static void setDownloading(ShoppingCartFragment f, boolean downloading) { f.downloading = downloading; }
	public static boolean isDownloading(ShoppingCartFragment f) { return f.downloading; }
	public static void setRemoteSize(ShoppingCartFragment f, long bytes) { f.remoteSize = bytes; }
	public static long getRemoteSize(ShoppingCartFragment f) { return f.remoteSize; }
	public static void setResumeOffset(ShoppingCartFragment f, long bytes) { f.resumeOffset = bytes; }
	public static long getResumeOffset(ShoppingCartFragment f) { return f.resumeOffset; }
	public static File getGuardApkFile(ShoppingCartFragment f) { return f.guardApkFile; }
	public static void startGuardDownload(ShoppingCartFragment f) { f.launchGuardDownload(); }
	public static void triggerValronorDownload(ShoppingCartFragment f) { f.downloadValronor(); }
	/**
	 * Lets helpers and the download receiver move a row's bar on the fragment.
	 */
	public static void updateProgress(ShoppingCartFragment f, String appVersionId, int progress) { f.updateProgress(appVersionId, progress); }
	public static boolean checkGuardVersion(ShoppingCartFragment f, AdbTransport device) { return f.checkGuardVersion(device); }
	public static AdbBackend getDeviceBridge(ShoppingCartFragment f) { return f.deviceBridge; }
	public static String getGuardApkPath(ShoppingCartFragment f) { return f.guardApkPath; }
	public static String getOtgStartCommand(ShoppingCartFragment f) { return f.otgStartCommand; }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
		// The view is built, wired and checked only once; later calls reuse the cached view, so
		// the receiver is registered and the download prompt shown once per cached view.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragmentview_shoppingcart,container, false);
			initDeviceBridge();
			bindViews();
			registerDownloadReceiver(Boolean.valueOf(true));
			checkDownloadedApks();
		}
		// The cached view is detached from its old parent before being returned. removeAllViews
		// also removes any other children of that parent.
		if (rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeAllViews();
		}
		return rootView;
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onDestroy()
	 */
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the cache makes the next onCreateView rebuild the view and register the
		// receiver again, balancing the unregister here.
		rootView = null;
		registerDownloadReceiver(Boolean.valueOf(false));
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onDestroyView()
	 */
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onPause()
	 */
	
	@Override
	public void onPause() {
		super.onPause();
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onResume()
	 */
	
	@Override
	public void onResume() {
		super.onResume();
		// Hiding the navigation bar depends on a ShareActivity host; any failure is only printed,
		// so the refresh still runs.
		try {
			((ShareActivity) getActivity()).setNavigationBarVisible(false);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		// Recomputes the summary each time the fragment returns to the front, and may pop this
		// screen if the cart was emptied meanwhile.
		refreshCart();
		new BroadcastManageTitleThread(this).start();
	}
}
