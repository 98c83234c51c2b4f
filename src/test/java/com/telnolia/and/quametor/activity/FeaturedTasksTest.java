package com.telnolia.and.quametor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.fragment.WoProfitFragment;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import stubs.AccountEndpoints;
import stubs.StartApp;
import stubs.TaskEndpoints;
import unnamed.ApiUrls;
import unnamed.RestDiamondsApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The featured tab's task screens (task apps, diamonds, daily sign-in, new-user tasks), data usage and exchange. */
@RunWith(RobolectricTestRunner.class)
public class FeaturedTasksTest {

	private static int accounts;

	/** From the launcher to the home screen, then logged in as a new user through the login the featured tab opens. */
	public static HomePageActivity loggedIn(String user) throws Exception {
		Activity loading = StartApp.launch();
		StartApp.awaitDialogOrNext(loading, true);
		ViewPager pages = StartApp.helpPages(loading);
		pages.setCurrentItem(2);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		loading.findViewById(R.id.introduce_enter_button).performClick();
		StartApp.awaitDialogOrNext(loading, false).findViewById(android.R.id.button2).performClick();
		StartApp.awaitDialogOrNext(loading, false);
		HomePageActivity home = (HomePageActivity) StartApp.next(loading);
		home.findViewById(R.id.main_jingpin_btn).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		AccountEndpoints.addAccount(user, "secret");
		Activity login = StartApp.next(home);
		AccountSettingsTest.logIn(login, user, "secret");
		return (HomePageActivity) StartApp.next(login);
	}

	static boolean settle(Callable<Boolean> condition) throws Exception {
		return StartApp.settle(condition);
	}

	public static Activity tab(HomePageActivity home, int button) {
		home.findViewById(button).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return home.getLocalActivityManager().getCurrentActivity();
	}

	static Callable<Boolean> shows(final Activity screen, final int id, final String text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				TextView view = (TextView) screen.findViewById(id);
				return view != null && view.isShown() && view.getText().toString().contains(text);
			}
		};
	}

	static Callable<Boolean> toast(final String text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		};
	}

	private static HomePageActivity home;

	private static ClassicActivity featured(String user) throws Exception {
		home = loggedIn(user + (accounts++));
		return (ClassicActivity) tab(home, R.id.main_jingpin_btn);
	}

	@Test
	public void featuredTabListsTheTaskAppsAndTheDiamonds() throws Exception {
		ClassicActivity classic = featured("tasks");
		final WoProfitFragment profit = ClassicActivity.getProfitFragment(classic);
		assertTrue(settle(new Callable<Boolean>() {
			public Boolean call() {
				return WoProfitFragment.getMainTasks(profit).size() == 2;
			}
		}));
		assertEquals("微信", WoProfitFragment.getMainTasks(profit).get(0).getAppName());
		assertTrue(settle(shows(classic, R.id.woprofit_canusercoin_tv, "剩余未导钻石：0钻石")));
		ListView list = (ListView) classic.findViewById(R.id.woprofit_main_lv);
		assertEquals(3, list.getAdapter().getCount()); // the header and the two apps
	}

	@Test
	public void taskListUnreachableShowsTheRefreshTipThatReloadsIt() throws Exception {
		HomePageActivity home = loggedIn("offline" + (accounts++));
		stubs.AppServer.stop();
		ClassicActivity classic;
		try {
			classic = (ClassicActivity) tab(home, R.id.main_jingpin_btn);
			assertTrue(settle(shows(classic, R.id.woprofit_maintips_tv, "暂无应用数据,轻触刷新")));
		} finally {
			stubs.AppServer.start();
		}
		classic.findViewById(R.id.woprofit_maintips_tv).performClick();
		final WoProfitFragment profit = ClassicActivity.getProfitFragment(classic);
		assertTrue(settle(new Callable<Boolean>() {
			public Boolean call() {
				return WoProfitFragment.getMainTasks(profit).size() == 2;
			}
		}));
		assertTrue(!classic.findViewById(R.id.woprofit_maintips_tv).isShown());
	}

	@Test
	public void taskAppRunForAMinuteSignsInAndPaysItsDiamonds() throws Exception {
		ClassicActivity classic = featured("runner");
		final WoProfitFragment profit = ClassicActivity.getProfitFragment(classic);
		PackageInfo chat = new PackageInfo();
		chat.packageName = "com.example.chat";
		ShadowPackageManager pm = shadowOf(classic.getPackageManager());
		pm.installPackage(chat);
		ComponentName main = new ComponentName(chat.packageName, chat.packageName + ".Main");
		pm.addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(main, launcher);
		assertTrue(settle(new Callable<Boolean>() {
			public Boolean call() {
				return WoProfitFragment.getMainTasks(profit).size() == 2;
			}
		}));
		ListView list = (ListView) classic.findViewById(R.id.woprofit_main_lv);
		Button row = (Button) list.getAdapter().getView(1, null, list).findViewById(R.id.woprofitapp_item_right_btn);
		assertEquals("立刻签到", row.getText().toString());
		for (long run : new long[] { 30, 61 }) { // too short a run first: the code asks for another
			row.performClick();
			assertEquals(main, shadowOf(classic).getNextStartedActivity().getComponent());
			home.getLocalActivityManager().dispatchPause(false); // the app runs in front of home
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(run));
			home.getLocalActivityManager().dispatchResume();
			if (run < 60)
				assertEquals("应用签到时间不够60秒，需再次签到！", ShadowToast.getTextOfLatestToast());
		}
		// Not the toast: it counts against the total that onResume's own refresh may have raised first.
		assertTrue(settle(shows(classic, R.id.woprofit_canusercoin_tv, "剩余未导钻石：30钻石")));
		assertTrue(settle(new Callable<Boolean>() {
			public Boolean call() {
				return WoProfitFragment.getMainTasks(profit).get(0).getDayStatus() == 1;
			}
		}));
		View done = list.getAdapter().getView(1, null, list);
		assertEquals("打开", ((Button) done.findViewById(R.id.woprofitapp_item_right_btn)).getText().toString());
		done.performClick(); // the task's page: its steps, the run of today done
		assertEquals(2, profit.getDisplayedPage());
		final ViewGroup steps = (ViewGroup) classic.findViewById(R.id.woprofit_apptask_lv);
		assertTrue(settle(new Callable<Boolean>() {
			public Boolean call() {
				return steps.getChildCount() == 2;
			}
		}));
		assertEquals("安装微信", ((TextView) steps.getChildAt(0).findViewById(R.id.woprofittask_item_middle_tv)).getText().toString());
		assertEquals("运行微信一分钟", ((TextView) steps.getChildAt(1).findViewById(R.id.woprofittask_item_middle_tv)).getText().toString());
		assertEquals(classic.getResources().getColor(R.color.green),
				((TextView) steps.getChildAt(1).findViewById(R.id.woprofittask_item_right_tv)).getCurrentTextColor());
	}

	@Test
	public void taskCenterSplitsTheInstalledTasksFromTheFinishedOnes() throws Exception {
		PackageInfo maps = new PackageInfo();
		maps.packageName = "com.example.maps";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(maps);
		ClassicActivity classic = featured("center");
		final WoProfitFragment profit = ClassicActivity.getProfitFragment(classic);
		assertTrue(settle(new Callable<Boolean>() {
			public Boolean call() {
				return WoProfitFragment.getMainTasks(profit).size() == 2;
			}
		}));
		classic.findViewById(R.id.woprofit_taskcenter_view).performClick();
		assertEquals(1, profit.getDisplayedPage());
		ListView center = (ListView) classic.findViewById(R.id.taskcenter_main_lv);
		assertEquals(1, center.getAdapter().getCount()); // downloading tab: the installed, unfinished task
		assertEquals("地图导航", ((TextView) center.getAdapter().getView(0, null, center).findViewById(R.id.woprofitapp_item_title_tv)).getText().toString());
		classic.findViewById(R.id.taskcenter_finishtb_tv).performClick();
		assertEquals(0, center.getAdapter().getCount());
		classic.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(0, profit.getDisplayedPage());
	}

	@Test
	public void dailySignInPaysTheDayOnceAndCountsIt() throws Exception {
		ClassicActivity classic = featured("signer");
		classic.findViewById(R.id.woprofit_daytask_view).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(settle(shows(classic, R.id.woprofit_sign_btn, "签到领钻石")));
		assertTrue(settle(shows(classic, R.id.woprofit_title_tv, "已连续签到0天")));
		classic.findViewById(R.id.woprofit_sign_btn).performClick();
		assertTrue(settle(toast("签到成功,领取5钻石")));
		assertTrue(settle(shows(classic, R.id.woprofit_sign_btn, "已签到")));
		assertTrue(settle(shows(classic, R.id.woprofit_title_tv, "已连续签到1天")));
		assertTrue(!classic.findViewById(R.id.woprofit_sign_btn).isClickable()); // signed today: the button is off
	}

	@Test
	public void newUserTaskClaimsItsRewardOnceThenRefusesARepeat() throws Exception {
		ClassicActivity classic = featured("newbie");
		classic.findViewById(R.id.woprofit_newtask_view).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(settle(new Callable<Boolean>() {
			public Boolean call() {
				Dialog d = ShadowDialog.getLatestDialog();
				return d == null || !d.isShowing();
			}
		}));
		classic.findViewById(R.id.woprofitnewlist_layout1).performClick();
		assertTrue(settle(shows(classic, R.id.woprofit_taskinfocode_tv, "奖励钻石:50")));
		Button claim = (Button) classic.findViewById(R.id.woprofit_taskinfocontrl_btn);
		assertEquals("领取钻石", claim.getText().toString());
		claim.performClick();
		assertTrue(settle(toast("成功获得50钻石")));
		classic.findViewById(R.id.woprofitnewlist_layout1).performClick();
		classic.findViewById(R.id.woprofit_taskinfocontrl_btn).performClick();
		assertTrue(settle(new Callable<Boolean>() {
			public Boolean call() {
				Dialog d = ShadowDialog.getLatestDialog();
				TextView message = d == null ? null : (TextView) d.findViewById(android.R.id.message);
				return d.isShowing() && message != null && "请勿重复提交任务".equals(message.getText().toString());
			}
		}));
	}

	@Test
	public void newUserInstallTasksDownloadAndInstallTheirAppAndReportAGroupAllInstalled() throws Exception {
		final ClassicActivity classic = featured("installer");
		for (String pkg : new String[] { "com.example.chat", "com.example.maps" }) { // the hot apps are on the phone
			PackageInfo info = new PackageInfo();
			info.packageName = pkg;
			shadowOf(classic.getPackageManager()).installPackage(info);
		}
		classic.findViewById(R.id.woprofit_newtask_view).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		classic.findViewById(R.id.woprofitnewlist_layout4).performClick(); // install the operator's game
		assertTrue(settle(shows(classic, R.id.woprofit_woappname_tv, "游戏1")));
		final Button control = (Button) classic.findViewById(R.id.woprofit_wocontrl_btn);
		assertEquals("下载", control.getText().toString());
		control.performClick(); // its download address, then the download
		assertTrue(settle(shows(classic, R.id.woprofit_wocontrl_btn, "安装")));
		control.performClick();
		Intent install = shadowOf(classic).getNextStartedActivity(); // the installer
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getData().getPath().endsWith("/QUAMETOR/DOWNLOAD/1201.apk"));
		home.getLocalActivityManager().dispatchPause(false);
		PackageInfo game = new PackageInfo();
		game.packageName = "com.example.game1";
		shadowOf(classic.getPackageManager()).installPackage(game);
		home.getLocalActivityManager().dispatchResume(); // back from the installer: the task is submitted
		assertTrue(settle(toast("成功获得30钻石")));
		classic.findViewById(R.id.woprofitnewlist_layout5).performClick(); // install a hot app: both are installed
		final ListView apps = (ListView) classic.findViewById(R.id.woprofit_newtask_app_lv);
		assertTrue(settle(new Callable<Boolean>() {
			public Boolean call() {
				return apps.getAdapter().getCount() == 2 && new RestDiamondsApi().queryRestDiamonds()[0] == 50;
			}
		}));
	}

	@Test
	public void dataUsageTabShowsThePhonesFlow() throws Exception {
		String phone = "1861234" + (5000 + accounts++);
		TaskEndpoints.FLOW.put(phone, new double[] { 300, 700 });
		Activity traffic = tab(loggedIn(phone), R.id.main_liuliang_btn);
		assertTrue(settle(shows(traffic, R.id.flow_monthused_tv, "300.0 MB")));
		assertEquals(phone + "的流量", ((TextView) traffic.findViewById(R.id.show_logined_tv)).getText().toString());
		assertEquals("1000.0", ((TextView) traffic.findViewById(R.id.flow_month_tv)).getText().toString());
		assertEquals("700.0", ((TextView) traffic.findViewById(R.id.flow_monthremain_tv)).getText().toString());
	}

	@Test
	public void exchangeTabLoadsTheServersPageWithTheUsersParameters() throws Exception {
		String user = "trader" + (accounts++);
		Activity exchange = tab(loggedIn(user), R.id.main_duihuan_btn);
		WebView page = find((ViewGroup) exchange.getWindow().getDecorView());
		assertEquals(ApiUrls.wapIndexUrl, shadowOf(page).getLastLoadedUrl());
		assertTrue(ApiUrls.wapIndexUrl.startsWith("http://127.0.0.1:"));
		assertEquals(user, shadowOf(page).getLastAdditionalHttpHeaders().get("aunm"));
	}

	private static WebView find(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			WebView found = child instanceof WebView ? (WebView) child : child instanceof ViewGroup ? find((ViewGroup) child) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	@Test
	public void flowPackageRecommendationChecksTheNumberThenSendsIt() throws Exception {
		loggedIn("flows" + (accounts++)); // the start stores the number prefixes the server accepts
		Activity packages = Robolectric.buildActivity(FlowPackagesListActivity.class,
				new Intent().putExtra("isLocal", true)).setup().get();
		ListView list = (ListView) packages.findViewById(R.id.flow_packages_list);
		assertEquals(6, list.getAdapter().getCount());
		list.getAdapter().getView(1, null, list).findViewById(R.id.fpi_sms).performClick(); // the 10 MB package
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("发送", ((Button) dialog.findViewById(R.id.vdf_send_btn)).getText().toString());
		((EditText) dialog.findViewById(R.id.vdf_phoneNum_et)).setText("1861234");
		dialog.findViewById(R.id.vdf_send_btn).performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		((EditText) dialog.findViewById(R.id.vdf_phoneNum_et)).setText("13912345678");
		dialog.findViewById(R.id.vdf_send_btn).performClick();
		assertEquals("该号码不是联通号码", ShadowToast.getTextOfLatestToast());
		((EditText) dialog.findViewById(R.id.vdf_phoneNum_et)).setText("18612345678");
		dialog.findViewById(R.id.vdf_send_btn).performClick();
		final TextView result = (TextView) dialog.findViewById(R.id.vdf_resultTitle_tv);
		assertTrue(settle(new Callable<Boolean>() {
			public Boolean call() {
				return "推荐成功".equals(result.getText().toString());
			}
		}));
		list.getAdapter().getView(1, null, list).findViewById(R.id.fpi_buy).performClick(); // buying opens the order page
		dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.vdf_phoneNum_et)).setText("18612345678");
		dialog.findViewById(R.id.vdf_send_btn).performClick();
		Intent order = shadowOf(packages).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, order.getAction());
		assertTrue(order.getDataString().contains("name=3gbd10&"));
	}
}
