package com.telnolia.and.quametor.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.os.Environment;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.system.TimeUpdataRec;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.AccountEndpoints;
import stubs.HomeEndpoints;
import stubs.StartApp;
import stubs.UpdateCheck;
import unnamed.LoginPrefs;
import unnamed.RunningConfig;
import unnamed.StorageHelper;
import unnamed.UpdateDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start from the launcher (help pages, init against the stand-in) and the home screen's tabs. */
@RunWith(RobolectricTestRunner.class)
public class HomeStartTest {

	/** A first run from the launcher to the home screen: help pages, their last button, then the start's dialog. */
	private HomePageActivity toHome() throws Exception {
		return toHome(android.R.id.button2);
	}

	/** The same, the start's offer of the companion answered with the button. */
	private HomePageActivity toHome(int companionButton) throws Exception {
		Activity loading = StartApp.launch();
		StartApp.awaitDialogOrNext(loading, true);
		ViewPager pages = StartApp.helpPages(loading);
		assertEquals(3, pages.getAdapter().getCount());
		pages.setCurrentItem(2);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		loading.findViewById(R.id.introduce_enter_button).performClick();
		Dialog companion = StartApp.awaitDialogOrNext(loading, false);
		assertEquals("需要安装数据统计组件，是否现在安装？", text(companion, android.R.id.message));
		companion.findViewById(companionButton).performClick();
		StartApp.awaitDialogOrNext(loading, false);
		return (HomePageActivity) StartApp.next(loading);
	}

	@Test
	public void theStartsCompanionOfferHandsThePackageFromTheAssetsToTheInstaller() throws Exception {
		toHome(android.R.id.button1); // "安装": the installer, then on to home
		android.content.Intent installer = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", installer.getType());
		File copied = new File(Environment.getExternalStorageDirectory(), "QUAMETOR/system.apk");
		assertEquals(copied.getPath(), installer.getData().getPath());
		assertTrue(copied.length() > 0);
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void firstRunShowsHelpPagesInitsAgainstStandInAndOpensHomeOnShareTab() throws Exception {
		HomePageActivity home = toHome();
		assertTrue(Integer.parseInt(RunningConfig.getInstance().getAsid()) >= 1000); // the stand-in's device id
		int daily = 0; // the start's two daily alarms for TimeUpdataRec
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) home.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
			android.content.ComponentName target = shadowOf(alarm.operation).getSavedIntent().getComponent();
			if (target != null && target.getClassName().equals(TimeUpdataRec.class.getName()) && alarm.getIntervalMs() == 24 * 60 * 60 * 1000L)
				daily++;
		}
		assertEquals(2, daily);
		assertEquals("我要分享", ((TextView) home.findViewById(R.id.main_title_tv)).getText().toString());
		int[] tabs = { R.id.main_liuliang_btn, R.id.main_jingpin_btn, R.id.main_fenxiang_btn, R.id.main_duihuan_btn,
				R.id.main_gengduo_btn };
		String[] names = { "流量", "精品", "分享", "兑换", "更多" };
		for (int i = 0; i < tabs.length; i++)
			assertEquals(names[i], ((RadioButton) home.findViewById(tabs[i])).getText().toString());
		assertTrue(((RadioButton) home.findViewById(R.id.main_fenxiang_btn)).isChecked());
		assertTrue(home.getLocalActivityManager().getCurrentActivity() instanceof ShareActivity);
		assertNotNull(home.getLocalActivityManager().getCurrentActivity().findViewById(R.id.share_navigationbar));
	}

	/** Clicks a tab; gives the activity shown inside the home screen, its views checked to be home's content. */
	private static Activity tab(HomePageActivity home, int button) {
		home.findViewById(button).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Activity shown = home.getLocalActivityManager().getCurrentActivity();
		assertTrue(((ViewGroup) home.findViewById(R.id.main_main_layout)).getChildAt(0) == shown.getWindow().getDecorView());
		return shown;
	}

	@Test
	public void eachTabOpensItsActivityInsideHomeAndGatedTabsSendVisitorsToLogin() throws Exception {
		HomePageActivity home = toHome();
		Activity traffic = tab(home, R.id.main_liuliang_btn);
		assertTrue(traffic instanceof TrafficActivity);
		assertNotNull(traffic.findViewById(R.id.fragment_layer));
		Activity more = tab(home, R.id.main_gengduo_btn);
		assertTrue(more instanceof SettingActivity);
		assertNotNull(more.findViewById(R.id.pageview_setting_about_layout));
		Activity share = tab(home, R.id.main_fenxiang_btn);
		assertTrue(share instanceof ShareActivity);
		assertNotNull(share.findViewById(R.id.share_navigationbar));

		for (int gated : new int[] { R.id.main_duihuan_btn, R.id.main_jingpin_btn }) {
			tab(home, gated);
			assertEquals(LoginActivity.class.getName(), shadowOf(home).peekNextStartedActivity().getComponent().getClassName());
			if (gated == R.id.main_duihuan_btn)
				shadowOf(home).getNextStartedActivity();
		}
		assertTrue(home.getLocalActivityManager().getCurrentActivity() instanceof ShareActivity);

		// the visitor logs in on the login screen the featured tab opened; home comes back
		AccountEndpoints.addAccount("gh1001", "secret");
		Activity login = StartApp.next(home);
		login.findViewById(R.id.login_province_sel_btn).performClick();
		ListView provinces = (ListView) shadowOf(login.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.popupwindow_login_listview);
		provinces.getAdapter().getView(0, null, provinces).performClick();
		((EditText) login.findViewById(R.id.login_wordid_edt)).setText("gh1001");
		((EditText) login.findViewById(R.id.login_pw_edt)).setText("wrong");
		login.findViewById(R.id.login_confirm_btn).performClick();
		final String refused = login.getString(R.string.tips_workid_pw_erro);
		assertTrue(StartApp.settle(new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				return refused.equals(ShadowToast.getTextOfLatestToast());
			}
		}));
		((EditText) login.findViewById(R.id.login_pw_edt)).setText("secret");
		login.findViewById(R.id.login_confirm_btn).performClick();
		final Activity loggingIn = login;
		assertTrue(StartApp.settle(new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(loggingIn).peekNextStartedActivity() != null;
			}
		}));
		home = (HomePageActivity) StartApp.next(login);
		assertTrue(new LoginPrefs(home).isLoggedIn());
		assertEquals("gh1001", ((TextView) home.findViewById(R.id.main_workid_tv)).getText().toString());
		Activity classic = tab(home, R.id.main_jingpin_btn);
		assertTrue(classic instanceof ClassicActivity);
		assertNotNull(classic.findViewById(R.id.classic_navigationbar));
		Activity exchange = tab(home, R.id.main_duihuan_btn);
		assertTrue(exchange instanceof ExchangeActivity);
		assertTrue(find(exchange.getWindow().getDecorView(), WebView.class));
	}

	@Test
	public void logInFromTheExchangeTabComesBackOnTheExchangeTab() throws Exception {
		HomePageActivity home = toHome();
		tab(home, R.id.main_duihuan_btn); // a visitor: the login screen, asked to come back to exchange
		AccountEndpoints.addAccount("gh1003", "secret");
		Activity login = StartApp.next(home);
		AccountSettingsTest.logIn(login, "gh1003", "secret");
		HomePageActivity again = (HomePageActivity) StartApp.next(login);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(again.getLocalActivityManager().getCurrentActivity() instanceof ExchangeActivity);
		assertTrue(((RadioButton) again.findViewById(R.id.main_duihuan_btn)).isChecked());
	}

	private static boolean find(View view, Class<?> type) {
		if (type.isInstance(view))
			return true;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				if (find(((ViewGroup) view).getChildAt(i), type))
					return true;
		return false;
	}

	@Test
	public void moreTabAboutRowShowsTheVersion() throws Exception {
		Activity more = tab(toHome(), R.id.main_gengduo_btn);
		more.findViewById(R.id.pageview_setting_about_layout).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("1.0", ((TextView) more.findViewById(R.id.setting_about_version_tv)).getText().toString());
	}

	@Test
	public void startWithNewerReleaseOffersTheUpdate() throws Exception {
		UpdateCheck.publish("7", "2.0", "http://127.0.0.1/files/quametor-7.apk", "新版本");
		try {
			Activity loading = StartApp.launch();
			clearResponseCache(); // the update reply an earlier start kept
			new LoginPrefs(loading).markHelpRead();
			Dialog update = StartApp.awaitDialogOrNext(loading, false);
			assertTrue(update instanceof UpdateDialog);
			assertEquals("新版本", ((TextView) update.findViewById(R.id.update_desc_tv)).getText().toString());
		} finally {
			UpdateCheck.publish(null, null, null, null);
			clearResponseCache();
		}
	}

	@Test
	public void aForcedReleaseEndsTheAppLaterOrIsDownloadedAndHandedToTheInstaller() throws Exception {
		byte[] apk = new byte[4000];
		UpdateCheck.publish("8", "2.1", stubs.UpdateFiles.put("quametor-8.apk", apk), "必须更新", true);
		try {
			final Activity loading = StartApp.launch(); // a first run: the help pages, then the update check
			clearResponseCache(); // the update reply an earlier start kept
			StartApp.awaitDialogOrNext(loading, true);
			StartApp.helpPages(loading).setCurrentItem(2);
			shadowOf(android.os.Looper.getMainLooper()).idle();
			loading.findViewById(R.id.introduce_enter_button).performClick();
			Dialog update = StartApp.awaitDialogOrNext(loading, false);
			assertEquals("立即更新", text(update, R.id.dialog_update_ok_btn));
			assertEquals("稍后更新", text(update, R.id.dialog_update_cancel_btn));
			update.findViewById(R.id.dialog_update_cancel_btn).performClick();
			assertTrue(StartApp.settle(() -> loading.isFinishing()));
			assertEquals(null, shadowOf(loading).getNextStartedActivity()); // no home: the app ends

			final Activity again = StartApp.launch(); // started again: the same release, now updated
			update = StartApp.awaitDialogOrNext(again, false);
			update.findViewById(R.id.dialog_update_ok_btn).performClick();
			assertTrue(StartApp.settle(() -> shadowOf(again).peekNextStartedActivity() != null));
			android.content.Intent install = shadowOf(again).getNextStartedActivity();
			assertEquals("application/vnd.android.package-archive", install.getType());
			assertEquals(apk.length, new File(install.getData().getPath()).length());
			assertTrue(again.isFinishing());
		} finally {
			UpdateCheck.publish(null, null, null, null);
			clearResponseCache();
		}
	}

	private static void clearResponseCache() {
		String dir = StorageHelper.getCacheDirPath();
		File[] kept = dir == null ? null : new File(dir).listFiles();
		for (int i = 0; kept != null && i < kept.length; i++)
			kept[i].delete();
	}

	@Test
	public void startWithoutSdCardStopsAtItsDialog() throws Exception {
		Activity loading = StartApp.launch();
		new LoginPrefs(loading).markHelpRead();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		Dialog dialog = StartApp.awaitDialogOrNext(loading, false);
		assertEquals("SD卡不存在，请检查SD卡", text(dialog, android.R.id.message));
		dialog.findViewById(android.R.id.button1).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(loading.isFinishing());
	}

	@Test
	public void startWithServerDownOffersToEnterAsVisitor() throws Exception {
		Activity loading = StartApp.launch();
		new LoginPrefs(loading).markHelpRead();
		stubs.AppServer.stop();
		try {
			Dialog dialog = StartApp.awaitDialogOrNext(loading, false);
			assertEquals("无法连接到网络，是否以游客身份进入应用?", text(dialog, android.R.id.message));
			assertTrue(!LoadingActivity.appInitialized);
			dialog.findViewById(android.R.id.button1).performClick(); // enter as visitor: on to the companion check
			Dialog next = StartApp.awaitDialogOrNext(loading, false);
			assertEquals("需要安装数据统计组件，是否现在安装？", text(next, android.R.id.message));
		} finally {
			stubs.AppServer.start();
		}
	}

	@Test
	public void noticesOnTheServerBadgeTheMoreTabUntilTheUserReadsTheirList() throws Exception {
		HomeEndpoints.NOTICES.add(new String[] { "春节活动", "http://127.0.0.1/n1" });
		HomeEndpoints.NOTICES.add(new String[] { "积分规则", "http://127.0.0.1/n2" });
		try {
			HomePageActivity home = toHome();
			assertTrue(StartApp.settle(() -> home.findViewById(R.id.main_gengduo_notice_iv).isShown()));
			AccountEndpoints.addAccount("gh1002", "secret"); // the notices are for users: log in from the featured tab
			home.findViewById(R.id.main_jingpin_btn).performClick();
			shadowOf(android.os.Looper.getMainLooper()).idle();
			Activity login = StartApp.next(home);
			AccountSettingsTest.logIn(login, "gh1002", "secret");
			HomePageActivity again = (HomePageActivity) StartApp.next(login);
			View badge = again.findViewById(R.id.main_gengduo_notice_iv);
			assertTrue(StartApp.settle(() -> badge.isShown())); // not read yet

			Activity more = tab(again, R.id.main_gengduo_btn);
			TextView count = (TextView) more.findViewById(R.id.setting_noticenum_tv);
			assertTrue(StartApp.settle(() -> count.isShown() && "[2条]".equals(count.getText().toString())));
			more.findViewById(R.id.pageview_setting_notice_layout).performClick();
			shadowOf(android.os.Looper.getMainLooper()).idle();
			ListView list = (ListView) more.findViewById(R.id.page_notice_listview);
			assertEquals("积分规则", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.view_item_notice_tv)).getText().toString());
			assertTrue(!badge.isShown());
		} finally {
			HomeEndpoints.NOTICES.clear();
		}
	}

	@Test
	public void aSpreadEntryOnTheServerMarksItsAppInTheSearchResults() throws Exception {
		HomeEndpoints.SPREADS.add(new String[] { "101", "1", "2", "ff8800" }); // the store's 微信, its badge orange
		try {
			HomePageActivity home = toHome();
			home.findViewById(R.id.main_appsearch_layout).performClick();
			shadowOf(android.os.Looper.getMainLooper()).idle();
			Activity search = home.getLocalActivityManager().getCurrentActivity();
			((EditText) search.findViewById(R.id.search_key_edt)).setText("微信");
			search.findViewById(R.id.search_confirm_btn).performClick();
			View[] row = new View[1];
			assertTrue(StartApp.settle(() -> { // each bind asks for the badges; a loaded one shows at once
				ListView apps = (ListView) search.findViewById(R.id.search_topapp_lv);
				// the app and the list's footer
				row[0] = apps.getAdapter() == null || apps.getAdapter().getCount() < 2 ? null : apps.getAdapter().getView(0, null, apps);
				return row[0] != null && bitmap(row[0], R.id.page_applist_item_image_spread) != null;
			}));
			assertEquals("微信", ((TextView) row[0].findViewById(R.id.page_applist_title_tv)).getText().toString());
			assertEquals(View.VISIBLE, row[0].findViewById(R.id.page_applist_item_image_spread).getVisibility());
			assertTrue(bitmap(row[0], R.id.page_applist_item_image_spread_right) == null); // one entry: no right badge
		} finally {
			HomeEndpoints.SPREADS.clear();
		}
	}

	private static android.graphics.Bitmap bitmap(View row, int id) {
		android.graphics.drawable.Drawable d = ((android.widget.ImageView) row.findViewById(id)).getDrawable();
		return d instanceof android.graphics.drawable.BitmapDrawable ? ((android.graphics.drawable.BitmapDrawable) d).getBitmap() : null;
	}
}
