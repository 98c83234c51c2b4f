/*
 * Hosts one of four service screens, chosen by the int extra EXTRA_SERVICE_KEY and defaulting to
 * the Wi-Fi service view, and receives that screen's events through onAction. The hosted views
 * drive the flow: STATE_LOADING raises the stop confirmation, STATE_SEND starts a FinishWorker
 * thread, and MSG_TRANSFER_DONE builds and shows a summary of HomePageActivity.installedApps.
 * submitAppInfo stamps each of those entries with identity fields from RunningConfig and reports
 * it. It then starts threads that close the hotspot and stop the service, and clears the identity
 * fields. GuardService is stopped while this activity lives and is started again in onDestroy if
 * it is not running.
 */
package com.telnolia.and.quametor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quametor.daemon.notify.UsbBroadcastReceiver;
import com.quametor.daemon.service.GuardService;
import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.entity.AppSendInfoEntity;
import com.telnolia.and.quametor.page.WifiServiceView;
import com.telnolia.and.quametor.system.BroadcastRecEngine;
import com.uniread.ndk.DataSecurity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionListener;
import unnamed.AppUtils;
import unnamed.CancelClickListener4;
import unnamed.CloseClickListener;
import unnamed.ConfirmClickListener4;
import unnamed.DialogShowRunnable;
import unnamed.ExitClickListener;
import unnamed.FinishWorker;
import unnamed.LogField;
import unnamed.LoginPrefs;
import unnamed.OpStatusLog;
import unnamed.OtgInstallView;
import unnamed.PhoneValidateView;
import unnamed.ReportHelper;
import unnamed.RunningConfig;
import unnamed.SaveNameClickListener;
import unnamed.ServerTime;
import unnamed.StopServiceRunnable;
import unnamed.WifiApCloseRunnable;
import unnamed.WorkNoteEntity;

public class ServiceActivity extends Activity implements ActionListener {
	/**
	 * Event code passed to onAction when the transfer finishes; it builds and shows the completion
	 * summary dialog.
	 */
	public static int MSG_TRANSFER_DONE = 0x90001;
	public static String EXTRA_SERVICE_KEY = "INTENT_KEY_SERVICE";
	public static String EXTRA_PACKAGE_NAME = "pkg_name";
	/**
	 * Event codes for onAction; STATE_LOADING shows the stop confirmation, not a loading
	 * indicator.
	 */
	public static int STATE_LOADING = 0x1000;
	// 关闭
	public static int STATE_FINISH = 0x1002;
	public static int STATE_SEND = 0x1003;

	/**
	 * Values of EXTRA_SERVICE_KEY that select the content onCreate installs; any other value shows
	 * a plain red error text.
	 */
	public static int MODE_WIFI_SERVICE = 0x11000;
	public static int MODE_APP_LIST = 0x11001;
	public static int MODE_TRANSFER_VIEW = 0x11002;
	// 增加自定义安装包
	public static int MODE_ADD_PACKAGES = 0x11003;

	/**
	 * Screen mode, read once in onCreate; buildStopDialog and onKeyDown branch on it, so it must
	 * be set before either of them runs.
	 */
	private int mode;
	private WifiServiceView wifiServiceView;
	private PhoneValidateView appListView;
	private OtgInstallView transferView;
	// 中断退出
	private AlertDialog stopDialog;
	// 完成退出
	private AlertDialog completeDialog;
	private AlertDialog loadingDialog;
	private String userId;
	/**
	 * Whether Wi-Fi was on when onCreate ran, sampled before any hosted view is created.
	 */
	public boolean wifiWasEnabled;
	public static String sRemoteBrand;
	public static String sRemoteModel;
	public static String sRemoteBuildDisplayId;
	public static String sRemoteOsRelease;

	/**
	 * Shows the stop confirmation only if onCreate has built it, it is not already showing, and
	 * the activity is not finishing, because showing a dialog on a finishing activity can fail
	 * with a bad window token.
	 */
	private void showStopDialog() {
		if (stopDialog != null && !stopDialog.isShowing() && !isFinishing()) {
			stopDialog.show();
		}
	}

	/**
	 * Static bridges like this one give code outside the class access to a given instance's
	 * private members and methods.
	 */
	public static void dismissLoading(ServiceActivity activity) {
		activity.dismissLoadingDialog();
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// GuardService stays stopped for the whole session and is restarted in onDestroy.
		stopService(new Intent(this, GuardService.class));

		// 记录进入时 wifi 是否开启
		wifiWasEnabled = ((WifiManager) getSystemService(WIFI_SERVICE))
				.isWifiEnabled();
		mode = this.getIntent().getIntExtra(EXTRA_SERVICE_KEY,
				MODE_WIFI_SERVICE);
		userId = RunningConfig.getInstance().getAuid();

		// Built after mode is read but before the mode branch, because its message text depends on
		// the mode.
		buildStopDialog();
		if (mode == MODE_WIFI_SERVICE) {
			// 加载前销毁
			if (wifiServiceView != null) {
				wifiServiceView.toggleUserInfoReceiver(false);
				wifiServiceView = null;
			}
			if (wifiServiceView == null) {
				wifiServiceView = new WifiServiceView(this, this);
			}
			setContentView(wifiServiceView);
		} else if (mode == MODE_APP_LIST) {
			if (appListView == null) {
				appListView = new PhoneValidateView(this, this);
			}
			setContentView(appListView);
		} else if (mode == MODE_TRANSFER_VIEW) {
			if (transferView == null) {
				transferView = new OtgInstallView(this, this);
			}
			setContentView(transferView);
		} else if (mode == MODE_ADD_PACKAGES) {
			// Add-packages mode shows a dialog-style form whose text is filled from the extras
			// data1 to data3; confirm passes the name field to SaveNameClickListener and cancel
			// closes through CloseClickListener.
			this.setContentView(R.layout.view_dialog_addpkgs);
			Button confirmBtn = (Button) findViewById(R.id.dialog_addpkg_ok_btn);
			Button cancelBtn = (Button) findViewById(R.id.dialog_addpkg_cancel_btn);
			EditText nameEdt = (EditText) findViewById(R.id.dialog_addpkg_name_edt);
			TextView textTv = (TextView) findViewById(R.id.dialog_addpkgs_context_tv);
			textTv.setText(getResources().getString(R.string.tips_addcustompkgs,
					getIntent().getStringExtra("data1"),
					getIntent().getStringExtra("data2"),
					getIntent().getStringExtra("data3")));
			confirmBtn.setOnClickListener(new SaveNameClickListener(this,
					nameEdt));
			cancelBtn.setOnClickListener(new CloseClickListener(this));
		} else {
			TextView cView = new TextView(this);
			cView.setText("无内容");
			cView.setTextColor(this.getResources().getColor(R.color.red));
			cView.setTextSize(25);
			this.setContentView(cView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}

		// -1 is MATCH_PARENT, so the window fills the screen in both directions, including for the
		// dialog-style layout.
		getWindow().setLayout(-1, -1);
	}

	@Override
	protected void onDestroy() {
		// Restarts the guard only if no service with that class name is running, then starts the
		// background receiver task, both before super.onDestroy.
		if (!UsbBroadcastReceiver.isServiceRunning(this,
				"com.quametor.daemon.service.GuardService")) {
			startService(new Intent(this, GuardService.class));
		}
		BroadcastRecEngine.startBackgroundTask(getApplicationContext());
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The method returns true for every key, so all key presses are consumed, not only back;
		// repeats from a held back key are ignored.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Leaving the transfer screen always goes through the stop confirmation; the other
			// modes finish directly unless their view is on its connect or success page.
			if (mode == MODE_TRANSFER_VIEW) {
				// When the transfer view needs verification, back records a successful check for
				// the current auid and increments the stored total for the userId captured in
				// onCreate; the total is read as an int and written back as a string, so 4 becomes
				// "5".
				if (transferView != null && transferView.isNeedVerify()) {
					LoginPrefs prefs = new LoginPrefs(this);
					prefs.saveCheckSuccess(RunningConfig.getInstance()
							.getAuid(), true);
					int total = prefs.getTotal(userId);
					total++;
					String calCount = String.valueOf(total);
					prefs.saveTotal(userId, calCount);
				}
				this.showStopDialog();
			} else if (mode == MODE_WIFI_SERVICE) {
				if (wifiServiceView != null && wifiServiceView.isConnectPageActive()) {
					this.showStopDialog();
				} else {
					this.finish();
				}
			} else {
				if(appListView != null && appListView.isSuccessShown()){
					this.showStopDialog();
				}else{
					this.finish();
				}
			}
		}
		return true;
	}

	@Override
	public void onAction(Object obj, int event) {
		// Event 4097 finishes the activity, clears the assid in RunningConfig and shows a toast;
		// finish() only schedules teardown, so the lines after it still run.
		if (event == STATE_LOADING) {
			this.showStopDialog();
		} else if (event == 4097) {
			// 验证错误次数过多，结束服务
			this.finish();
			RunningConfig.getInstance().setAssid("");
			Toast.makeText(getApplicationContext(), "您已经验证十次错误，结束本次服务！！",
					Toast.LENGTH_SHORT).show();
		} else if (event == STATE_FINISH) {
			this.finish();
		} else if (event == STATE_SEND) {
			this.startBackgroundTask();
		} else if (event == MSG_TRANSFER_DONE) {
			// The dialog is built on the caller's thread and shown through runOnUiThread, which
			// runs the runnable at once on the UI thread and queues it otherwise.
			buildCompleteDialog();
			runOnUiThread(new DialogShowRunnable(this));
		}
	}

	/**
	 * Only entries with isTransOk are counted: their sizes are summed, and those whose result is
	 * "0" also count as installed. The three numbers are then tinted yellow by finding the marker
	 * characters around them.
	 */
	private void buildCompleteDialog() {
		int nCount = 0;
		long totalSize = 0;
		int successCount = 0;
		ArrayList<AppSendInfoEntity> list = HomePageActivity.installedApps;
		for (AppSendInfoEntity entity : list) {
			if (entity.isTransOk) {
				totalSize += entity.mWifiAppInfo.getSize();
				nCount++;
				if ("0".equals(entity.result)) {
					successCount++;
				}
			}
		}

		String first = "本次分享为对方:\n1.节约了"
				+ AppUtils.formatFileSize(totalSize) + "流量\n2.传输了"
				+ nCount + "个精品应用\n3.安装了" + successCount
				+ "个精品应用\n\n请辅导对方使用这些应用";
		SpannableString messageText = new SpannableString(first);
		int[] startIndex = new int[3];
		int[] endIndex = new int[3];
		// Each span starts one past a "了" and each search starts from the previous end, so the
		// markers are found in order. For 3 transferred apps the second part reads "传输了3个", and
		// the span covers "3个" by ending one past the first "个". The first span stops right before
		// "流量", so that unit is not tinted.
		startIndex[0] = first.indexOf("了", 0);
		endIndex[0] = first.indexOf("流量");
		startIndex[1] = first.indexOf("了", endIndex[0]);
		endIndex[1] = first.indexOf("个");
		startIndex[2] = first.indexOf("了", endIndex[1]);
		endIndex[2] = first.indexOf("个", startIndex[2]);
		messageText.setSpan(new ForegroundColorSpan(Color.YELLOW), startIndex[0] + 1, endIndex[0],
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		messageText.setSpan(new ForegroundColorSpan(Color.YELLOW), startIndex[1] + 1, endIndex[1] + 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		messageText.setSpan(new ForegroundColorSpan(Color.YELLOW), startIndex[2] + 1, endIndex[2] + 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Not cancelable, so the summary can only be closed with its confirm button, which is
		// handled by ConfirmClickListener4.
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(messageText)
				.setCancelable(false)
				.setNegativeButton(getResources().getString(R.string.confirm),
						new ConfirmClickListener4(this));

		completeDialog = builder.create();
	}

	private void buildStopDialog() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		String prop = getResources().getString(R.string.tips_stop_service);
		// In Wi-Fi service mode the warning adds a line asking the user to finish every install
		// before stopping the service.
		if (mode == MODE_WIFI_SERVICE) {
			prop += "\n请将所有应用进行安装完成再结束服务，否则记为不成功安装";
		}
		// The positive slot carries the cancel label with CancelClickListener4, and the negative
		// slot carries the confirm label with ExitClickListener; back cannot dismiss the dialog.
		builder.setMessage(prop)
				.setCancelable(false)
				.setPositiveButton(
						getResources().getString(R.string.cancel),
						new CancelClickListener4(this))
				.setNegativeButton(
						getResources().getString(R.string.confirm),
						new ExitClickListener(this));

		stopDialog = builder.create();
	}

	public static void showLoading(ServiceActivity activity, String message) {
		activity.showLoading(message);
	}

	/**
	 * Created lazily once and then reused; a call while the dialog is showing does nothing, even
	 * if the message differs.
	 */
	private void showLoading(String message) {
		if (loadingDialog == null) {
			loadingDialog = new AlertDialog.Builder(this).create();
			loadingDialog.setCancelable(true);
		}

		if (loadingDialog != null && !loadingDialog.isShowing()) {
			// The custom layout is set after show() because AlertDialog builds its own content
			// when first shown, which would replace a layout set earlier; a null or empty message
			// leaves the content text as the layout defines it.
			loadingDialog.show();
			View wrap = View.inflate(this,
					R.layout.view_dialog_loading, null);
			if (message != null && !"".equals(message)) {
				TextView contentTv = (TextView) wrap
						.findViewById(R.id.dialog_loading_content_tv);
				contentTv.setText(message);
				contentTv.setVisibility(View.VISIBLE);
			}
			loadingDialog.getWindow().setContentView(wrap);
		}
	}

	private void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * Each call starts a new thread running FinishWorker.
	 */
	private void startBackgroundTask() {
		Thread ss = new Thread(new FinishWorker(this));
		ss.start();

	}

	public static void startBackgroundTask(ServiceActivity activity) {
		activity.startBackgroundTask();
	}

	public static void submitAppInfo(ServiceActivity activity, boolean isOk) {
		activity.submitAppInfo(isOk);
	}

	private void submitAppInfo(boolean flag) {
		// Processes the entries of HomePageActivity.installedApps in order, writing the fields
		// onto the shared entries themselves.
		for (int i = 0; i < HomePageActivity.installedApps.size(); i++) {
			AppSendInfoEntity entity = HomePageActivity.installedApps.get(i);
			// An entry without an install time gets the current server time in whole seconds, so
			// 12,345,678 ms becomes "12345".
			if (entity.instime == null) {
				long cTm = ServerTime.getInstance().getCurrentTimeMillis() / 1000;
				entity.instime = String.valueOf(cTm);
			}
			entity.phone = RunningConfig.getInstance().getImob();
			entity.asid = RunningConfig.getInstance().getAsid();
			entity.auid = RunningConfig.getInstance().getAuid();
			entity.aunm = RunningConfig.getInstance().getAunm();
			entity.caid = RunningConfig.getInstance().getCaid();
			entity.canm = RunningConfig.getInstance().getCanm();
			entity.coid = RunningConfig.getInstance().getCoid();
			entity.conm = RunningConfig.getInstance().getConm();
			entity.imob = RunningConfig.getInstance().getImob();
			entity.assid = RunningConfig.getInstance().getAssid();
			entity.imei = RunningConfig.getInstance().getImei();
			entity.imsi = RunningConfig.getInstance().getImsi();
			entity.mac = RunningConfig.getInstance().getMac();
			entity.ab = RunningConfig.getInstance().getAb();
			entity.fCode = ((new DataSecurity().getCode(entity.appVersion, this)) + "");
			entity.cv = (new DataSecurity().getClientVersion() + "");
			// Any install type other than "14" or "13", including null, is normalized to "13".
			if (!"14".equals(entity.instype) && !"13".equals(entity.instype)) {
				entity.instype = "13";
			}

			// Only entries with a non-empty brname are reported and announced to the home page
			// receiver with change_notice_view and the value 4101.
			if (entity.brname != null && !"".equals(entity.brname)) {
				WorkNoteEntity sNotify = ReportHelper.fromAppInfo(entity, this);
				ReportHelper.submitRecord(sNotify, this);

				Intent intent = new Intent(
						"com.telnolia.and.quametor.homepagerecivier");
				intent.putExtra("action_type", "change_notice_view");
				intent.putExtra("action_value", 4101);
				sendBroadcast(intent);
			}
			// Entries whose result is "1" also get an operation-status log naming the app id and
			// version.
			if ("1".equals(entity.result)) {
				List<LogField> ls = new ArrayList<LogField>();
				ls.add(new LogField("opstatus", "秒传应用安装失败"));
				ls.add(new LogField("appid", entity.appId));
				ls.add(new LogField("appid", entity.appId));
				ls.add(new LogField("appversionid", entity.appVersion));
				OpStatusLog.writeOpStatus(ls, this);
			}
		}

		// Both threads start before the identity fields are cleared; the entries already hold
		// their own copies from the loop above.
		Thread stopAPCloseChild = new Thread(new WifiApCloseRunnable(this));
		stopAPCloseChild.start();
		Thread stopServiceChild = new Thread(new StopServiceRunnable(this));
		stopServiceChild.start();
		// 重置服务须要验证信息
		RunningConfig.getInstance().setImei("");
		RunningConfig.getInstance().setImsi("");
		RunningConfig.getInstance().setMac("");
		RunningConfig.getInstance().setAssid("");
		RunningConfig.getInstance().setImob("");
	}

	/**
	 * Returns null unless onCreate created the transfer view for MODE_TRANSFER_VIEW.
	 */
	public static OtgInstallView getTransferView(ServiceActivity activity) {
		return activity.transferView;
	}

	public static WifiServiceView getWifiServiceView(ServiceActivity activity) {
		return activity.wifiServiceView;
	}

	public static int getMode(ServiceActivity activity) {
		return activity.mode;
	}

	public static AlertDialog getCompleteDialog(ServiceActivity activity) {
		return activity.completeDialog;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
