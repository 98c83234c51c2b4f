package com.telnolia.and.quametor.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telnolia.and.quametor.R;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.AccountChanges;
import stubs.AccountEndpoints;
import stubs.AppServer;
import stubs.StartApp;
import unnamed.LoginPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings ("more") tab's pages, the password change and the log-off, as a visitor and as a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

	@Before
	public void setUp() {
		AppServer.start();
		ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		HomePageActivity.noticeItems = new java.util.ArrayList(); // as home, which hosts the tab, has it
	}

	/** Logs in on the login screen as a gated tab opens it (the screen runs the start's init first). */
	static void logIn(String name, String password) throws Exception {
		logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), name, password);
	}

	/** Logs in on the given login screen, until it starts home. */
	public static void logIn(final Activity login, String name, String password) throws Exception {
		login.findViewById(R.id.login_province_sel_btn).performClick();
		ListView provinces = (ListView) shadowOf(login.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.popupwindow_login_listview);
		provinces.getAdapter().getView(0, null, provinces).performClick();
		((EditText) login.findViewById(R.id.login_wordid_edt)).setText(name);
		((EditText) login.findViewById(R.id.login_pw_edt)).setText(password);
		login.findViewById(R.id.login_confirm_btn).performClick();
		assertTrue(StartApp.settle(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(login).peekNextStartedActivity() != null;
			}
		}));
	}

	private static boolean toastSays(final String text) throws Exception {
		return StartApp.settle(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/** Waits (bounded) until the screen shows the view, as its pages slide in from background threads. */
	private static boolean shows(final Activity screen, final int id) throws Exception {
		return StartApp.settle(new Callable<Boolean>() {
			public Boolean call() {
				return screen.findViewById(id) != null && screen.findViewById(id).isShown();
			}
		});
	}

	@Test
	public void visitorIsRefusedGatedPagesChecksForUpdatesAndDialsCustomerService() throws Exception {
		SettingActivity more = Robolectric.buildActivity(SettingActivity.class).setup().get();
		more.findViewById(R.id.pageview_setting_worknote_layout).performClick();
		assertEquals(more.getString(R.string.tips_nouser), ShadowToast.getTextOfLatestToast());
		more.findViewById(R.id.pageview_setting_update_layout).performClick(); // nothing newer on the stand-in
		assertTrue(toastSays(more.getString(R.string.tips_version_null)));
		more.findViewById(R.id.pageview_setting_customerservice_layout).performClick();
		more.findViewById(R.id.customer_service_call).performClick();
		Intent dial = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:01000000000", dial.getDataString());
	}

	@Test
	public void userChangesPasswordThenLogsOffFromUserInfo() throws Exception {
		AccountEndpoints.addAccount("gh2002", "secret1");
		logIn("gh2002", "secret1");
		SettingActivity more = Robolectric.buildActivity(SettingActivity.class).setup().get();
		more.findViewById(R.id.pageview_setting_userinfo_layout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("gh2002", ((TextView) more.findViewById(R.id.userinfo_workid_tv)).getText().toString());

		more.findViewById(R.id.usercenter_resetpw_btn).performClick();
		assertTrue(shows(more, R.id.resetpw_oldpw_edt));
		((EditText) more.findViewById(R.id.resetpw_oldpw_edt)).setText("wrong1");
		((EditText) more.findViewById(R.id.resetpw_newpw_edt)).setText("newpw12");
		((EditText) more.findViewById(R.id.resetpw_renewpw_edt)).setText("newpw1");
		more.findViewById(R.id.resetpw_comfirm_btn).performClick();
		assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
		((EditText) more.findViewById(R.id.resetpw_renewpw_edt)).setText("newpw12");
		more.findViewById(R.id.resetpw_comfirm_btn).performClick();
		assertTrue(toastSays("旧密码错误")); // the server's own reason
		((EditText) more.findViewById(R.id.resetpw_oldpw_edt)).setText("secret1");
		more.findViewById(R.id.resetpw_comfirm_btn).performClick();
		assertTrue(toastSays("修改密码成功"));
		assertFalse(AccountChanges.QUERIES.toString().contains("newpw12")); // the passwords go in the body
		assertTrue(more.findViewById(R.id.pageview_setting_about_layout) != null); // back on the settings list

		// user info's exit opens the log-off dialog; confirming clears the login and restarts home as a visitor
		more.findViewById(R.id.pageview_setting_userinfo_layout).performClick();
		assertTrue(shows(more, R.id.userinfo_exit_btn));
		more.findViewById(R.id.userinfo_exit_btn).performClick();
		Intent started = shadowOf(more).getNextStartedActivity();
		LogoffActivity logoff = Robolectric.buildActivity(LogoffActivity.class, started).setup().get();
		logoff.findViewById(R.id.confirm_logoff_btn).performClick();
		assertFalse(new LoginPrefs(logoff).isLoggedIn());
		assertTrue(logoff.isFinishing());
		List<Intent> sent = shadowOf(logoff.getApplication()).getBroadcastIntents();
		assertTrue(sent.get(sent.size() - 1).getBooleanExtra("restart", false));
		logIn("gh2002", "newpw12"); // the new password holds
	}

	@Test
	public void logOffFromHomesTitleRestartsHomeAsAVisitor() throws Exception {
		AccountEndpoints.addAccount("gh4004", "secret4");
		HomePageActivity visitor = com.telnolia.and.quametor.fragment.ShareTabTest.toHome();
		visitor.findViewById(R.id.main_title_login_btn).performClick();
		Activity login = StartApp.next(visitor);
		logIn(login, "gh4004", "secret4");
		final HomePageActivity home = (HomePageActivity) StartApp.next(login);
		assertEquals("注销", ((TextView) home.findViewById(R.id.main_title_login_btn_tv)).getText().toString());
		// Android hands a receiver that an activity registered that activity as its context; Robolectric hands it the sender's
		// ContextImpl, whose startActivity refuses a start without a new task. So each home's receiver gets its home here.
		for (ShadowApplication.Wrapper registered : shadowOf(home.getApplication()).getRegisteredReceivers())
			if (registered.broadcastReceiver instanceof HomePageActivity$HomepageReceiver) {
				final BroadcastReceiver receiver = registered.broadcastReceiver;
				registered.broadcastReceiver = new BroadcastReceiver() {
					public void onReceive(Context context, Intent intent) {
						receiver.onReceive(HomePageActivity$HomepageReceiver.getActivity((HomePageActivity$HomepageReceiver) receiver), intent);
					}
				};
			}
		home.findViewById(R.id.main_title_login_btn).performClick();
		StartApp.next(home).findViewById(R.id.confirm_logoff_btn).performClick(); // the log-off dialog's confirm
		assertTrue(StartApp.settle(() -> home.isFinishing())); // the old home goes once the new one is started
		HomePageActivity restarted = (HomePageActivity) StartApp.next(home);
		assertEquals("游客", ((TextView) restarted.findViewById(R.id.main_workid_tv)).getText().toString());
		assertEquals("登录", ((TextView) restarted.findViewById(R.id.main_title_login_btn_tv)).getText().toString());
	}

	@Test
	public void backOnTheSettingsListOrMoreScreenHandsBackToHome() throws Exception {
		for (Activity screen : new Activity[] { Robolectric.buildActivity(SettingActivity.class).setup().get(),
				Robolectric.buildActivity(MoreActivity.class).setup().get() }) {
			screen.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN,
					android.view.KeyEvent.KEYCODE_BACK));
			List<Intent> sent = shadowOf(screen.getApplication()).getBroadcastIntents();
			assertEquals("change_activity", sent.get(sent.size() - 1).getStringExtra("action_type"));
			assertFalse(screen.isFinishing());
		}
	}

	@Test
	public void userOpensStatisticsNoticesAndAccountPages() throws Exception {
		AccountEndpoints.addAccount("gh3003", "secret3");
		logIn("gh3003", "secret3");
		SettingActivity more = Robolectric.buildActivity(SettingActivity.class).setup().get();
		more.findViewById(R.id.pageview_setting_worknote_layout).performClick();
		assertTrue(shows(more, R.id.worknote_today_btn));
		more.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN,
				android.view.KeyEvent.KEYCODE_BACK));
		more.findViewById(R.id.pageview_setting_notice_layout).performClick(); // home has no notices: the empty page
		List<Intent> sent = shadowOf(more.getApplication()).getBroadcastIntents();
		assertEquals(more.getString(R.string.title_notice), sent.get(sent.size() - 1).getStringExtra("action_value"));
		assertTrue(more.findViewById(R.id.notice_webview) == null && more.findViewById(R.id.page_notice_listview) == null);
		more.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN,
				android.view.KeyEvent.KEYCODE_BACK));
		more.findViewById(R.id.pageview_setting_account_layout).performClick(); // points and exchange: the wap page, signed
		android.webkit.WebView page = (android.webkit.WebView) more.findViewById(R.id.notice_webview);
		assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/match/wap/index.jsp"));
		assertEquals("gh3003", shadowOf(page).getLastAdditionalHttpHeaders().get("aunm"));
		shadowOf(page).pushEntryToHistory(page.getUrl());
		shadowOf(page).pushEntryToHistory(page.getUrl() + "?p=2"); // a link on the page; BACK steps back on the page, which stays
		more.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN,
				android.view.KeyEvent.KEYCODE_BACK));
		assertEquals(1, shadowOf(page).getGoBackInvocations());
		assertFalse(shadowOf(page).wasDestroyCalled());
	}

	@Test
	public void workNotesSearchListsTheInstallsOfThePickedDates() throws Exception {
		AccountEndpoints.addAccount("gh3004", "secret5");
		logIn("gh3004", "secret5");
		String user = unnamed.RunningConfig.getInstance().getAuid();
		stubs.WorkLogQuery.add(user, "2025-03-03 23:59:00", "10", "地图", "18600000001", "false");
		stubs.WorkLogQuery.add(user, "2025-03-04 00:00:00", "12", "微信", "18600000002", "false");
		stubs.WorkLogQuery.add(user, "2025-03-05 23:30:00", "20", "新闻", "18600000003", "true");
		stubs.WorkLogQuery.add(user, "2025-03-06 00:00:00", "10", "音乐", "18600000004", "false");
		SettingActivity more = Robolectric.buildActivity(SettingActivity.class).setup().get();
		more.findViewById(R.id.pageview_setting_worknote_layout).performClick();
		assertTrue(shows(more, R.id.worknote_time_btn));
		final ListView notes = (ListView) more.findViewById(R.id.worknote_note_lv);
		assertTrue(StartApp.settle(() -> notes.getAdapter() != null)); // today's list first
		more.findViewById(R.id.worknote_time_btn).performClick();
		assertTrue(shows(more, R.id.worknote_time_search_btn));
		int[] pickers = { R.id.worknote_time_begin_btn, R.id.worknote_time_end_btn };
		for (int i = 0; i < 2; i++) {
			more.findViewById(pickers[i]).performClick();
			android.app.DatePickerDialog picker = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
			picker.updateDate(2025, 2, 4 + i);
			picker.getButton(android.app.DatePickerDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("2025-03-05", ((TextView) more.findViewById(R.id.worknote_time_end_btn)).getText().toString());
		more.findViewById(R.id.worknote_time_search_btn).performClick();
		assertTrue(StartApp.settle(() -> notes.getAdapter().getCount() - notes.getFooterViewsCount() == 2));
		assertEquals("2025-03-04 18600000002 微信 OTG 成功", row(notes, 0));
		assertEquals("2025-03-05 18600000003 新闻 USB 失败", row(notes, 1));
		more.findViewById(R.id.worknote_today_btn).performClick(); // back to today, then to the dates again
		shadowOf(Looper.getMainLooper()).idle();
		more.findViewById(R.id.worknote_time_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, notes.getFooterViewsCount());
	}

	@Test
	public void withTheServerTenMinutesPastMidnightTheUploadAndTodaysNotesKeepTheServersDay() throws Exception {
		java.util.TimeZone zone = java.util.TimeZone.getDefault();
		long now = System.currentTimeMillis() % (24 * 3600 * 1000L); // here 23:54, on the server (ten minutes ahead) 00:04
		java.util.TimeZone.setDefault(new java.util.SimpleTimeZone((int) ((23 * 60 + 54) * 60000L - now), "test"));
		try {
			AccountEndpoints.addAccount("gh3006", "secret6");
			HomePageActivity home = com.telnolia.and.quametor.fragment.ShareTabTest.toHome();
			home.findViewById(R.id.main_jingpin_btn).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			Activity login = StartApp.next(home);
			logIn(login, "gh3006", "secret6");
			HomePageActivity again = (HomePageActivity) StartApp.next(login);
			com.telnolia.and.quametor.system.SystemJobsTest.recordInstall(again, "atlas"); // installed 23:54 here: the server's yesterday
			again.findViewById(R.id.main_gengduo_btn).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			Activity more = again.getLocalActivityManager().getCurrentActivity();
			more.findViewById(R.id.pageview_setting_updataworknote_layout).performClick();
			assertTrue(StartApp.settle(() -> stubs.WorkloadEndpoints.RECEIVED.contains("atlas")));
			assertTrue(StartApp.settle(() -> unnamed.ServerClock.getInstance().now() > System.currentTimeMillis() + 300000)); // synced at its first use
			more.findViewById(R.id.pageview_setting_worknote_layout).performClick();
			assertTrue(shows(more, R.id.worknote_today_time_tv));
			assertEquals(new java.text.SimpleDateFormat("yyyy年MM月dd日").format(new java.util.Date(System.currentTimeMillis() + 600000)),
					((TextView) more.findViewById(R.id.worknote_today_time_tv)).getText().toString());
			ListView notes = (ListView) more.findViewById(R.id.worknote_note_lv);
			assertTrue(StartApp.settle(() -> notes.getAdapter() != null));
			assertEquals(0, notes.getAdapter().getCount()); // today, on the server, nothing is installed yet
		} finally {
			java.util.TimeZone.setDefault(zone);
		}
	}

	private static String row(ListView list, int position) {
		android.view.View row = list.getAdapter().getView(position, null, list);
		StringBuilder text = new StringBuilder();
		for (int id : new int[] { R.id.view_item_note_time_tv, R.id.view_item_note_phone_tv, R.id.view_item_note_app_tv,
				R.id.view_item_note_type_tv, R.id.view_item_note_result_tv })
			text.append(text.length() == 0 ? "" : " ").append(((TextView) row.findViewById(id)).getText());
		return text.toString();
	}

	@Test
	public void workloadRowUploadsTheWaitingRecords() throws Exception {
		SettingActivity more = Robolectric.buildActivity(SettingActivity.class).setup().get();
		while (!unnamed.WorkNoteDao.loadInstalledApps(more).isEmpty()) // what other runs left on the card goes first
			unnamed.ReportHelper.reportWorkCount(more);
		more.findViewById(R.id.pageview_setting_updataworknote_layout).performClick();
		assertEquals("暂无工作量可提交", ShadowToast.getTextOfLatestToast());
		com.telnolia.and.quametor.system.SystemJobsTest.recordInstall(more, "clock");
		more = Robolectric.buildActivity(SettingActivity.class).setup().get();
		final TextView count = (TextView) more.findViewById(R.id.setting_uploadworknote_tv);
		assertEquals("[1条]", count.getText().toString());
		more.findViewById(R.id.pageview_setting_updataworknote_layout).performClick();
		assertTrue(StartApp.settle(() -> count.getVisibility() == android.view.View.GONE));
		assertTrue(stubs.WorkloadEndpoints.RECEIVED.contains("clock"));
	}

	@Test
	public void updateRowOffersANewerReleaseAndLaterCloses() throws Exception {
		stubs.UpdateCheck.publish("9", "3.0", "http://127.0.0.1/files/quametor-9.apk", "修复问题$更快&amp;稳定");
		try {
			clearResponseCache(); // an update reply an earlier check kept
			SettingActivity more = Robolectric.buildActivity(SettingActivity.class).setup().get();
			more.findViewById(R.id.pageview_setting_update_layout).performClick();
			assertTrue(StartApp.settle(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof unnamed.UpdateDialog));
			android.app.Dialog update = org.robolectric.shadows.ShadowDialog.getLatestDialog();
			assertEquals("修复问题\n更快&稳定", ((TextView) update.findViewById(R.id.update_desc_tv)).getText().toString());
			update.findViewById(R.id.dialog_update_cancel_btn).performClick();
			assertFalse(update.isShowing());
		} finally {
			stubs.UpdateCheck.publish(null, null, null, null);
			clearResponseCache();
		}
	}

	private static void clearResponseCache() {
		String dir = unnamed.StorageHelper.getCacheDirPath();
		java.io.File[] kept = dir == null ? null : new java.io.File(dir).listFiles();
		for (int i = 0; kept != null && i < kept.length; i++)
			kept[i].delete();
	}

	@Test
	public void aKnownPhoneNumberPicksItsProvinceOnTheLoginScreen() throws Exception {
		stubs.AccountChanges.addAccount("18612340000", "secret4", "31");
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_wordid_edt)).setText("18612340000");
		assertEquals(login.getString(R.string.Login_auto_defaulttip),
				((TextView) login.findViewById(R.id.login_province_tv)).getText().toString());
		assertEquals(android.view.View.GONE, login.findViewById(R.id.login_province_sel_btn).getVisibility());
		assertTrue(StartApp.settle(() -> "上海".equals(unnamed.RunningConfig.getInstance().getAddress())));
		((EditText) login.findViewById(R.id.login_pw_edt)).setText("secret4"); // no province picked by hand
		login.findViewById(R.id.login_confirm_btn).performClick();
		assertTrue(StartApp.settle(() -> shadowOf(login).peekNextStartedActivity() != null));
		assertTrue(new LoginPrefs(login).isLoggedIn());
	}
}
