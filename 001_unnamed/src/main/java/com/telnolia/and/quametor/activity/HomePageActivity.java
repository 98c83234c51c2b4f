/*
 * Hosts the app's tabbed home page as an ActivityGroup. Each tab starts an embedded activity
 * through the LocalActivityManager and shows that activity window's decor view inside
 * contentLayout. onCreate runs initSession, initViews, initData, registerHomeReceiver and
 * restoreTab in that order, and onResume then reselects the tab stored in tabIndex. Background
 * tasks and HomepageReceiver change the page through package-visible fields and the static
 * accessors at the end. The static lists and spreadResult are replaced each time initData runs;
 * the static lookup helpers read them.
 */
package com.telnolia.and.quametor.activity;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.engine.AppLoader;
import com.telnolia.and.quametor.entity.AppSendInfoEntity;
import com.telnolia.and.quametor.entity.SpreadResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.jetty.util.security.Credential;

import unnamed.AppContext;
import unnamed.AnalyticsReporter;
import unnamed.AppUpdateTask;
import unnamed.CpsResult;
import unnamed.DownloadTask4;
import unnamed.DownloadTaskInfo;
import unnamed.ExchangeStatsReporter;
import unnamed.HomePageConfigTask;
import unnamed.FileEntry;
import unnamed.HomePageHandler;
import unnamed.HomePageRefreshTask;
import unnamed.LoginPrefs;
import unnamed.MoreStatsReporter;
import unnamed.NoticeCheckTask;
import unnamed.PremiumStatsReporter;
import unnamed.RunningConfig;
import unnamed.ServerTime;
import unnamed.ShareStatsReporter;
import unnamed.SpreadLoadTask;
import unnamed.SystemUtils;
import unnamed.TrafficStatsReporter;
import unnamed.WorkNoteDao;
import unnamed.NamePair;

public class HomePageActivity extends ActivityGroup implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	/**
	 * Set by the receiver before a restart; while true, onDestroy leaves AppLoader running and
	 * activityAlive set.
	 */
	boolean restarting;

	RelativeLayout contentLayout;
	TextView titleView, workIdView, loginButtonView;
	private TextView classicNoticeView, shareNoticeView, moreNoticeView;
	private View loginButton, searchLayout;
	View backButton;
	private RadioButton trafficButton, classicButton, exchangeButton,
			moreButton;
	RadioButton shareButton;
	ViewGroup.LayoutParams contentParams;
	/**
	 * Tab codes: 1 traffic, 2 classic, 3 share, 4 exchange, 5 more, 6 search. restoreSelection
	 * turns the code back into a checked button.
	 */
	int tabIndex = 3;
	private LoginPrefs loginStore;
	private String workId, accountName;
	private int noticeState;

	private HomePageActivity$HomepageReceiver homepageReceiver;

	/**
	 * These statics are replaced with fresh objects in initData and the start methods it calls, so
	 * callers see a new instance after each onCreate.
	 */
	public static List<DownloadTask4> appList;
	public static ArrayList<AppSendInfoEntity> installedApps;
	public static ArrayList<FileEntry> pendingList;
	public static ArrayList downloadList;
	public static ArrayList<DownloadTaskInfo> noticeList;
	public static SpreadResult spreadResult;
	public static List<NamePair> noticeItems;
	/**
	 * Read from the launching intent's "recflag" and passed to ShareActivity when the share tab
	 * opens.
	 */
	private boolean receiveFlag;
	public static boolean running = true;
	/**
	 * True from initSession until onDestroy, unless that destroy is part of a restart.
	 */
	public static boolean activityAlive = false;
	public static CpsResult cpsResult;
	/**
	 * Decides whether the share tab shows OtgReceiveActivity or ShareActivity; it is on if the
	 * intent or the "runcache" preference asks for it.
	 */
	boolean otgMode;
	private Handler handler = new HomePageHandler(this);

	@Override
	public void onCheckedChanged(CompoundButton view, boolean isChecked) {
		// Checked tabs use the red resource colour, unchecked ones a fixed grey.
		if (isChecked) {
			view.setTextColor(getResources().getColor(R.color.red_text_color));
		} else {
			view.setTextColor(0xffb9b9b9);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Only the first back press (repeat count 0) is forwarded to the embedded activity and
		// consumed. The group itself never handles back, and other keys return false for default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Activity activity = getLocalActivityManager()
					.getCurrentActivity();
			activity.onKeyDown(KeyEvent.KEYCODE_BACK, event);
			result = true;
		}
		return result;
	}

	@Override
	public void onClick(View view) {
		// Each tab branch reports the click, sets tabIndex, clears the content area, starts its
		// activity under a fixed id and adds that window's decor view. It then starts a stats
		// thread. Using SINGLE_TOP with the same id lets the manager reuse an embedded activity
		// that already exists.
		if (view == trafficButton) {
			AnalyticsReporter.getInstance(this).reportClick("3", "0004", null);
			tabIndex = 1;
			contentLayout.removeAllViews();
			Intent intent = new Intent(this, TrafficActivity.class);
			Window window = getLocalActivityManager().startActivity(
					"ACTIVITY_INDEX1",
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
			contentLayout.addView(window.getDecorView(), contentParams);
			new Thread(new TrafficStatsReporter(this)).start();
		} else if (view == classicButton) {
			// Uses a new LoginPrefs rather than the field. Because tabIndex is unchanged when
			// logged out, restoreSelection re-checks the tab that was showing before.
			LoginPrefs loginStore = new LoginPrefs(this);
			if (!loginStore.isLoggedIn()) {
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
				restoreSelection();
			} else {
				AnalyticsReporter.getInstance(this).reportClick("2", "0002",
						null);
				tabIndex = 2;
				contentLayout.removeAllViews();
				Intent intent = new Intent(this, ClassicActivity.class);
				Window window = getLocalActivityManager().startActivity(
						"ACTIVITY_INDEX2",
						intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
				contentLayout.addView(window.getDecorView(), contentParams);
				new Thread(new PremiumStatsReporter(this)).start();
			}
		} else if (view == shareButton) {
			AnalyticsReporter.getInstance(this).reportClick("1", "0001", null);
			tabIndex = 3;
			contentLayout.removeAllViews();
			Window window;
			if (otgMode) {
				Intent intent = new Intent(this, OtgReceiveActivity.class);
				window = getLocalActivityManager().startActivity(
						"ACTIVITY_INDEX6",
						intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
			} else {
				window = getLocalActivityManager()
						.startActivity(
								"ACTIVITY_INDEX3",
								new Intent(this, ShareActivity.class)
										.addFlags(
												Intent.FLAG_ACTIVITY_SINGLE_TOP)
										.putExtra("recflag", receiveFlag));
			}
			contentLayout.addView(window.getDecorView(), contentParams);
			new Thread(new ShareStatsReporter(this)).start();
		} else if (view == exchangeButton) {
			AnalyticsReporter.getInstance(this).reportClick("13", "0003", null);
			if (loginStore == null) {
				loginStore = new LoginPrefs(this);
			}
			// Logged-out users are sent to login with INDEX 4; the early return leaves tabIndex
			// and the content unchanged.
			if (!loginStore.isLoggedIn()) {
				startActivity(new Intent(this, LoginActivity.class).putExtra(
						"INDEX", 4));
				return;
			}
			tabIndex = 4;
			contentLayout.removeAllViews();
			Intent intent = new Intent(this, ExchangeActivity.class);
			Window window = getLocalActivityManager().startActivity(
					"ACTIVITY_INDEX4",
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
			contentLayout.addView(window.getDecorView(), contentParams);
			new Thread(new ExchangeStatsReporter(this)).start();
		} else if (view == moreButton) {
			AnalyticsReporter.getInstance(this).reportClick("4", "0005", null);
			tabIndex = 5;
			contentLayout.removeAllViews();
			Intent intent = new Intent(this, SettingActivity.class);
			Window window = getLocalActivityManager().startActivity(
					"ACTIVITY_INDEX5",
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
			contentLayout.addView(window.getDecorView(), contentParams);
			new Thread(new MoreStatsReporter(this)).start();
		} else if (view == loginButton) {
			if (loginStore.isLoggedIn()) {
				startActivity(new Intent(this, LogoffActivity.class));
			} else {
				startActivity(new Intent(this, LoginActivity.class));
			}
		} else if (view == searchLayout) {
			// Search has no tab button and reuses the "ACTIVITY_INDEX6" id that the OTG page also
			// uses.
			tabIndex = 6;
			contentLayout.removeAllViews();
			Intent intent = new Intent(this, SearchActivity.class);
			Window window = getLocalActivityManager().startActivity(
					"ACTIVITY_INDEX6",
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
			contentLayout.addView(window.getDecorView(), contentParams);
		} else if (view == backButton) {
			// Builds an ACTION_DOWN back event with repeat count 0, so onKeyDown forwards it to
			// the embedded activity just like a hardware back press.
			Long clickTime = Long.valueOf(System.currentTimeMillis());
			KeyEvent keyEvent = new KeyEvent(clickTime.longValue(),
					clickTime.longValue(), KeyEvent.ACTION_DOWN,
					KeyEvent.KEYCODE_BACK, 0);
			onKeyDown(KeyEvent.KEYCODE_BACK, keyEvent);
			return;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Feature 1 is Window.FEATURE_NO_TITLE, and it has to be requested before setContentView.
		// initData reads loginStore without a null check, so it must come after initSession.
		requestWindowFeature(1);
		setContentView(R.layout.activity_homepage);
		AppContext.setContext(this);
		initSession();
		initViews();
		initData();
		registerHomeReceiver();
		restoreTab();
	}

	/**
	 * Returns the "spread" string of the first item whose appid equals pkg and whose rsrc equals
	 * action, or "0" if none matches. For example, item {appid:"a", rsrc:"x", spread:"5"} gives
	 * "5" for ("a","x").
	 */
	public static String getSpreadValue(String pkg, String action) {
		String spread = "0";
		if (spreadResult != null && spreadResult.getmSpreadItems() != null
				&& !spreadResult.getmSpreadItems().isEmpty()) {
			for (Map item : (List<Map>) spreadResult.getmSpreadItems()) {
				Object appid = item.get("appid");
				Object rsrc = item.get("rsrc");
				if (pkg.equals(appid) && action.equals(rsrc)) {
					spread = (String) item.get("spread");
					return spread;
				}
			}
		}
		return spread;
	}

	/**
	 * Turns a non-numeric spread, or a matched item with no "spread" (parseInt(null) throws
	 * NumberFormatException), into 0.
	 */
	public static int getSpreadInt(String pkg, String action) {
		String spread = getSpreadValue(pkg, action);
		int scale = 0;
		try {
			scale = Integer.parseInt(spread);
		} catch (NumberFormatException e) {
			scale = 0;
		}
		return scale;
	}

	/**
	 * Collects the url of every matching item and pads the list to at least two entries: no match
	 * gives [null, null], one gives [url, null], and three or more are kept as they are.
	 */
	public static ArrayList getSpreadUrls(String pkg, String action) {
		ArrayList urls = new ArrayList();
		if (spreadResult != null && spreadResult.getmSpreadItems() != null
				&& !spreadResult.getmSpreadItems().isEmpty()) {
			for (Map item : (List<Map>) spreadResult.getmSpreadItems()) {
				Object appid = item.get("appid");
				Object rsrc = item.get("rsrc");
				if (pkg.equals(appid) && action.equals(rsrc)) {
					String url = (String) item.get("url");
					urls.add(url);
				}
			}
		}
		if (urls.isEmpty()) {
			for (int i = 0; i < 2; i++) {
				urls.add(null);
			}
			return urls;
		}
		if (urls.size() == 1) {
			urls.add(null);
		}
		return urls;
	}

	private void restoreTab() {
		if (loginStore == null) {
			loginStore = new LoginPrefs(getApplicationContext());
		}
		// In either login state tabIndex comes from the intent's INDEX extra, defaulting to 3
		// (share); onResume applies it.
		if (loginStore.isLoggedIn()) {
			tabIndex = getIntent().getIntExtra("INDEX", 3);
		} else {
			tabIndex = getIntent().getIntExtra("INDEX", 3);
		}
	}

	private void applyWifiState(boolean state) {
		SystemUtils.setWifiEnabled(getApplicationContext(), state);
	}

	/**
	 * Static bridge that lets the receiver reach the private applyWifiState.
	 */
	static void changeWifiState(HomePageActivity activity, boolean state) {
		activity.applyWifiState(state);
	}

	/**
	 * True if any installed entry's appVersion equals the decimal text of version, so 12 matches
	 * "12". It relies on installedApps having been created by initData.
	 */
	public static boolean hasAppVersion(int version) {
		boolean flag = false;
		for (int i = 0; i < installedApps.size(); i++) {
			if (installedApps.get(i).appVersion
					.equals(String.valueOf(version))) {
				flag = true;
				break;
			}
		}
		return flag;
	}

	/**
	 * Same search, but compares the given string exactly.
	 */
	public static boolean hasAppVersion(String version) {
		boolean flag = false;
		for (int i = 0; i < installedApps.size(); i++) {
			if (installedApps.get(i).appVersion
					.equals(version)) {
				flag = true;
				break;
			}
		}
		return flag;
	}

	private void sendTriggerBroadcast() {
		Intent intent = new Intent();
		intent.setAction("com.telnolia.trigger");
		// FLAG_INCLUDE_STOPPED_PACKAGES also delivers the broadcast to apps that are in the
		// stopped state.
		intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		sendBroadcast(intent);
	}

	private void initSession() {
		activityAlive = true;
		ServerTime.getInstance();
		// The last-login update runs only when this method creates the store, which is when
		// onCreate starts with a null field.
		if (loginStore == null) {
			loginStore = new LoginPrefs(getApplicationContext());
			loginStore.updateLastLogin();
		}
		otgMode = getIntent().getBooleanExtra("otgmode", false);
		if (!otgMode) {
			SharedPreferences sharedPreferences = getSharedPreferences(
					"runcache", Context.MODE_PRIVATE);
			boolean state = sharedPreferences.getBoolean("otgstate", false);
			if (state) {
				otgMode = true;
			}
		}
		receiveFlag = getIntent().getBooleanExtra("recflag", false);
	}

	private void initViews() {
		contentLayout = (RelativeLayout) findViewById(R.id.main_main_layout);
		titleView = (TextView) findViewById(R.id.main_title_tv);
		workIdView = (TextView) findViewById(R.id.main_workid_tv);
		loginButtonView = (TextView) findViewById(R.id.main_title_login_btn_tv);
		loginButton = findViewById(R.id.main_title_login_btn);
		searchLayout = findViewById(R.id.main_appsearch_layout);
		backButton = findViewById(R.id.main_back_btn);
		backButton.setVisibility(View.GONE);
		trafficButton = (RadioButton) findViewById(R.id.main_liuliang_btn);
		classicButton = (RadioButton) findViewById(R.id.main_jingpin_btn);
		shareButton = (RadioButton) findViewById(R.id.main_fenxiang_btn);
		exchangeButton = (RadioButton) findViewById(R.id.main_duihuan_btn);
		moreButton = (RadioButton) findViewById(R.id.main_gengduo_btn);
		classicNoticeView = (TextView) findViewById(R.id.main_jingpin_notice_iv);
		shareNoticeView = (TextView) findViewById(R.id.main_fenxiang_notice_iv);
		moreNoticeView = (TextView) findViewById(R.id.main_gengduo_notice_iv);
		// Shows the "more" badge only when WorkNoteDao returns installed apps; updateMoreNotice
		// later sets its count.
		int totalSize = WorkNoteDao.loadInstalledApps(this).size();
		if (totalSize > 0) {
			moreNoticeView.setVisibility(View.VISIBLE);
		} else {
			moreNoticeView.setVisibility(View.GONE);
		}
		if (loginStore == null) {
			loginStore = new LoginPrefs(getApplicationContext());
		}
		// A logged-in header shows the RunningConfig account value and a logoff label; otherwise
		// it shows visitor and login.
		if (loginStore.isLoggedIn()) {
			AnalyticsReporter.getInstance(this).reportLogin(2);
			workIdView.setText(RunningConfig.getInstance().getAunm());
			loginButtonView.setText(getString(R.string.logoff));
		} else {
			workIdView.setText(getString(R.string.visitor));
			loginButtonView.setText(getString(R.string.login));
		}
		loginButton.setOnClickListener(this);
		searchLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		trafficButton.setOnClickListener(this);
		classicButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		exchangeButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		trafficButton.setOnCheckedChangeListener(this);
		classicButton.setOnCheckedChangeListener(this);
		shareButton.setOnCheckedChangeListener(this);
		exchangeButton.setOnCheckedChangeListener(this);
		moreButton.setOnCheckedChangeListener(this);
	}

	private void restoreSelection() {
		// Called from onResume and after the classic-tab login redirect. For tabs 1, 3 and 4 it
		// also simulates a click when nothing is embedded yet, so the first resume loads content.
		// Codes 2, 5 and 6 only check a button, and 6 checks share.
		switch (tabIndex) {
		case 1:
			trafficButton.setChecked(true);
			if (getLocalActivityManager().getCurrentActivity() == null) {
				onClick(trafficButton);
			}
			break;

		case 2:
			classicButton.setChecked(true);
			break;

		case 3:
			shareButton.setChecked(true);
			if (getLocalActivityManager().getCurrentActivity() == null) {
				onClick(shareButton);
			}
			break;

		case 4:
			exchangeButton.setChecked(true);
			if (getLocalActivityManager().getCurrentActivity() == null) {
				onClick(exchangeButton);
			}
			break;

		case 5:
			moreButton.setChecked(true);
			break;

		case 6:
			shareButton.setChecked(true);
			break;
		}
	}

	private void initData() {
		// Recreates the shared lists, then launches five background tasks. The start methods also
		// reset noticeList and spreadResult before their threads run.
		appList = new ArrayList();
		installedApps = new ArrayList();
		pendingList = new ArrayList();
		downloadList = new ArrayList();
		noticeItems = new ArrayList();
		// -1 is MATCH_PARENT, so the embedded page fills contentLayout.
		contentParams = new ViewGroup.LayoutParams(-1, -1);
		startConfigLoad();
		startSpreadResultLoad();
		startUpdateLoad();
		startNoticeLoad();
		startSpreadLoad();
		accountName = RunningConfig.getInstance().getAuid();
		// For a non-empty account, seeds defaults of 0 for pro num and 100 for total when the
		// store returns -1 for them.
		if (!"".equals(accountName) && (loginStore.getProNum(accountName) == -1)) {
			String consume = "0";
			loginStore.saveProNum(accountName, String.valueOf(consume));
		}
		if (!"".equals(accountName) && (loginStore.getTotal(accountName) == -1)) {
			String consume = "100";
			loginStore.saveTotal(accountName, String.valueOf(consume));
		}
	}

	private void startSpreadLoad() {
		new Thread(new HomePageRefreshTask(this)).start();
	}

	private void startConfigLoad() {
		new Thread(new NoticeCheckTask(this)).start();
	}

	private void startNoticeLoad() {
		noticeList = new ArrayList();
		new Thread(new AppUpdateTask(this)).start();
	}

	private void startUpdateLoad() {
		new Thread(new HomePageConfigTask(this)).start();
	}

	private void startSpreadResultLoad() {
		spreadResult = new SpreadResult();
		new Thread(new SpreadLoadTask(this)).start();
	}

	private void registerHomeReceiver() {
		homepageReceiver = new HomePageActivity$HomepageReceiver(this);
		IntentFilter filter = new IntentFilter(
				"com.telnolia.and.quametor.homepagerecivier");
		registerReceiver(homepageReceiver, filter);
	}

	/**
	 * The null check covers a destroy that comes before registerHomeReceiver has run.
	 */
	private void unregisterHomeReceiver() {
		if (homepageReceiver != null) {
			unregisterReceiver(homepageReceiver);
		}
	}

	final void showTrafficNotice() {
	}

	final void showClassicNotice() {
	}

	final void updateShareNotice() {
		int totalSize = 0;
		// Badge counts installed plus pending entries. Above 99 it shows "...", so 60+45 gives
		// "..." and 3+2 gives "5"; a total of 0 hides it.
		if (installedApps != null && installedApps.size() != 0) {
			totalSize += installedApps.size();
		}
		if (pendingList != null && pendingList.size() != 0) {
			totalSize += pendingList.size();
		}
		// update share panel notice
		if (totalSize > 0) {
			String total = null;
			if (totalSize > 99) {
				total = "...";
			} else {
				total = String.valueOf(totalSize);
			}
			shareNoticeView.setText(total);
			shareNoticeView.setVisibility(View.VISIBLE);
		} else {
			shareNoticeView.setVisibility(View.GONE);
		}
	}

	final void updateMoreNotice() {
		int managerSize = 0;
		managerSize = WorkNoteDao.loadInstalledApps(this).size();

		int noticeSize = 0;

		StringBuffer allMessage = new StringBuffer();
		// Joins all notice values in list order into one string, so the digest changes when any
		// text or the order changes.
		for (Iterator iterator = noticeItems.iterator(); iterator.hasNext();) {
			NamePair nPair = (NamePair) iterator.next();
			noticeSize++;
			allMessage.append(nPair.getValue());
		}
		SharedPreferences sPreferences = getSharedPreferences("runcache",
				Context.MODE_PRIVATE);
		String tag = sPreferences.getString("noticeMd5", "");

		String allmes = new String(allMessage);
		String newMD5TAG = Credential.MD5.digest(allmes);

		// notices count only when their digest differs from the stored one
		if (tag.equals(newMD5TAG) || noticeItems.size() <= 0) {
			if (managerSize <= 0) {
				moreNoticeView.setVisibility(View.GONE);
			} else {
				String total = null;
				if (managerSize > 99) {
					total = "...";
				} else {
					total = String.valueOf(managerSize);
				}
				moreNoticeView.setText(total);
				moreNoticeView.setVisibility(View.VISIBLE);
			}
		} else {
			String total = null;
			if (managerSize + noticeSize > 99) {
				total = "...";
			} else {
				total = String.valueOf(managerSize + noticeSize);
			}
			moreNoticeView.setText(total);
			moreNoticeView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		if (loginStore == null) {
			loginStore = new LoginPrefs(getApplicationContext());
		}
		// During a restart the AppLoader service and the alive flag are left alone for the new
		// instance.
		if (!restarting) {
			stopService(new Intent(this, AppLoader.class));
			activityAlive = false;
		}
		// Unregistering before super.onDestroy stops broadcasts from reaching this finished
		// activity's views.
		unregisterHomeReceiver();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		sendTriggerBroadcast();
		restoreSelection();
	}

	/**
	 * Static accessors that give other classes, such as the handler and background tasks, access
	 * to private state.
	 */
	public static Handler getHandler(HomePageActivity activity) {
		return activity.handler;
	}

	public static String getWorkId(HomePageActivity activity) {
		return activity.workId;
	}

	public static void setWorkId(HomePageActivity activity, String wId) {
		activity.workId = wId;
	}

	public static LoginPrefs getLoginStore(HomePageActivity activity) {
		return activity.loginStore;
	}

	public static void setNoticeState(HomePageActivity activity, int state) {
		activity.noticeState = state;
	}

	public static TextView getMoreNoticeView(HomePageActivity activity) {
		return activity.moreNoticeView;
	}

	public static int getNoticeState(HomePageActivity activity) {
		return activity.noticeState;
	}
}
