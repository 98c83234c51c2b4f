package com.telnolia.and.quametor.fragment;

import android.app.Activity;
import android.os.Looper;

import android.widget.EditText;
import android.widget.ListView;

import com.telnolia.and.quametor.R;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telnolia.and.quametor.activity.HomePageActivity;
import com.telnolia.and.quametor.activity.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.robolectric.shadows.ShadowToast;

import stubs.SendEndpoints;
import stubs.StartApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The store's lists reached from the share tab (more apps) and its cart, for a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class StoreListTest {

	/** Logs in through the login screen that the featured tab sends a visitor to; gives the home screen back. */
	static HomePageActivity login(HomePageActivity home) throws Exception {
		stubs.AccountEndpoints.addAccount("gh2001", "secret");
		home.findViewById(R.id.main_jingpin_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Activity login = StartApp.next(home);
		com.telnolia.and.quametor.activity.AccountSettingsTest.logIn(login, "gh2001", "secret");
		return (HomePageActivity) StartApp.next(login);
	}

	private static Activity shareTab(HomePageActivity home) throws Exception {
		home.findViewById(R.id.main_fenxiang_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return home.getLocalActivityManager().getCurrentActivity();
	}

	@Test
	public void anAppSharedFromSearchIsCountedInTheCartOpenedFromTheShareTab() throws Exception {
		HomePageActivity home = login(StoreSearchTest.openHome());
		Activity share = shareTab(home);
		share.findViewById(R.id.shopping_btn).performClick(); // nothing picked yet
		assertEquals("请选择分享文件", ShadowToast.getTextOfLatestToast());

		home.findViewById(R.id.main_appsearch_layout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		final SearchFragment search = (SearchFragment) ((SearchActivity) home.getLocalActivityManager().getCurrentActivity())
				.getSupportFragmentManager().findFragmentByTag("SearchFragment");
		search.keyEdit.setText("微信");
		search.getView().findViewById(R.id.search_confirm_btn).performClick();
		assertTrue(StoreSearchTest.until(() -> search.getDataList().size() == 1));
		Button toggle = (Button) StoreSearchTest.row(search, 0).findViewById(R.id.page_applist_share_btn);
		toggle.performClick();
		assertEquals("取消", toggle.getText().toString());
		assertEquals(1, HomePageActivity.installedApps.size());

		share = shareTab(home);
		share.findViewById(R.id.shopping_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Fragment cart = ((FragmentActivity) share).getSupportFragmentManager().findFragmentByTag("ShoppingCartFragment");
		assertEquals("1", text(cart, R.id.page_shoppingcart_top_appnum));
		assertEquals("0.10M", text(cart, R.id.page_shoppingcart_top_appsize));
		ListView rows = (ListView) cart.getView().findViewById(R.id.page_shoppingcart_apps_lv);
		View row = rows.getAdapter().getView(0, null, rows);
		assertTrue(StoreSearchTest.text(row).startsWith("微信\n"));
		button(row, "下载").performClick(); // the cart's row downloads the missing package
		final java.io.File apk = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "QUAMETOR/DOWNLOAD/1101.apk");
		assertTrue(StoreSearchTest.until(() -> apk.length() == 96000 && unnamed.AppDao.hasDownloadedVersion(1101)));
	}

	@Test
	public void moreAppsOfTheShareTabListTheirApps() throws Exception {
		HomePageActivity home = login(StoreSearchTest.openHome());
		final Activity share = shareTab(home);
		final ListView packages = (ListView) share.findViewById(R.id.page_topapp_gridview);
		final View[] more = new View[1];
		assertTrue(StartApp.settle(() -> (more[0] = row(packages, "更多应用")) != null));
		more[0].performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Fragment pkgs = ((FragmentActivity) share).getSupportFragmentManager().findFragmentByTag("SharePkgsFragment");
		final Fragment list = pkgs.getChildFragmentManager().findFragmentByTag("SharePkgInfoFragment");
		assertTrue(list instanceof AppListFragment);
		final ListView apps = (ListView) StoreSearchTest.find(list.getView(), ListView.class);
		assertTrue(StartApp.settle(() -> apps.getAdapter() != null && apps.getAdapter().getCount() >= 30));
		assertTrue(StoreSearchTest.text(apps.getAdapter().getView(0, null, apps)).startsWith("微信\n")); // the stand-in's first
	}

	/** The share tab's Apple zone (the iOS apps, under the phone check); its list, once loaded. */
	private static ListView appleZone(HomePageActivity home) throws Exception {
		final ListView packages = (ListView) shareTab(home).findViewById(R.id.page_topapp_gridview);
		final View[] zone = new View[1];
		assertTrue(StartApp.settle(() -> (zone[0] = row(packages, "苹果专区")) != null));
		zone[0].performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Fragment pkgs = ((FragmentActivity) home.getLocalActivityManager().getCurrentActivity()).getSupportFragmentManager()
				.findFragmentByTag("SharePkgsFragment");
		final ListView hot = (ListView) StoreSearchTest.find(pkgs.getChildFragmentManager().findFragmentByTag("SharePkgInfoFragment")
				.getView(), ListView.class);
		assertTrue(StartApp.settle(() -> hot.getAdapter() != null && hot.getAdapter().getCount() >= 30));
		return hot;
	}

	/** Enters the number in the zone's header and asks for a check code; gives the header once the code is sent. */
	private static View checkCodeSent(ListView zone, String phone) throws Exception {
		View header = zone.getAdapter().getView(0, null, zone);
		((EditText) header.findViewById(R.id.iosapp_phone_edt)).setText(phone);
		header.findViewById(R.id.iosapp_getphonecode_btn).performClick();
		assertTrue(StartApp.settle(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast())));
		return header;
	}

	@Test
	public void theAppleZoneTextsTheLinkOfAnIosAppToTheNumberItsCheckCodeVerified() throws Exception {
		ListView zone = appleZone(login(StoreSearchTest.openHome()));
		View header = checkCodeSent(zone, "13012345678");
		((EditText) header.findViewById(R.id.iosapp_phonecode_edt)).setText(SendEndpoints.inbox.get("13012345678"));
		header.findViewById(R.id.iosapp_validate_btn).performClick();
		assertEquals(View.VISIBLE, header.findViewById(R.id.iosapp_validata_stop_layout).getVisibility());
		assertEquals("13012345678", ((TextView) header.findViewById(R.id.iosapp_validataphone_tv)).getText().toString());

		zone.getAdapter().getView(1, null, zone).findViewById(R.id.page_applist_share_btn).performClick(); // the first app's row
		assertTrue(StartApp.settle(() -> "下载链接已发送到您的手机".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("微信: http://" + System.getProperty("quametor.host") + "/ios/101", SendEndpoints.inbox.get("13012345678"));
	}

	@Test
	public void aWrongCheckCodeLeavesTheNumberUnverifiedAndTheAppsUnsent() throws Exception {
		ListView zone = appleZone(login(StoreSearchTest.openHome()));
		View header = checkCodeSent(zone, "13012345679");
		String code = SendEndpoints.inbox.get("13012345679");
		((EditText) header.findViewById(R.id.iosapp_phonecode_edt)).setText("12345");
		header.findViewById(R.id.iosapp_validate_btn).performClick();
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, header.findViewById(R.id.iosapp_validata_start_layout).getVisibility());
		zone.getAdapter().getView(1, null, zone).findViewById(R.id.page_applist_share_btn).performClick();
		assertEquals("请先验证手机号码", ShadowToast.getTextOfLatestToast());
		assertEquals(code, SendEndpoints.inbox.get("13012345679")); // the check code stays the number's last text
	}

	private static View row(ListView list, String label) {
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (StoreSearchTest.text(row).contains(label))
				return row;
		}
		return null;
	}

	private static String text(Fragment fragment, int id) {
		return ((android.widget.TextView) fragment.getView().findViewById(id)).getText().toString();
	}

	private static View button(View view, String label) {
		if (view instanceof Button && label.equals(((Button) view).getText().toString()))
			return view;
		for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
			View found = button(((android.view.ViewGroup) view).getChildAt(i), label);
			if (found != null)
				return found;
		}
		return null;
	}
}
