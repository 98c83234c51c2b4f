/*
 * Hosts the hotspot transfer screen and swaps among three pages inside this layout: a prepare page
 * with a QR code, a connecting page and a sending page. Opening the hotspot starts a local service
 * and a status-poll task. When a slave device announces itself through the broadcast receiver, its
 * details go into the shared RunningConfig and HomePageActivity lists, the app list is pushed to
 * it and the sending page is shown. Network and verification work runs on task threads, which
 * reach this view's private state through the static helpers and report back through uiHandler.
 */
package com.telnolia.and.quametor.page;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talletia.modp.flashtransfer.Constants;
import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.activity.HomePageActivity;
import com.telnolia.and.quametor.activity.ServiceActivity;
import com.telnolia.and.quametor.entity.AppSendInfoEntity;
import com.telnolia.and.quametor.entity.GuardAppRecEntity;
import com.uniread.ndk.DataSecurity;
import com.talletia.modp.flashtransfer.http.HttpClient;
import com.talletia.modp.flashtransfer.model.Applicationinfo;
import com.talletia.modp.flashtransfer.model.Userinfo;
import com.talletia.modp.flashtransfer.service.IJettyService;
import com.talletia.modp.flashtransfer.util.TransferUtil;
import com.talletia.modp.flashtransfer.wifi.WifiAP;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import unnamed.ActionListener;
import unnamed.ApStatusPollTask;
import unnamed.AppInstallFinishTask;
import unnamed.AppListPushTask;
import com.google.zxing.WriterException;
import unnamed.BarcodeEncoderFactory;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import unnamed.ConfigPrefs;
import unnamed.DeviceIdHolder;
import unnamed.DeviceInfoReportTask;
import unnamed.DeviceNames;
import unnamed.DismissDialogListener4;
import unnamed.ImageLoader2;
import unnamed.AnalyticsReporter;
import unnamed.AppContext;
import unnamed.FileCategory;
import unnamed.LogField;
import unnamed.LoginPrefs;
import unnamed.Md5Util;
import unnamed.ModeSwitchListener;
import unnamed.OpStatusLog;
import unnamed.OtgVerifyTask;
import unnamed.PhoneValidator;
import unnamed.CheckPhoneNumberTask;
import unnamed.PushAppListTask;
import unnamed.RequestPathPrefs;
import unnamed.RetryClickListener;
import unnamed.RunningConfig;
import unnamed.SendCodeTask2;
import unnamed.ServerTime;
import unnamed.SmsSendTask;
import unnamed.SubmitClickListener;
import unnamed.SystemUtils;
import unnamed.ToggleClickListener;
import unnamed.TransLog;
import unnamed.TransferResultTask;
import unnamed.UserConnectedTask;
import unnamed.VerifyCodeTask;
import unnamed.VerifyCodeTask2;
import unnamed.WifiRequestTask;
import unnamed.WifiServiceHandler;

public class WifiServiceView extends LinearLayout implements View.OnClickListener {
	// 按钮触发后执行对应的动作
	private ActionListener navigator;
	private LinearLayout.LayoutParams layoutParams;
	private Context context;
	// 接收器监听的广播
	private final String USER_INFO_ACTION = "com.talletia.modp.flashtransfer.receiver.action.USER_INFO";
	private final String APP_INSTALL_ACTION = "com.talletia.modp.flashtransfer.receiver.action.APP_INSTALL";
	private final String APP_SEND_RESULT = "com.talletia.modp.flashtransfer.receiver.action.APP_SEND_RESULT";
	/**
	 * Of viewState, pageIndex and pageStatus, only viewState is written inside this class, and
	 * only to viewStateStop when the sending page appears; the others change through the static
	 * setters.
	 */
	private int viewState;
	private int pageIndex;
	private int pageStatus;
	private final String PHONEURL = "http://3g.valronor.cn/phone/";
	/**
	 * Each inflated flag makes its init method inflate the layout on the first call only; later
	 * calls reuse the stored view.
	 */
	private Boolean prepareInflated = false;
	private Boolean connectInflated = false;
	private Boolean stopInflated = false;
	/**
	 * Set to true only after openWifiAp succeeds; the local variable of the same name in
	 * createWifiHotspot shadows it.
	 */
	private Boolean wifiCreated = false;
	// 一级页面的显示视图
	private View prepareView;
	private View connectView;
	private View stopView;
	// 显示二维码
	private ImageView qrImageView;
	// 接收从机的接入信息
	private WifiServiceView$UserInfoReceiver userInfoReceiver = null;
	/**
	 * True while the connect or stop page is current and false once the prepare page is shown; it
	 * is read through isConnectPageActive.
	 */
	private boolean connectPageActive = true;
	// 更新WiFi已连接的提示信息
	private TextView connectTipsView;
	// 更新应用已发送的提示信息
	private TextView appInfoView;
	// 判断是否已显示验证码界面
	private boolean verifyShown = false;
	// 手机号码验证相关的控件
	private EditText phoneEdit;
	private EditText smsCodeEdit;
	// 消息处理
	private Handler uiHandler;
	private AlertDialog loadingDialog;
	private RelativeLayout guardLayout;
	// 显示prepare页面的下一步动作
	private RelativeLayout prepareNextLayout;
	// 短信验证码按钮
	private Button getPhoneCodeButton;
	private RelativeLayout checkCodeLayout;
	private EditText checkCodeEdit;
	// 验证按钮
	private Button validateCodeButton;
	// 保存短信验证的正确答案
	private String expectedSmsCode;
	// 短信发送页面
	private Dialog smsDialog;
	// 从机的用户信息
	public Userinfo currentUserInfo;
	// 保存验证次数等信息
	private LoginPrefs proStore;
	// 用户的标识
	private String userId;
	// 剩余的检测次数
	private int proTotalNum;
	// 已进行验证的次数
	private int proNum;
	// 随机生成数
	private int proCheckResult;
	// 手机号码开始检测的基数
	private int proLimit;
	/**
	 * Created on the first showProVerify call and reused after that, so the verification layout
	 * chosen then stays for every later call.
	 */
	private Dialog proVerifyDialog;
	private Button submitButton;
	private Button guardButton;
	private Button actionButton;
	// 确认按钮
	private Button verifyButton;
	// 消息编码
	private final int messageCode1 = 0x00020002;
	private final int msgApReady = 0x00020003;
	private final int msgSmsSent = 0x00020004;
	private final int msgSmsSendFailed = 0x00020005;
	private final int msgPhoneChecked = 0x00020006;
	private final int messageCode6 = 0x00020007;
	private final int msgNetworkNull = 0x00020008;
	private final int msgVerifyServiceFailed = 0x00020009;
	private final int msgGuardCodeSent = 0x0002000A;
	private final int msgCodeSendFailed = 0x0002000B;
	private final int msgNo3gNetwork = 0x0002000C;
	private final int msgPhoneCodeSent = 0x0002000D;
	private final int msgVerifySuccess = 0x0002000E;
	private final int msgVerifyFailed = 0x0002000F;
	private final int msgVerifyCancel = 0x00020010;
	private final int msgShowConnect = 0x00020011;
	private final int messageCode17 = 0x00020012;
	// 切换显示的页面
	private final int messageCode18 = 0x00030000;
	private final int viewStateConnect = 0x00030001;
	private final int messageCode20 = 0x00030002;
	/**
	 * viewStateStop is also the value stored in viewState whenever the sending page replaces the
	 * current one.
	 */
	private final int viewStateStop = 0x00030003;
	private final int msgTransferSuccess = 0x00030004;
	private final int messageCode23 = 0x00030005;
	private final int msgAppInstalled = 0x00030006;
	private final int messageCode25 = 0x00030007;
	private EditText fireIdEdit;

	// 页面初始化时采用的布局信息
	public WifiServiceView(Context context, ActionListener ac) {
		// The handler is created first so that any task started later can post to it. proLimit,
		// the threshold the verification check compares against, is read once here.
		// initPrepareView then adds the prepare page as the first child.
		super(context);
		uiHandler = new WifiServiceHandler(this);
		this.context = context;
		navigator = ac;
		layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParams.gravity = Gravity.CENTER;

		// proStore is still null at this point, so the store is always created here.
		if (proStore == null) {
			proStore = new LoginPrefs(context);
		}
		userId = RunningConfig.getInstance().getAuid();
		proLimit = proStore.getCheckPro();
		initPrepareView();
	}

	// 初始化并显示prepare页面
	private void initPrepareView() {
		// Inflation and listener wiring happen once, but the QR bitmap and addView run on every
		// call. A repeat call must therefore follow removal of the prepare view, or addView throws
		// because the child already has a parent.
		if (!prepareInflated) {
			prepareInflated = true;
			prepareView = View.inflate(getContext(),
					R.layout.pageview_wifi_prepare, null);
			prepareNextLayout = (RelativeLayout) prepareView
					.findViewById(R.id.prepare_next_layout);
			qrImageView = (ImageView) prepareView
					.findViewById(R.id.smsinstall_iv);

			guardLayout = (RelativeLayout) prepareView
					.findViewById(R.id.prepare_getguard_layout);

			checkCodeLayout = (RelativeLayout) prepareView
					.findViewById(R.id.rl_checkcode);
			checkCodeEdit = (EditText) prepareView
					.findViewById(R.id.prepare_checkcode_edt);
			validateCodeButton = (Button) prepareView
					.findViewById(R.id.validate_checkcode_btn);
			if (proCheckResult > proLimit && !proStore.getCheckSuccess(userId)
					&& proLimit - proNum < proTotalNum) {
			}
			guardLayout.setOnClickListener(this);
			prepareNextLayout.setOnClickListener(this);
			validateCodeButton.setOnClickListener(this);
		}
		connectPageActive = false;
		// 生成二维码
		Bitmap bitmap = createQrBitmap(PHONEURL);
		qrImageView.setImageBitmap(bitmap);
		addView(prepareView, layoutParams);
	}

	// 生成二维码
	public Bitmap createQrBitmap(String contentDisplay) {
		// The matrix is encoded directly at 200 by 200. Pixels start at 0, which is fully
		// transparent, and only set modules become opaque black. On a WriterException the stack
		// trace is printed and null is returned.
		int QR_WIDTH = 200, QR_HEIGHT = 200;
		Bitmap bitmap = null;
		try {
			BarcodeEncoderFactory barcodeEncoderFactory = new BarcodeEncoderFactory();
			// 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
			BitMatrix matrix = barcodeEncoderFactory.encode(contentDisplay,
					BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT);
			// 二维矩阵转为一维像素数组,也就是一直横着排了
			int width = matrix.getWidth();
			int height = matrix.getHeight();
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					if (matrix.get(x, y)) {
						// The index is row-major: with width 200, module x=3, y=2 lands at 2*200+3
						// = 403.
						pixels[y * width + x] = 0xff000000;
					}
				}
			}

			bitmap = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			return bitmap;
		} catch (WriterException e) {
			e.printStackTrace();
			bitmap = null;
		}
		return bitmap;
	}

	// 发送app信息
	public static synchronized Boolean pushAppList(Userinfo userinfo,
			Context context) {
		// static synchronized locks on the class, so pushes from any instance run one at a time.
		// The request goes to the slave's IP and carries a description of this device plus the
		// list built below.
		HttpClient httpclient = new HttpClient(userinfo.getIp());
		Boolean result = true;

		Userinfo sendinfo = new Userinfo(DeviceNames.getDeviceName(),
				TransferUtil.getIMEI(context), TransferUtil.getLocalIp(),
				TransferUtil.getDeviceUAInfo(),
				TransferUtil.getUserPicId(context),
				TransferUtil.getUserImsi(context),
				TransferUtil.getUserMac(context));

		List<Applicationinfo> appList = new ArrayList<Applicationinfo>();

		for (int i = 0, len = HomePageActivity.installedApps.size(); i < len; i++) {

			// Entries with no mWifiAppInfo, or whose APK file no longer exists, are left out of
			// the list.
			Applicationinfo item = HomePageActivity.installedApps.get(i).mWifiAppInfo;

			Applicationinfo app = new Applicationinfo();
			if (item != null) {
				File file = new File(item.getApppath());
				if (file == null || !file.exists()) {
					continue;
				}
				app.setAppname(item.getAppname());
				app.setApppath(item.getApppath());
				app.setPackagename(item.getPackagename());
				app.setVersionName(item.getVersionName());
				app.setSize(file.length());
				app.setFileType(0);
				app.setSpread(HomePageActivity.getSpreadInt(
						HomePageActivity.installedApps.get(i).appId,
						HomePageActivity.installedApps.get(i).appRsrc));
				// The spread URL list must hold at least two entries; the first becomes spreadUrl
				// and the second spreadUrlR.
				ArrayList<String> appSpreadImgUrlsList = HomePageActivity
						.getSpreadUrls(
								HomePageActivity.installedApps.get(i).appId,
								HomePageActivity.installedApps.get(i).appRsrc);
				app.setSpreadUrl(ImageLoader2.getInstance().resolveUrl(
						appSpreadImgUrlsList.get(0)));
				app.setSpreadUrlR(ImageLoader2.getInstance().resolveUrl(
						appSpreadImgUrlsList.get(1)));

				// 获取应用的包名
				if (app.getPackagename() == null || app.getPackagename().trim().equals("")) {
					app.setPackagename(SystemUtils.getApkPackageName(item.getApppath(), context));
					item.setPackagename(app.getPackagename());
				}

				// A share event is reported for each app actually added. The count sent is the
				// full installedApps size, skipped entries included.
				appList.add(app);
				AnalyticsReporter.getInstance(AppContext.getContext())
						.reportShare(
								"1",
								HomePageActivity.installedApps.size(),
								"",
								"",
								HomePageActivity.installedApps.get(i).appId,
								String.valueOf(HomePageActivity.getSpreadInt(
										HomePageActivity.installedApps.get(i).appId,
										HomePageActivity.installedApps.get(i).appRsrc)));
			}
		}

		// Pending files are added only when no user is logged in. Apps keep their package name
		// with type 0, images get type 1, music type 2 and anything else type 3. None carry spread
		// data, and each is added only if its file exists.
		if (new LoginPrefs(context).isLoggedIn()) {
			sendinfo.setClientType("loged");
		} else {
			sendinfo.setClientType("unloged");
			for (int i = 0, len = HomePageActivity.pendingList.size(); i < len; i++) {
				Applicationinfo appPending = new Applicationinfo();
				appPending.setAppname(HomePageActivity.pendingList.get(i).title);
				appPending.setApppath(HomePageActivity.pendingList.get(i).path);
				if (HomePageActivity.pendingList.get(i).category == FileCategory.APP) {
					appPending
							.setPackagename(HomePageActivity.pendingList.get(i).packageName);
					appPending.setFileType(0);
				} else if (HomePageActivity.pendingList.get(i).category == FileCategory.IMAGE) {
					appPending.setPackagename("");
					appPending.setFileType(1);
				} else if (HomePageActivity.pendingList.get(i).category == FileCategory.MUSIC) {
					appPending.setPackagename("");
					appPending.setFileType(2);
				} else {
					appPending.setPackagename("");
					appPending.setFileType(3);
				}

				appPending.setSpread(0);
				appPending.setSpreadUrl("");
				appPending.setSize(HomePageActivity.pendingList.get(i).size);
				appPending.setVersionName("");
				File file = new File(appPending.getApppath());
				if (file != null && file.exists()) {
					appList.add(appPending);
				}
			}
		}
		// The boolean from postAppinfos is logged and returned unchanged; it always replaces the
		// initial true.
		result = httpclient.postAppinfos(sendinfo, appList);

		if (result) {
			TransLog.log("推送应用列表...成功");
		} else {
			TransLog.log("推送应用列表...失败");
		}
		return result;
	}

	// 生成应用安装完成后上报的JSON
	private String buildGuardAppRecJson(String appName, String time,
			Userinfo userinfo) {
		// appName is compared against package names, and only the first installedApps entry that
		// matches is used. With no match the result is the empty string. The matching entry is
		// also updated in place with instime, fCode and cv.
		String json = "";
		for (final AppSendInfoEntity appSendInfoEntity : HomePageActivity.installedApps) {
			if (appSendInfoEntity.mWifiAppInfo.getPackagename().equals(appName)) {
				Map<String, String> header = new HashMap<String, String>();
				header.put("auid", RunningConfig.getInstance().getAuid());
				header.put("aunm", RunningConfig.getInstance().getAunm());
				header.put("coid", RunningConfig.getInstance().getCoid());
				header.put("conm", RunningConfig.getInstance().getConm());
				header.put("af", "mobile");
				try {
					header.put(
							"wv",
							getContext()
									.getPackageManager()
									.getPackageInfo(
											getContext().getPackageName(),
											0).versionName);
				} catch (PackageManager.NameNotFoundException e2) {
					e2.printStackTrace();
				}
				// An empty imob is replaced in the shared config itself before it goes into the
				// header and the signature, so the new value also persists for later readers.
				if ("".equals(RunningConfig.getInstance().getImob())) {
					RunningConfig.getInstance().setImob("11111111111");
				}
				header.put("imei", RunningConfig.getInstance().getImei());
				header.put("imsi", RunningConfig.getInstance().getImsi());
				header.put("imac", RunningConfig.getInstance().getMac());
				header.put("imob", RunningConfig.getInstance().getImob());

				// adid 使用 mac 地址
				header.put("adid", RunningConfig.getInstance().getMac());

				header.put("asid", RunningConfig.getInstance().getAsid());
				header.put("assid", RunningConfig.getInstance().getAssid());
				header.put("itype", "mobile");
				header.put("asm", "android");
				header.put("asv", SystemUtils.getSdkVersion());
				header.put("signtype", "MD5");
				String code = "";
				// One server-time reading drives both the signature timestamp and the install
				// time; the kk pattern gives hours 1 to 24.
				long currentTimeMillis = ServerTime.getInstance()
						.getCurrentTimeMillis();
				CharSequence cs = DateFormat.format("yyyyMMddkkmmss",
						currentTimeMillis);
				try {
					// The MD5 input joins key=value pairs with & in alphabetical key order, then
					// appends the device id directly after the time value with no separator. If
					// hashing throws, code stays empty and is still put in the header.
					code = Md5Util.md5("appid="
							+ appSendInfoEntity.appId
							+ "&"
							+ "appversionid="
							+ appSendInfoEntity.appVersion
							+ "&"
							+ "assid="
							+ RunningConfig.getInstance().getAssid()
							+ "&"
							+ "auid="
							+ RunningConfig.getInstance().getAuid()
							+ "&"
							+ "imac="
							+ RunningConfig.getInstance().getMac()
							+ "&"
							+ "imei="
							+ RunningConfig.getInstance().getImei()
							+ "&"
							+ "imob="
							+ RunningConfig.getInstance().getImob()
							+ "&"
							+ "imsi="
							+ RunningConfig.getInstance().getImsi()
							+ "&"
							+ "time="
							+ cs
							+ DeviceIdHolder
									.getDeviceId(getContext()));
				} catch (Exception e) {
					e.printStackTrace();
				}
				header.put("time", cs + "");
				header.put("code", code);
				header.put("iptype", "1");
				header.put("ab", RunningConfig.getInstance().getAb());
				header.put("Accept-Encoding", "gzip,deflate");
				header.put("isd", "0");
				header.put("mns", "1");

				Map<String, String> value = new HashMap<String, String>();
				// instime is whole seconds: a server time of 1500 ms gives "1".
				value.put("instime", currentTimeMillis / 1000 + "");
				value.put("ip", userinfo.getIp());
				value.put("cid", appSendInfoEntity.cagid);
				value.put("cname", appSendInfoEntity.cagnm);
				value.put("modelid", "0");
				value.put("mname", userinfo.getName());
				value.put("brandid", "0");
				value.put("brname", Build.BRAND);
				value.put("appid", appSendInfoEntity.appId);
				value.put("appversionid", appSendInfoEntity.appVersion);
				value.put("appname", appSendInfoEntity.appName);
				value.put("required", "0");
				value.put("instype", appSendInfoEntity.instype);
				value.put("rtype", "sw");
				value.put("rsrc", appSendInfoEntity.appRsrc);
				value.put("osname", "android");
				appSendInfoEntity.instime = currentTimeMillis / 1000 + "";
				appSendInfoEntity.fCode = new DataSecurity()
						.getCode(appSendInfoEntity.appVersion, getContext())
						+ "";
				appSendInfoEntity.cv = new DataSecurity()
						.getClientVersion() + "";
				value.put("sc", appSendInfoEntity.fCode);
				value.put("cv", appSendInfoEntity.cv);

				GuardAppRecEntity guardAppRecEntity = new GuardAppRecEntity();
				guardAppRecEntity
						.setPkgName(appSendInfoEntity.mWifiAppInfo
								.getPackagename());
				guardAppRecEntity.setPath(RequestPathPrefs.getUser());
				guardAppRecEntity.setHeader(header);
				guardAppRecEntity.setValue(value);
				// Only the first cpsResult row whose appversionid and rsrc both equal this app's
				// values adds a cps block, and its orderid takes the header's auid.
				if (HomePageActivity.cpsResult != null) {
					for (final Map<String, String> map : (List<Map<String, String>>) HomePageActivity.cpsResult
							.getData()) {
						if (appSendInfoEntity.appVersion.equals(map
								.get("appversionid"))
								&& appSendInfoEntity.appRsrc.equals(map
										.get("rsrc"))) {
							Map<String, String> cps = new HashMap<String, String>();
							String orderId = guardAppRecEntity.getHeader()
									.get("auid");
							String extend1 = map.get("contentid");
							String chanelid = map.get("chid");
							String appid = map.get("cpsid");
							cps.put("orderid", orderId);
							cps.put("appid", appid);
							cps.put("chanelid", chanelid);
							cps.put("extend1", extend1);
							guardAppRecEntity.setCps(cps);
							break;
						}
					}
				}
				Gson gson = new Gson();
				json = gson.toJson(guardAppRecEntity);
				return json;
			}
		}
		return json;
	}

	/**
	 * Registering creates a fresh receiver each time and keeps only the newest one in the field,
	 * so unregistering removes that one. It is registered on the application context, outside this
	 * view's lifecycle. Exceptions, such as unregistering when nothing is registered, are
	 * swallowed.
	 */
	public void toggleUserInfoReceiver(boolean register) {
		try {
			if (register) {
				userInfoReceiver = new WifiServiceView$UserInfoReceiver(WifiServiceView.this);
				IntentFilter intentFilter = new IntentFilter();
				intentFilter.addAction(USER_INFO_ACTION);
				intentFilter.addAction(APP_INSTALL_ACTION);
				intentFilter.addAction(APP_SEND_RESULT);
				// From Android 13 the receiver is marked not exported. Before that, only senders
				// holding Constants.BROADCAST_PERMISSION can reach it.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					getContext().getApplicationContext().registerReceiver(
							userInfoReceiver, intentFilter,
							Context.RECEIVER_NOT_EXPORTED);
				} else {
					getContext().getApplicationContext().registerReceiver(
							userInfoReceiver, intentFilter,
							Constants.BROADCAST_PERMISSION, null);
				}
			} else {
				getContext().getApplicationContext().unregisterReceiver(
						userInfoReceiver);
			}
		} catch (Exception e) {
		}
	}

	// 返回连接状态
	public boolean isConnectPageActive() {
		return connectPageActive;
	}

	// 连接设备后显示的ui效果
	private void initConnectView() {
		// The layout is inflated and its progress animation started only on the first call. The
		// view is not added here; callers attach connectView through getConnectView.
		// connectTipsView, which createWifiHotspot writes, is assigned only in this block.
		if (!connectInflated) {
			connectInflated = true;
			connectView = View.inflate(getContext(),
					R.layout.pageview_wifi_connect, null);
			connectTipsView = (TextView) connectView
					.findViewById(R.id.connect_tips_tv);

			TextView connectApNameTV = (TextView) connectView
					.findViewById(R.id.connect_apname_tv);
			ImageView wifiConnectProIV = (ImageView) connectView
					.findViewById(R.id.wifi_connect_pro_iv);

			AnimationDrawable animDraw = (AnimationDrawable) wifiConnectProIV
					.getBackground();
			animDraw.start();

			String apName = DeviceNames.getDeviceName();
			connectApNameTV.setText(apName);
		}
		connectPageActive = true;
	}

	// 初始化应用发送中的页面
	private void initStopView() {
		// Inflated once, like the connect page. Callers add stopView themselves, as
		// handleSlaveConnected and onClick do after removeAllViews.
		if (!stopInflated) {
			stopInflated = true;
			stopView = View.inflate(getContext(),
					R.layout.pageview_wifi_stop, null);
			appInfoView = (TextView) stopView
					.findViewById(R.id.pageview_wifi_appinfo_tv);
			ImageView wifiStopProIV = (ImageView) stopView
					.findViewById(R.id.wifi_stop_pro_iv);

			AnimationDrawable animDraw = (AnimationDrawable) wifiStopProIV
					.getBackground();
			animDraw.start();

		}
		connectPageActive = true;
	}

	// 通知应用安装完成
	private void startGuardRequest(String appName, String time,
			Userinfo userinfo) {
		// Each of these helpers starts its task on a new thread per call, so repeated broadcasts
		// run parallel tasks.
		new Thread(new AppInstallFinishTask(WifiServiceView.this, appName, time))
				.start();
	}

	// 通知结果
	private void sendAppSendResult(final String message) {
		new Thread(new TransferResultTask(WifiServiceView.this, message))
				.start();
	}

	// 报告接入信息
	private void sendWifiRequest(String wifiSend, String message,
			String wifiError) {
		new Thread(new DeviceInfoReportTask(WifiServiceView.this, wifiSend,
				message, wifiError)).start();
	}

	// 处理从机接入情况
	private void handleSlaveConnected(String message, String status) {
		// The message is parsed again here rather than reusing the receiver's result; a null parse
		// only writes a log line.
		final Userinfo userinfo = TransferUtil.parseUserinfo(message);
		TransLog.log("*");
		TransLog.log("监测到从机接入...");
		if (userinfo != null) {
			TransLog.log("从机数据解析成功:" + userinfo.getName() + " / "
					+ userinfo.getIp());

			// The connection task starts before the shared config fields below are updated.
			new Thread(new UserConnectedTask(WifiServiceView.this, userinfo))
					.start();

			// A device with no phone number, IMSI "0" and an IMEI longer than 10 characters gets
			// the fixed number. Every other case copies the reported number, which may be empty.
			if (("".equals(userinfo.getPhoneNum())
					&& "0".equals(userinfo.getImsi())
					&& !"".equals(userinfo.getImei())
					&& userinfo.getImei() != null && userinfo.getImei().length() > 10)) {
				// 无卡无号的设备统一使用该号码
				RunningConfig.getInstance().setImob("18600000000");
			} else {
				RunningConfig.getInstance().setImob(userinfo.getPhoneNum());
			}

			RunningConfig.getInstance().setImei(userinfo.getImei());
			RunningConfig.getInstance().setImsi(userinfo.getImsi());
			RunningConfig.getInstance().setMac(userinfo.getMacAdress());

			// downloadList is reset so it holds only this slave.
			HomePageActivity.downloadList.clear();
			HomePageActivity.downloadList.add(userinfo);

			// 给渠道信息赋值
			int toSendAppLen = HomePageActivity.installedApps.size();
			TransLog.log("待推送应用列表数目:" + toSendAppLen);
			for (int i = 0; i < toSendAppLen; i++) {
				HomePageActivity.installedApps.get(i).iCode = "000040";
				if (userinfo.getClientType() != null
						&& userinfo.getClientType().equals("guard")) {
					HomePageActivity.installedApps.get(i).instype = "14";
				} else {
					HomePageActivity.installedApps.get(i).instype = "13";
				}

				// A name such as "Brand-Model" sets brname to Brand and model to Model. A name
				// without a dash sets both to the whole name.
				String[] arrString = userinfo.getName().split("-");
				if (arrString.length > 0) {
					HomePageActivity.installedApps.get(i).brname = arrString[0];
					HomePageActivity.installedApps.get(i).model = arrString[0];
				}
				if (arrString.length > 1) {
					HomePageActivity.installedApps.get(i).model = arrString[1];
				}
			}
			// The push task starts after the per-app fields are filled, so it sends the updated
			// values.
			new Thread(new AppListPushTask(this)).start();

			// The page switch happens at once, without waiting for the push result.
			viewState = viewStateStop;
			initStopView();
			removeAllViews();
			addView(stopView, layoutParams);

			if ((userinfo.getImei() == null || "".equals(userinfo.getImei()))
					|| (userinfo.getImei().length() <= 10)) {
				if (userinfo.getImsi() != null && !"".equals(userinfo.getImsi())) {
					userinfo.getImsi().length();
				}
			}
		} else {
			TransLog.log("从机数据解析异常...");
		}
	}

	// 发送接入的用户信息,获取用户的登录信息
	private void startCheckRequest(String mobileNumber) {
		new Thread(new WifiRequestTask(WifiServiceView.this, mobileNumber))
				.start();
	}

	// 控制用户何时需要进行验证
	private boolean checkProAllowed(Userinfo userinfo) {
		// 总的检测次数
		proTotalNum = proStore.getTotal(userId);
		System.out.println("checkProTotalNum++" + proTotalNum);
		if (proTotalNum == 0) {
			// 首次调用,保存固定的值
			proStore.saveTotal(userId, "100");
			proStore.saveProNum(userId, String.valueOf("0"));
			proTotalNum = proStore.getTotal(userId);
		}
		String proNumTemp = String.valueOf(proTotalNum - 1);
		proStore.saveTotal(userId, proNumTemp);
		proNum = proStore.getProNum(userId);
		System.out.println("checkProNum++" + proNum);
		// 已经验证成功过的用户不再随机
		if (proStore.getCheckSuccess(userId)) {
			// 101 is above every value the random draw can give, which ranges from 1 to 100.
			proCheckResult = 101;
		} else {
			proCheckResult = randomNumber();
		}

		// Verification is allowed in four cases: the draw is at or under proLimit, the user has
		// already succeeded, the total has fallen to proLimit - proNum or below, or the device has
		// a missing or short IMEI with IMSI "0". Example: with proLimit 30, proNum 0, total 100, a
		// draw of 45 and a full IMEI, every test fails and the result is false.
		return proCheckResult <= proLimit
				|| proStore.getCheckSuccess(userId)
				|| proLimit - proNum >= proTotalNum
				|| ((userinfo.getImei() == null
						|| "".equals(userinfo.getImei())
						|| userinfo.getImei().length() < 10)
						&& "0".equals(userinfo.getImsi()));
	}

	// 随机生成的数目,范围为1~100
	private int randomNumber() {
		Random random = new Random();
		// With proLimit 30, draws 1 through 30 pass the first test, a chance of 30 in 100.
		return random.nextInt(100) + 1;
	}

	// 校验手机号码后请求短信
	private void checkPhoneAndRequestSms(String phoneNumber, boolean isSend) {
		// The checks run in order: blank, then format, then the rejected fixed number. All of them
		// run before substring(0, 3), which needs at least three characters.
		if (PhoneValidator.isBlank(phoneNumber)) {
			Toast.makeText(getContext(),
					getContext().getString(R.string.tips_input_phone),
					Toast.LENGTH_SHORT).show();
			return;
		}
		// 判断手机号码是否正确
		if (!PhoneValidator.isPhoneNumber(phoneNumber)
				|| "18600000000".equals(phoneNumber)) {
			Toast.makeText(getContext(),
					getContext().getString(R.string.tips_phone_erro),
					Toast.LENGTH_SHORT).show();
			return;
		}

		// 判断号段是否在配置的前缀列表中
		if (Arrays.binarySearch(
				ConfigPrefs.getInstance(context).getPrefix().split("_"),
				phoneNumber.substring(0, 3)) < 0) {
			Toast.makeText(getContext(),
					getContext().getString(R.string.tips_phone_erro),
					Toast.LENGTH_SHORT).show();
			return;
		}
		new Thread(new SmsSendTask(WifiServiceView.this, phoneNumber, isSend))
				.start();
	}

	private void initSmsDialog() {
		// The dialog is built once and cannot be dismissed with back or an outside touch.
		// phoneEdit is repointed to this dialog's field; showProVerify assigns the same field, so
		// it refers to whichever dialog was built last.
		if (smsDialog == null) {
			smsDialog = new Dialog(getContext(), R.style.Theme_Dialog);
			smsDialog.setCancelable(false);

			View loadingView = View.inflate(getContext(),
					R.layout.view_dialog_smsinstall, null);

			View cancelButton = loadingView.findViewById(R.id.vdf_cancel_btn);
			cancelButton.setOnClickListener(new DismissDialogListener4(
					WifiServiceView.this));
			phoneEdit = (EditText) loadingView.findViewById(R.id.vdf_phoneNum_et);

			View sendButton = loadingView.findViewById(R.id.vdf_send_btn);
			sendButton.setOnClickListener(new ModeSwitchListener(
					WifiServiceView.this));
			smsDialog.setContentView(loadingView);
		}
		if (smsDialog != null && !smsDialog.isShowing()) {
			smsDialog.show();
		}
	}

	// 显示用户登录验证框
	public void showProVerify(final Userinfo userinfo, final boolean isClosed) {
		// Everything inside this block runs only on the first call, including checkProAllowed and
		// the proNum increment. Later calls reshow the same dialog, with the first call's isClosed
		// and verification result fixed in its listeners.
		if (proVerifyDialog == null) {
			proVerifyDialog = new Dialog(context, R.style.Theme_Dialog);
			proVerifyDialog.setCancelable(false);
			final View loadingView = View.inflate(getContext(),
					R.layout.view_dialog_proverify, null);
			final EditText proVerifyCode = (EditText) loadingView
					.findViewById(R.id.vdf_checkcode_et);
			final RelativeLayout proVerCodeLayout = (RelativeLayout) loadingView
					.findViewById(R.id.vdf_checkcode_rl);
			final Button proVerifySubmit = (Button) loadingView
					.findViewById(R.id.validate_verifycheckcode_btn);
			phoneEdit = (EditText) loadingView
					.findViewById(R.id.vdf_phoneNum_et);
			getPhoneCodeButton = (Button) loadingView
					.findViewById(R.id.validate_getphonecode_btn);
			submitButton = (Button) loadingView
					.findViewById(R.id.submit_btn);

			// The outcome is reported as "1" when verification is allowed and "0" otherwise, along
			// with the current imob.
			boolean isUserVerify = checkProAllowed(userinfo);
			if (isUserVerify) {
				AnalyticsReporter.getInstance(AppContext.getContext())
						.reportSmsVerify("neadverify", "1",
								RunningConfig.getInstance().getImob(), "");
			} else {
				AnalyticsReporter.getInstance(AppContext.getContext())
						.reportSmsVerify("neadverify", "0",
								RunningConfig.getInstance().getImob(), "");
			}
			// 处于验证时机之内时,显示验证码部分
			if (proNum == (proLimit + 1) || !isUserVerify) {
			} else {
				if (!proStore.getCheckSuccess(userId)) {
					String proNumTemp = String.valueOf(proNum + 1);
					proStore.saveProNum(userId, proNumTemp);
				}
				verifyShown = true;
				submitButton.setEnabled(false);
				getPhoneCodeButton.setVisibility(View.VISIBLE);
				proVerCodeLayout.setVisibility(View.VISIBLE);
			}

			/*
			 * 点击验证码按钮
			 */
			getPhoneCodeButton.setOnClickListener(new RetryClickListener(this,
					isUserVerify));

			/*
			 * 点击继续连接按钮
			 */
			submitButton.setOnClickListener(new ToggleClickListener(
					WifiServiceView.this, isUserVerify, isClosed));
			proVerifySubmit.setOnClickListener(new SubmitClickListener(
					WifiServiceView.this, proVerifyCode));

			proVerifyDialog.setContentView(loadingView);
		}
		// The dialog is shown only while this view is on screen; otherwise the built dialog waits
		// for a later call.
		if (proVerifyDialog != null && !proVerifyDialog.isShowing()
				&& isShown()) {
			proVerifyDialog.show();
		}
	}

	/**
	 * Runs the same three checks as checkPhoneAndRequestSms, then stores the number as imob even
	 * if the dialog is not open. Navigation happens only when the verify dialog was showing.
	 */
	private void applyPhoneNumber(String phoneNumber, final boolean isClosed) {
		if (PhoneValidator.isBlank(phoneNumber)) {
			Toast.makeText(getContext(),
					getContext().getString(R.string.tips_input_phone),
					Toast.LENGTH_SHORT).show();
			return;
		}

		// 判断手机号码是否正确
		if (!PhoneValidator.isPhoneNumber(phoneNumber)
				|| "18600000000".equals(phoneNumber)) {
			Toast.makeText(getContext(),
					getContext().getString(R.string.tips_phone_erro),
					Toast.LENGTH_SHORT).show();
			return;
		}

		// 判断号段是否在配置的前缀列表中
		if (Arrays.binarySearch(
				ConfigPrefs.getInstance(context).getPrefix().split("_"),
				phoneNumber.substring(0, 3)) < 0) {
			Toast.makeText(getContext(),
					getContext().getString(R.string.tips_phone_erro),
					Toast.LENGTH_SHORT).show();
			return;
		}

		RunningConfig.getInstance().setImob(phoneNumber);

		if (proVerifyDialog != null && proVerifyDialog.isShowing()) {
			proVerifyDialog.dismiss();
			// isClosed is true when the slave had already gone offline, and then the transfer
			// ends; otherwise sending continues.
			if (isClosed) {
				navigator.onAction("", ServiceActivity.MSG_TRANSFER_DONE);
			} else {
				navigator.onAction("", ServiceActivity.STATE_SEND);
			}
		}
	}

	// 验证手机号码,未静默时提示格式错误并显示等待框
	private void verifyPhoneNumber(String phoneNumber, boolean silent,
			boolean isClosed) {
		// A bad format only shows a toast; the loading dialog and the check task still start. In
		// silent mode no UI is touched before the task.
		if (!silent) {
			if (!PhoneValidator.isPhoneNumber(phoneNumber)) {
				Toast.makeText(getContext(),
						getContext().getString(R.string.tips_phone_erro),
						Toast.LENGTH_SHORT).show();
			}
			showLoadingDialog("");
		}
		new Thread(new CheckPhoneNumberTask(WifiServiceView.this, phoneNumber,
				isClosed)).start();
	}

	/**
	 * These static helpers let the receiver, task and listener classes reach this view's private
	 * methods and fields.
	 */
	static void dispatchSendResult(WifiServiceView pageView, String message) {
		pageView.sendAppSendResult(message);
	}

	static void dispatchSlaveConnected(WifiServiceView pageView,
			String message, String status) {
		pageView.handleSlaveConnected(message, status);
	}

	static void dispatchAppInstalled(WifiServiceView pageView, String appName,
			String time, Userinfo userinfo) {
		pageView.startGuardRequest(appName, time, userinfo);
	}

	public static Dialog getProVerifyDialog(WifiServiceView pageView) {
		return pageView.proVerifyDialog;
	}

	public static LoginPrefs getProStore(WifiServiceView pageView) {
		return pageView.proStore;
	}

	public static String getUserId(WifiServiceView pageView) {
		return pageView.userId;
	}

	public static Handler getUiHandler(WifiServiceView pageView) {
		return pageView.uiHandler;
	}

	public static void checkAndRequestSms(WifiServiceView pageView, String phoneNumber,
			boolean isSend) {
		pageView.checkPhoneAndRequestSms(phoneNumber, isSend);
	}

	public static void applyPhone(WifiServiceView pageView, String phoneNumber,
			boolean isClosed) {
		pageView.applyPhoneNumber(phoneNumber, isClosed);
	}

	public static void verifyPhone(WifiServiceView pageView, String phoneNumber,
			boolean silent, boolean isClosed) {
		pageView.verifyPhoneNumber(phoneNumber, silent, isClosed);
	}

	public static String getGuardAppRecJson(WifiServiceView pageView,
			String appName, String time, Userinfo userinfo) {
		return pageView.buildGuardAppRecJson(appName, time, userinfo);
	}

	public static ActionListener getNavigator(WifiServiceView pageView) {
		return pageView.navigator;
	}

	public static TextView getConnectTipsView(WifiServiceView pageView) {
		return pageView.connectTipsView;
	}

	public static View getConnectView(WifiServiceView pageView) {
		return pageView.connectView;
	}

	public static TextView getAppInfoView(WifiServiceView pageView) {
		return pageView.appInfoView;
	}

	public static EditText getPhoneEdit(WifiServiceView pageView) {
		return pageView.phoneEdit;
	}

	public static RelativeLayout getPrepareNextLayout(WifiServiceView pageView) {
		return pageView.prepareNextLayout;
	}

	public static Button getPhoneCodeButton(WifiServiceView pageView) {
		return pageView.getPhoneCodeButton;
	}

	public static Button getSubmitButton(WifiServiceView pageView) {
		return pageView.submitButton;
	}

	public static Button getGuardButton(WifiServiceView pageView) {
		return pageView.guardButton;
	}

	public static Dialog getSmsDialog(WifiServiceView pageView) {
		return pageView.smsDialog;
	}

	public static RelativeLayout getGuardLayout(WifiServiceView pageView) {
		return pageView.guardLayout;
	}

	public static RelativeLayout getCheckCodeLayout(WifiServiceView pageView) {
		return pageView.checkCodeLayout;
	}

	public static EditText getFireIdEdit(WifiServiceView pageView) {
		return pageView.fireIdEdit;
	}

	public static int getPageIndex(WifiServiceView pageView) {
		return pageView.pageIndex;
	}

	public static void setPageIndex(WifiServiceView pageView, int pageIndex) {
		pageView.pageIndex = pageIndex;
	}

	/**
	 * Stores the code that the verify button later compares against the text in smsCodeEdit.
	 */
	public static void setExpectedSmsCode(WifiServiceView pageView, String smsCode) {
		pageView.expectedSmsCode = smsCode;
	}

	public static void setVerifyShown(WifiServiceView pageView, boolean verifyShown) {
		pageView.verifyShown = verifyShown;
	}

	public static void dismissLoading(WifiServiceView pageView) {
		pageView.dismissLoadingDialog();
	}

	/**
	 * Does nothing when no loading dialog has been created or it is already hidden.
	 */
	private void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	public static void setViewState(WifiServiceView pageView, int viewState) {
		pageView.viewState = viewState;

	}

	public static int getPageStatus(WifiServiceView pageView) {
		return pageView.pageStatus;
	}

	public static void setPageStatus(WifiServiceView pageView, int pageStatus) {
		pageView.pageStatus = pageStatus;

	}

	/**
	 * createWifiHotspot writes connectTipsView, so showConnectView must have run first.
	 */
	public static void startWifiAp(WifiServiceView pageView) {
		pageView.createWifiHotspot();

	}

	public static void submitSmsCode(WifiServiceView pageView, String smsCode) {
		pageView.submitSmsCodeRequest(smsCode);

	}

	public static void setWifiCreated(WifiServiceView pageView, Boolean wificreated) {
		pageView.wifiCreated = wificreated;
	}

	public static Boolean getWifiCreated(WifiServiceView pageView) {
		return pageView.wifiCreated;
	}

	private void createWifiHotspot() {

		// The device name serves as both the saved nickname and the hotspot name; picture id 1 is
		// saved before the hotspot opens.
		String wifiName = DeviceNames.getDeviceName();
		TransferUtil.saveNickname(getContext(), wifiName);
		TransferUtil.saveUserPicId(getContext(), 1);

		// This local variable shadows the field, and the field is set only on success.
		Boolean wifiCreated = WifiAP.getInstance(getContext()).openWifiAp(
				wifiName);
		Map<String, String> map = new HashMap<String, String>();
		// On failure the type map is filled but not reported; the failure is sent through
		// DeviceInfoReportTask with error "01" instead.
		if (!wifiCreated) {
			map.put("type", "1");
			// 创建wifi不成功
			Toast.makeText(getContext(),
					getContext().getString(R.string.creat_wifi_fail),
					Toast.LENGTH_SHORT).show();
			connectTipsView.setText(getContext().getString(
					R.string.creat_wifi_fail));
			sendWifiRequest("创建热点失败", null, "01");
		} else {
			// 创建wifi成功
			map.put("type", "0");
			AnalyticsReporter.getInstance(getContext()).reportClick(
					"10", "0014", map);
			Intent it = new Intent(getContext(), IJettyService.class);
			getContext().startService(it);
			connectTipsView.setText(getContext()
					.getString(R.string.creat_wifi));
			this.wifiCreated = true;
			new Thread(new ApStatusPollTask(this)).start();
		}
	}

	public static void showConnectView(WifiServiceView pageView) {
		pageView.initConnectView();

	}

	private void showLoadingDialog(String msg) {
		// Built once and cancellable. The content layout is inflated afresh each time the dialog
		// is shown and set after show(), and the message text view is filled and made visible only
		// for a non-empty msg.
		if (loadingDialog == null) {
			loadingDialog = new AlertDialog.Builder(getContext()).create();
			loadingDialog.setCancelable(true);
		}

		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.show();
			View loadingView = View.inflate(getContext(),
					R.layout.view_dialog_loading, null);
			if (msg != null && !"".equals(msg)) {
				TextView msgView = (TextView) loadingView
						.findViewById(R.id.dialog_loading_content_tv);
				msgView.setText(msg);
				msgView.setVisibility(View.VISIBLE);
			}

			loadingDialog.getWindow().setContentView(loadingView);
		}
	}

	public static LayoutParams getLayoutParams(WifiServiceView pageView) {
		return pageView.layoutParams;

	}

	public static void triggerSmsCode(WifiServiceView pageView, int appType) {
		pageView.requestSmsCode(appType);

	}

	// 获取短信验证
	private void requestSmsCode(int appType) {
		// 判断手机号码是否正确
		if (phoneEdit.getText().toString().length() == 0) {
			Toast.makeText(getContext(),
					getContext().getString(R.string.tips_input_phone),
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (!PhoneValidator.isPhoneNumber(phoneEdit.getText().toString())) {
			Toast.makeText(getContext(),
					getContext().getString(R.string.tips_phone_erro),
					Toast.LENGTH_SHORT).show();
			return;
		}

		// 判断号段是否在配置的前缀列表中
		if (Arrays.binarySearch(
				ConfigPrefs.getInstance(context).getPrefix().split("_"),
				phoneEdit.getText().toString().substring(0, 3)) < 0) {
			Toast.makeText(getContext(),
					getContext().getString(R.string.tips_phone_erro),
					Toast.LENGTH_SHORT).show();
			return;
		}

		Map<String, String> map = new HashMap<String, String>();
		map.put("type", "短信");
		AnalyticsReporter.getInstance(getContext()).reportClick(
				"10", "0013", map);

		// appType 1, 2 and 3 each write a different op-status log entry; other values skip logging
		// but still send.
		if (appType == 1) {
			List<LogField> opList = new ArrayList<LogField>();
			opList.add(new LogField("opstatus", "获取沃商店下载地址"));
			OpStatusLog.writeOpStatus(opList, getContext());
		} else if (appType == 2) {
			List<LogField> opList = new ArrayList<LogField>();
			opList.add(new LogField("opstatus", "获取手机精灵下载地址"));
			OpStatusLog.writeOpStatus(opList, getContext());
		} else if (appType == 3) {
			List<LogField> opList = new ArrayList<LogField>();
			opList.add(new LogField("opstatus", "获取app加油站下载地址"));
			OpStatusLog.writeOpStatus(opList, getContext());
		}
		// imob is updated before the task thread starts, so the number is already in the shared
		// config when the task runs.
		RunningConfig.getInstance().setImob(phoneEdit.getText().toString());
		new Thread(new SendCodeTask2(WifiServiceView.this, appType)).start();
	}

	// 提交输入的号码
	private void submitFireId() {
		// Only the format is checked here, not the prefix list, and two click events are reported
		// before VerifyCodeTask2 starts.
		if (!PhoneValidator.isPhoneNumber(fireIdEdit.getText().toString())) {
			Toast.makeText(getContext(),
					getContext().getString(R.string.tips_phone_erro),
					Toast.LENGTH_SHORT).show();
			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("fireId", fireIdEdit.getText().toString());
		AnalyticsReporter.getInstance(getContext()).reportClick(
				"10", "0012", map);

		AnalyticsReporter.getInstance(getContext()).reportClick(
				"10", "0031", null);
		new Thread(new VerifyCodeTask2(WifiServiceView.this)).start();
	}

	// 验证短信命令
	private void submitSmsCodeRequest(String smsCode) {
		// Only an empty code is rejected locally; the real check runs in VerifyCodeTask.
		if (smsCode.length() == 0) {
			Toast.makeText(getContext(),
					getContext().getString(R.string.tips_input_sms),
					Toast.LENGTH_SHORT).show();
			return;
		}
		new Thread(new VerifyCodeTask(WifiServiceView.this, smsCode)).start();
	}

	private boolean isNetworkReachable() {

		// Makes up to two blocking reachability probes, trying the second host only if the first
		// fails, so it must run off the UI thread, as it does in onClick.
		boolean hasNetwork = SystemUtils
				.isUrlReachable("http://www.baidu.com/index.html");
		if (!hasNetwork) {
			hasNetwork = SystemUtils.isUrlReachable("http://3g.valronor.cn/m/");
		}

		return hasNetwork;
	}

	@Override
	public void onClick(View view) {
		// Dispatches by comparing the clicked view with the stored references.
		if (view == actionButton) {
		} else if (view == guardLayout) {
			initSmsDialog();
		} else if (view == validateCodeButton) {
			AnalyticsReporter.getInstance(getContext()).reportClick(
					"10", "0032", null);
		} else if (view == submitButton) {
			if (proVerifyDialog != null && proVerifyDialog.isShowing()) {
				smsDialog.dismiss();
			}
		} else if (view == prepareNextLayout) {
			AnalyticsReporter.getInstance(getContext()).reportClick(
					"10", "0014", null);

			// 判断网络是否可用: probed off the UI thread, answered on it
			new Thread(new Runnable() {
				public void run() {
					final boolean reachable = isNetworkReachable();
					uiHandler.post(new Runnable() {
						public void run() {
							if (!reachable) {
								Toast.makeText(
										getContext(),
										getContext()
												.getString(R.string.tips_wifi_vaconnect),
										Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(getContext(), "正在验证,请稍等", Toast.LENGTH_SHORT)
										.show();
								startCheckRequest("00000000000");
							}
						}
					});
				}
			}).start();
		} else if (view == verifyButton) {
			// Applies the same validation chain as the phone checks, plus a local comparison of
			// the typed SMS code with expectedSmsCode. Only a full pass starts the verify and push
			// tasks and shows the sending page.
			if (fireIdEdit.getText().toString().length() == 0) {
				Toast.makeText(getContext(),
						getContext().getString(R.string.tips_input_phone),
						Toast.LENGTH_SHORT).show();
			} else if (!PhoneValidator.isPhoneNumber(fireIdEdit.getText().toString())) {
				Toast.makeText(getContext(),
						getContext().getString(R.string.tips_phone_erro),
						Toast.LENGTH_SHORT).show();
			} else if (Arrays
					.binarySearch(ConfigPrefs.getInstance(context).getPrefix()
							.split("_"), fireIdEdit.getText().toString()
							.substring(0, 3)) < 0) {
				Toast.makeText(getContext(),
						getContext().getString(R.string.tips_phone_erro),
						Toast.LENGTH_SHORT).show();
			} else if (smsCodeEdit.getText().toString().length() == 0) {
				Toast.makeText(getContext(),
						getContext().getString(R.string.tips_input_sms),
						Toast.LENGTH_SHORT).show();
			} else if (!smsCodeEdit.getText().toString()
					.equals(expectedSmsCode)) {
				Toast.makeText(getContext(),
						getContext().getString(R.string.tips_sms_erro),
						Toast.LENGTH_SHORT).show();
			} else {
				AnalyticsReporter.getInstance(getContext()).reportClick(
						"10", "0032", null);
				new Thread(new OtgVerifyTask(WifiServiceView.this)).start();
				new Thread(new PushAppListTask(WifiServiceView.this)).start();
				viewState = viewStateStop;
				initStopView();
				// removeAllViews runs before addView so the current page is detached and stopView
				// can be attached again on a later switch.
				removeAllViews();
				addView(stopView, layoutParams);
			}
		} else if (view == guardButton) {
			submitFireId();
		}
	}

}
