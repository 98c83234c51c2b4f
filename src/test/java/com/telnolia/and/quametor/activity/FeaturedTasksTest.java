package com.telnolia.and.quametor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.fragment.WoProfitFragment;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.AccountEndpoints;
import stubs.StartApp;
import stubs.TaskEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The featured tab's task screens (task apps, diamonds, daily sign-in, new-user tasks), data usage and exchange. */
@RunWith(RobolectricTestRunner.class)
public class FeaturedTasksTest {

	private static int accounts;

	/** From the launcher to the home screen, then logged in as a new user through the login the featured tab opens. */
	static HomePageActivity loggedIn(String user) throws Exception {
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
		final Activity login = StartApp.next(home);
		login.findViewById(R.id.login_province_sel_btn).performClick();
		ListView provinces = (ListView) shadowOf(login.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.popupwindow_login_listview);
		provinces.getAdapter().getView(0, null, provinces).performClick();
		((EditText) login.findViewById(R.id.login_wordid_edt)).setText(user);
		((EditText) login.findViewById(R.id.login_pw_edt)).setText("secret");
		login.findViewById(R.id.login_confirm_btn).performClick();
		assertTrue(settle(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(login).peekNextStartedActivity() != null;
			}
		}));
		return (HomePageActivity) StartApp.next(login);
	}

	static boolean settle(Callable<Boolean> condition) throws Exception {
		return StartApp.settle(condition);
	}

	static Activity tab(HomePageActivity home, int button) {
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

	private static ClassicActivity featured(String user) throws Exception {
		return (ClassicActivity) tab(loggedIn(user + (accounts++)), R.id.main_jingpin_btn);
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
		assertEquals("天气通", WoProfitFragment.getMainTasks(profit).get(0).getAppName());
		assertTrue(settle(shows(classic, R.id.woprofit_canusercoin_tv, "剩余未导钻石：0钻石")));
		ListView list = (ListView) classic.findViewById(R.id.woprofit_main_lv);
		assertEquals(3, list.getAdapter().getCount()); // the header and the two apps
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
	public void dataUsageTabShowsThePhonesFlow() throws Exception {
		String phone = "1861234" + (5000 + accounts++);
		TaskEndpoints.FLOW.put(phone, new double[] { 300, 700 });
		Activity traffic = tab(loggedIn(phone), R.id.main_liuliang_btn);
		assertTrue(settle(shows(traffic, R.id.flow_monthused_tv, "300.0 MB")));
		assertEquals(phone + "的流量", ((TextView) traffic.findViewById(R.id.show_logined_tv)).getText().toString());
		assertEquals("1000.0", ((TextView) traffic.findViewById(R.id.flow_month_tv)).getText().toString());
		assertEquals("700.0", ((TextView) traffic.findViewById(R.id.flow_monthremain_tv)).getText().toString());
	}
}
