package com.telnolia.and.quametor.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.activity.FeaturedTasksTest;
import com.telnolia.and.quametor.activity.HomePageActivity;
import com.telnolia.and.quametor.activity.ShareActivity;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppDao;
import unnamed.AppListItem;
import unnamed.AppPackageItem;
import unnamed.RunningConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The share tab of a logged-in user: the store's app packages, a package's detail, custom packages made and edited. */
@RunWith(RobolectricTestRunner.class)
public class SharePkgsTest {

	private static int accounts;

	@After
	public void emptyCart() {
		if (HomePageActivity.installedApps != null)
			HomePageActivity.installedApps.clear();
	}

	/** Logged in as a new user, on the share tab with its packages loaded. */
	private static ShareActivity packages() throws Exception {
		HomePageActivity home = FeaturedTasksTest.loggedIn("pkgs" + (accounts++));
		ShareActivity share = (ShareActivity) FeaturedTasksTest.tab(home, R.id.main_fenxiang_btn);
		ShareTabTest.settle(ShareTabTest.shows(share, R.id.nessesarypkg_tv_title, "c1"));
		return share;
	}

	/** The package list's row (after its header), as the list draws it. */
	static View row(ShareActivity share, int position) {
		ListView list = (ListView) share.findViewById(R.id.page_topapp_gridview);
		return list.getAdapter().getView(position + 1, null, list);
	}

	private static View item(View root, int listId, int position) {
		ListView list = (ListView) root.findViewById(listId);
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static void click(View root, int id) {
		root.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Fragment shown(ShareActivity share, String tag) {
		Fragment pkgs = share.getSupportFragmentManager().findFragmentByTag("SharePkgsFragment");
		Fragment f = share.getSupportFragmentManager().findFragmentByTag(tag);
		return f != null ? f : pkgs.getChildFragmentManager().findFragmentByTag(tag);
	}

	private static void toast(final String text) throws Exception {
		ShareTabTest.settle(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	@Test
	public void packagesListTheStoreGroupsAndAddAWholeGroupToTheCart() throws Exception {
		ShareActivity share = packages();
		View screen = share.getWindow().getDecorView();
		assertEquals("1个应用 0.1MB", text(screen, R.id.nessesarypkg_tv_size));
		assertEquals("2个应用 0.1MB", text(screen, R.id.recommendpkg_tv_size));
		assertEquals("已下载应用", text(row(share, 0), R.id.page_top_item_name_tv));
		assertEquals("34个应用 0.4MB", text(row(share, 1), R.id.page_top_item_num_tv)); // the custom row: the phone's own apps

		click(screen, R.id.page_recommend_instal_btn);
		assertEquals(2, HomePageActivity.installedApps.size());
		assertEquals("2", text(screen, R.id.shopping_btn));
		assertEquals(share.getString(R.string.cancel), text(screen, R.id.page_recommend_instal_btn));
		click(screen, R.id.page_recommend_instal_btn);
		assertEquals(0, HomePageActivity.installedApps.size());
		assertEquals("", text(screen, R.id.shopping_btn));
		assertEquals(share.getString(R.string.shareapp), text(screen, R.id.page_recommend_instal_btn));
	}

	@Test
	public void packageDetailDownloadsAllItsAppsThenSharesTheDownloaded() throws Exception {
		ShareActivity share = packages();
		click(share.getWindow().getDecorView(), R.id.nessesarypkg_layout);
		final View detail = shown(share, "SharePkgInfoFragment").getView();
		assertEquals("c1", text(detail, R.id.pgkinfo_name_tv));
		assertEquals("1", text(detail, R.id.pkginfo_num_tv));
		assertEquals("微信", text(item(detail, R.id.page_pkginfo_listview, 0), R.id.pkgapp_title_tv));

		click(detail, R.id.add_downloaded_app_btn); // nothing downloaded yet
		assertEquals("无已下载应用", ShadowToast.getTextOfLatestToast());
		assertEquals(0, HomePageActivity.installedApps.size());

		click(detail, R.id.download_all_btn); // each app's address asked, then handed to the download service
		ShareTabTest.settle(new Callable<Boolean>() {
			public Boolean call() {
				return AppDao.hasDownloadedVersion("1101") && !detail.findViewById(R.id.download_all_btn).isEnabled();
			}
		});
		assertEquals(share.getString(R.string.downloaded_all), text(detail, R.id.download_all_btn));

		click(detail, R.id.add_downloaded_app_btn); // one press adds them
		assertEquals(1, HomePageActivity.installedApps.size());
		assertEquals("1101", HomePageActivity.installedApps.get(0).appVersion);
		assertEquals("取消全部已下载", text(detail, R.id.add_downloaded_app_btn));
		click(detail, R.id.add_downloaded_app_btn);
		assertEquals(0, HomePageActivity.installedApps.size());
		assertEquals("分享全部已下载", text(detail, R.id.add_downloaded_app_btn));

		click(detail, R.id.add_downloaded_app_btn); // opened again with them in the cart: one press each way
		ShareTabTest.back(share);
		click(share.getWindow().getDecorView(), R.id.nessesarypkg_layout);
		View again = shown(share, "SharePkgInfoFragment").getView();
		assertEquals("取消全部已下载", text(again, R.id.add_downloaded_app_btn));
		click(again, R.id.add_downloaded_app_btn);
		assertEquals(0, HomePageActivity.installedApps.size());
		click(again, R.id.add_downloaded_app_btn);
		assertEquals(1, HomePageActivity.installedApps.size());
	}

	@Test
	public void customPackageIsMadeFromTickedAppsThenRenamedCutAndDeleted() throws Exception {
		ShareActivity share = packages();
		row(share, 1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View create = shown(share, "CreatPkgFragment").getView();
		assertEquals("34", text(create, R.id.pgkinfo_totalnum_tv));
		click(create, R.id.pgkinfo_savepkg_btnv);
		assertEquals("您还没有选择应用", ShadowToast.getTextOfLatestToast());
		item(create, R.id.page_pkginfo_listview, 0).findViewById(R.id.page_pkginfo_select_cx).performClick();
		item(create, R.id.page_pkginfo_listview, 1).findViewById(R.id.page_pkginfo_select_cx).performClick();
		assertEquals("2", text(create, R.id.pkginfo_num_tv));
		click(create, R.id.pgkinfo_savepkg_btnv);
		Dialog name = ShadowDialog.getLatestDialog();
		((EditText) name.findViewById(R.id.dialog_addpkg_name_edt)).setText("常用");
		name.findViewById(R.id.dialog_addpkg_ok_btn).performClick();
		toast("创建成功");
		assertEquals(1, AppDao.getCustomPkgs(RunningConfig.getInstance().getAuid()).size());
		quiet();
		assertEquals("常用", text(row(share, 4), R.id.page_top_item_name_tv)); // after the custom row and the two zones

		// its detail offers the edit; the edit renames it
		later();
		row(share, 4).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View detail = shown(share, "SharePkgInfoFragment").getView();
		assertEquals("2", text(detail, R.id.pkginfo_num_tv));
		assertEquals("编辑本包", text(detail, R.id.add_downloaded_app_btn));
		click(detail, R.id.add_downloaded_app_btn);
		View edit = shown(share, "EditCustomPkgFragment").getView();
		assertEquals("常用", text(edit, R.id.pgkinfo_totalnum_tv));
		click(edit, R.id.rename_pkg_btn);
		Dialog rename = ShadowDialog.getLatestDialog();
		((EditText) rename.findViewById(R.id.dialog_addpkg_name_edt)).setText("常用2");
		rename.findViewById(R.id.dialog_addpkg_ok_btn).performClick();
		toast("重命名成功");
		assertEquals("常用2", text(edit, R.id.pgkinfo_totalnum_tv));
		assertEquals("常用2", AppDao.getCustomPkgs(RunningConfig.getInstance().getAuid()).get(0).getPackageName());

		// at least one app stays; then one of the two is taken out
		for (int i = 0; i < 2; i++)
			item(edit, R.id.page_pkginfo_listview, i).findViewById(R.id.page_pkginfo_select_cx).performClick();
		click(edit, R.id.save_pkg_btn);
		assertEquals("请保留最少一个应用", ShadowToast.getTextOfLatestToast());
		item(edit, R.id.page_pkginfo_listview, 1).findViewById(R.id.page_pkginfo_select_cx).performClick();
		click(edit, R.id.save_pkg_btn);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		toast("保存成功");
		quiet();
		AppPackageItem saved = AppDao.getCustomPkgs(RunningConfig.getInstance().getAuid()).get(0);
		assertEquals(1, saved.getAppItems().size());
		assertEquals("地图导航", saved.getAppItems().get(0).getAppName());
		assertEquals("1", text(detail, R.id.pkginfo_num_tv));
		assertEquals("常用2", text(detail, R.id.pgkinfo_name_tv));

		// deleted from the edit: gone from the list
		later();
		click(detail, R.id.add_downloaded_app_btn);
		click(shown(share, "EditCustomPkgFragment").getView(), R.id.delete_pkg_btn);
		AlertDialog delete = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("即将删除自组包:常用2", String.valueOf(shadowOf(delete).getMessage()));
		delete.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		toast("删除成功");
		quiet();
		assertEquals(0, AppDao.countCustomPkgs(RunningConfig.getInstance().getAuid()));
		assertTrue(shown(share, "SharePkgInfoFragment") == null);
		assertEquals(5, ((ListView) share.findViewById(R.id.page_topapp_gridview)).getAdapter().getCount()); // the header and four rows
	}

	@Test
	public void tenCustomPackagesAreTheLimit() throws Exception {
		ShareActivity share = packages();
		for (int i = 0; i < 10; i++) {
			AppPackageItem pkg = new AppPackageItem();
			pkg.setPackageId(i + 1);
			pkg.setPackageName("包" + i);
			pkg.setAppItems(new java.util.ArrayList<AppListItem>());
			AppDao.saveCustomPkg(pkg, RunningConfig.getInstance().getAuid());
		}
		row(share, 1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("自组包数量已达上限", ShadowToast.getTextOfLatestToast());
		assertTrue(shown(share, "CreatPkgFragment") == null);
	}

	/** Until no loading dialog shows (the list's reload, a save). */
	private static void quiet() throws Exception {
		ShareTabTest.settle(new Callable<Boolean>() {
			public Boolean call() {
				for (Dialog d : ShadowDialog.getShownDialogs())
					if (d.isShowing() && d.findViewById(R.id.dialog_loading_content_tv) != null)
						return false;
				return true;
			}
		});
	}

	/** A second later (taps within a second count once). */
	private static void later() throws Exception {
		Thread.sleep(1100);
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
	}
}
