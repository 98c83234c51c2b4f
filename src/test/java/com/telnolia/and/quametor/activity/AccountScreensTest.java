package com.telnolia.and.quametor.activity;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telnolia.and.quametor.R;

import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.AccountChanges;
import stubs.AccountEndpoints;
import stubs.SendEndpoints;
import stubs.StartApp;
import unnamed.LoginPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registration (SMS code, number prefixes, the daytime window) and the forgotten password, from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

	private final TimeZone zone = TimeZone.getDefault();

	/** The login screen after the app's start has run its init (which keeps the server's number prefixes). */
	private Activity loginAfterStart() throws Exception {
		Activity loading = StartApp.launch();
		new LoginPrefs(loading).markHelpRead();
		assertTrue(StartApp.awaitDialogOrNext(loading, false) != null); // the companion prompt: init is done
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	/** Sets this machine's clock zone so that the local time is about the given hour (the window is checked in local time). */
	private static void localHour(int hour) {
		long now = System.currentTimeMillis() % (24 * 3600 * 1000L);
		TimeZone.setDefault(new SimpleTimeZone((int) (hour * 3600 * 1000L - now), "test"));
	}

	@After
	public void tearDown() {
		TimeZone.setDefault(zone);
	}

	@Before
	public void daytime() {
		localHour(12);
	}

	private static boolean until(Callable<Boolean> condition) throws Exception {
		return StartApp.settle(condition);
	}

	private static boolean toastSays(final String text) throws Exception {
		return until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Picks the first entry of the screen's province popup. */
	private static void pickFirstProvince(Activity screen) {
		ListView list = (ListView) shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.popupwindow_login_listview);
		list.getAdapter().getView(0, null, list).performClick();
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private RegisterActivity registerScreen(Activity login) throws Exception {
		login.findViewById(R.id.register_confirm_btn).performClick();
		final RegisterActivity register = (RegisterActivity) StartApp.next(login);
		assertTrue(until(() -> RegisterActivity.getProvinces(register).size() == 3)); // the server's province list
		register.findViewById(R.id.register_info_prosel_btn).performClick();
		pickFirstProvince(register);
		return register;
	}

	/** Registers the number through the first two steps (a mistyped code first); gives the screen on its success page. */
	private RegisterActivity registered(final String phone) throws Exception {
		final RegisterActivity register = registerScreen(loginAfterStart());
		assertEquals("北京", ((TextView) register.findViewById(R.id.register_info_pro_tv)).getText().toString());
		type(register, R.id.register_info_phone_edt, phone);
		type(register, R.id.register_info_pw_edt, "secret12");
		type(register, R.id.register_info_repw_edt, "secret12");
		assertTrue(until(() -> { // next, once the server has checked the number as it was typed
			register.findViewById(R.id.register_info_next_btn).performClick();
			return register.findViewById(R.id.register_validata_phone_tv) != null;
		}));
		assertEquals(phone, ((TextView) register.findViewById(R.id.register_validata_phone_tv)).getText().toString());

		SendEndpoints.inbox.remove(phone);
		register.findViewById(R.id.register_validata_getcode_btn).performClick();
		assertTrue(until(() -> SendEndpoints.inbox.containsKey(phone)));
		String code = SendEndpoints.inbox.get(phone);
		type(register, R.id.register_validata_code_edt, "9" + code); // a mistyped code
		register.findViewById(R.id.register_validata_next_btn).performClick();
		assertEquals(register.getString(R.string.tips_sms_erro), ShadowToast.getTextOfLatestToast());
		type(register, R.id.register_validata_code_edt, code);
		register.findViewById(R.id.register_validata_next_btn).performClick();
		assertTrue(until(() -> register.findViewById(R.id.register_startgetpoint) != null));
		assertFalse(AccountChanges.QUERIES.toString().contains("secret12")); // the password goes in the body
		return register;
	}

	@Test
	public void registersWithTheSmsCodeThenStartsEarningLoggedIn() throws Exception {
		final RegisterActivity register = registered("13012345678");
		register.findViewById(R.id.register_startgetpoint).performClick(); // log in with the new account, on to home
		assertTrue(until(() -> shadowOf(register).peekNextStartedActivity() != null));
		assertEquals(HomePageActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
		assertTrue(new LoginPrefs(register).isLoggedIn());
	}

	@Test
	public void registeredUserAddsTheirChannelThenLogsIn() throws Exception {
		final RegisterActivity register = registered("13212345678");
		register.findViewById(R.id.register_addqudaoxinxi).performClick();
		register.findViewById(R.id.channel_ok_btn).performClick();
		assertEquals("请先选择地市", ShadowToast.getTextOfLatestToast());
		int[] pickers = { R.id.register_info_citysel_btn, R.id.register_info_qusel_btn, R.id.register_info_xiangsel_btn };
		for (int picker : pickers) { // each level's list comes from the server, below the one picked before
			final android.widget.PopupWindow before = shadowOf(register.getApplication()).getLatestPopupWindow();
			register.findViewById(picker).performClick();
			assertTrue(until(() -> shadowOf(register.getApplication()).getLatestPopupWindow() != before
					&& shadowOf(register.getApplication()).getLatestPopupWindow().isShowing()));
			pickFirstProvince(register);
		}
		assertEquals("1-1", ((TextView) register.findViewById(R.id.register_info_city_tv)).getText().toString());
		assertEquals("111-1", ((TextView) register.findViewById(R.id.register_info_xiang_tv)).getText().toString());
		register.findViewById(R.id.channel_ok_btn).performClick(); // not yet logged in: logs in, then sends the channel
		assertTrue(until(() -> AccountChanges.CHANNELS.containsKey("13212345678")));
		assertEquals("11/111/1111", AccountChanges.CHANNELS.get("13212345678"));
		assertTrue(until(() -> shadowOf(register).peekNextStartedActivity() != null));
		assertEquals(HomePageActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void registrationRefusesOtherPrefixesKnownNumbersAndTheNightWindow() throws Exception {
		Activity login = loginAfterStart();
		RegisterActivity register = registerScreen(login);
		type(register, R.id.register_info_pw_edt, "secret12");
		type(register, R.id.register_info_repw_edt, "secret12");
		type(register, R.id.register_info_phone_edt, "17712345678"); // 177 is not among the server's prefixes
		register.findViewById(R.id.register_info_next_btn).performClick();
		assertEquals(register.getString(R.string.tips_phone_erro), ShadowToast.getTextOfLatestToast());

		AccountEndpoints.addAccount("13112345678", "secret12");
		type(register, R.id.register_info_phone_edt, "13112345678"); // checked with the server as it is typed
		assertTrue(toastSays(register.getString(R.string.tips_phonenum_isregistered)));
		register.findViewById(R.id.register_info_next_btn).performClick();
		assertTrue(register.findViewById(R.id.register_validata_getcode_btn) == null); // still on the first step

		localHour(3); // registration is closed from midnight to nine
		login.findViewById(R.id.register_confirm_btn).performClick();
		assertEquals("服务器正在维护", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
		final String phone = "18612345678";
		AccountEndpoints.addAccount(phone, "oldpass1");
		Activity login = loginAfterStart();
		login.findViewById(R.id.login_forgetpw_tv).performClick();
		final ForgetPwActivity forget = (ForgetPwActivity) StartApp.next(login);
		type(forget, R.id.forgetpw_validata_phone_edt, phone);
		SendEndpoints.inbox.remove(phone);
		forget.findViewById(R.id.forgetpw_validata_getcode_btn).performClick();
		assertTrue(until(() -> SendEndpoints.inbox.containsKey(phone)));
		type(forget, R.id.forgetpw_validata_code_edt, SendEndpoints.inbox.get(phone));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		forget.findViewById(R.id.forgetpw_validata_next_btn).performClick();
		type(forget, R.id.forgetpw_pw_edt, "newpass1");
		type(forget, R.id.forgetpw_repw_edt, "newpass1");
		forget.findViewById(R.id.forgetpw_info_reset_btn).performClick();
		assertTrue(until(() -> forget.findViewById(R.id.forget_success_pw_tv) != null));
		assertEquals(phone, ((TextView) forget.findViewById(R.id.forget_success_workid_tv)).getText().toString());
		assertEquals("newpass1", ((TextView) forget.findViewById(R.id.forget_success_pw_tv)).getText().toString());
		assertFalse(AccountChanges.QUERIES.toString().contains("newpass1"));
		AccountSettingsTest.logIn(phone, "newpass1");
	}

	/** Types a password with an inner space: the field takes the space out, with the code's toast. */
	private static void refusesASpace(Activity screen, int field) {
		ShadowToast.reset();
		type(screen, field, "ab cd");
		assertEquals("abcd", ((EditText) screen.findViewById(field)).getText().toString());
		assertEquals("密码不能包含空格", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void eachPasswordFieldTakesOutASpaceFromLoginToChangePassword() throws Exception {
		final String phone = "18612345679";
		AccountEndpoints.addAccount(phone, "secret12");
		HomePageActivity home = com.telnolia.and.quametor.fragment.ShareTabTest.toHome();
		home.findViewById(R.id.main_title_login_btn).performClick();
		Activity login = StartApp.next(home);
		refusesASpace(login, R.id.login_pw_edt);
		login.findViewById(R.id.register_confirm_btn).performClick();
		refusesASpace(StartApp.next(login), R.id.register_info_pw_edt);
		login.findViewById(R.id.login_forgetpw_tv).performClick();
		ForgetPwActivity forget = (ForgetPwActivity) StartApp.next(login);
		type(forget, R.id.forgetpw_validata_phone_edt, phone);
		forget.findViewById(R.id.forgetpw_validata_getcode_btn).performClick();
		assertTrue(until(() -> SendEndpoints.inbox.containsKey(phone)));
		type(forget, R.id.forgetpw_validata_code_edt, SendEndpoints.inbox.get(phone));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		forget.findViewById(R.id.forgetpw_validata_next_btn).performClick();
		refusesASpace(forget, R.id.forgetpw_pw_edt);

		AccountSettingsTest.logIn(login, phone, "secret12"); // the change of password is the user centre's
		HomePageActivity again = (HomePageActivity) StartApp.next(login);
		again.findViewById(R.id.main_gengduo_btn).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Activity more = again.getLocalActivityManager().getCurrentActivity();
		more.findViewById(R.id.pageview_setting_userinfo_layout).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		more.findViewById(R.id.usercenter_resetpw_btn).performClick();
		assertTrue(until(() -> more.findViewById(R.id.resetpw_newpw_edt) != null));
		refusesASpace(more, R.id.resetpw_newpw_edt);
	}

	@Test
	public void anUnknownNumberGetsNoCode() throws Exception {
		Activity login = loginAfterStart();
		login.findViewById(R.id.login_forgetpw_tv).performClick();
		ForgetPwActivity forget = (ForgetPwActivity) StartApp.next(login);
		type(forget, R.id.forgetpw_validata_phone_edt, "15512345678");
		forget.findViewById(R.id.forgetpw_validata_getcode_btn).performClick();
		assertTrue(toastSays("用户未注册"));
		assertTrue(!SendEndpoints.inbox.containsKey("15512345678"));
	}
}
