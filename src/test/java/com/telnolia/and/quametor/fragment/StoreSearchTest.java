package com.telnolia.and.quametor.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.activity.HomePageActivity;
import com.telnolia.and.quametor.activity.SearchActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.StartApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The store's search screen, opened from the home screen's search bar, against the stand-in store. */
@RunWith(RobolectricTestRunner.class)
public class StoreSearchTest {

	/** From the launcher to the home screen (a first run). */
	static HomePageActivity openHome() throws Exception {
		Activity loading = StartApp.launch();
		StartApp.awaitDialogOrNext(loading, true);
		StartApp.helpPages(loading).setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		loading.findViewById(R.id.introduce_enter_button).performClick();
		Dialog companion = StartApp.awaitDialogOrNext(loading, false);
		companion.findViewById(android.R.id.button2).performClick();
		StartApp.awaitDialogOrNext(loading, false);
		return home = (HomePageActivity) StartApp.next(loading);
	}

	/** The home screen the last {@link #openHome()} reached. */
	static HomePageActivity home;

	/** The home screen's search bar: the search screen's fragment. */
	static SearchFragment openSearch() throws Exception {
		return openSearch(openHome());
	}

	static SearchFragment openSearch(HomePageActivity home) {
		home.findViewById(R.id.main_appsearch_layout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		SearchActivity search = (SearchActivity) home.getLocalActivityManager().getCurrentActivity();
		return (SearchFragment) search.getSupportFragmentManager().findFragmentByTag("SearchFragment");
	}

	static boolean until(Callable<Boolean> condition) throws Exception {
		return StartApp.settle(condition);
	}

	static int rows(SearchFragment search) {
		return search.getDataList().size();
	}

	@Test
	public void hotWordSearchListsAppsAndScrollingToTheEndLoadsTheNextPage() throws Exception {
		final SearchFragment search = openSearch();
		search.getView().findViewById(R.id.search_hot_6).performClick(); // 游戏
		assertTrue(until(() -> rows(search) == 30));
		assertEquals("游戏", ((EditText) search.getView().findViewById(R.id.search_key_edt)).getText().toString());
		ListView list = search.getTopAppList();
		View row = list.getAdapter().getView(0, null, list);
		assertTrue(((TextView) row.findViewById(R.id.page_applist_title_tv)).getText().toString().startsWith("游戏"));
		assertEquals("下载", ((Button) row.findViewWithTag("btn1201")).getText().toString());
		search.loadMore();
		assertTrue(until(() -> rows(search) == 32));
	}

	static View row(SearchFragment search, int position) {
		ListView list = search.getTopAppList();
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void typingShowsTheServersRelatedWordsTappingOneFillsTheSearchAndBackLeaves() throws Exception {
		final SearchFragment search = openSearch();
		search.keyEdit.requestFocus();
		search.keyEdit.setText("地");
		assertTrue(until(() -> search.autoCompleteList.getVisibility() == View.VISIBLE));
		android.view.KeyEvent back = new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK);
		search.getActivity().onKeyDown(android.view.KeyEvent.KEYCODE_BACK, back); // BACK first closes the words
		assertEquals(View.GONE, search.autoCompleteList.getVisibility());
		search.keyEdit.requestFocus();
		search.keyEdit.setText("地图");
		assertTrue(until(() -> search.autoCompleteList.getVisibility() == View.VISIBLE));
		ListView words = search.autoCompleteList;
		assertEquals(1, words.getAdapter().getCount());
		View word = words.getAdapter().getView(0, null, words);
		words.performItemClick(word, 0, 0);
		assertEquals("地图导航", search.keyEdit.getText().toString());
		assertEquals(View.GONE, words.getVisibility());
		search.getView().findViewById(R.id.search_confirm_btn).performClick();
		assertTrue(until(() -> rows(search) == 1));
		assertEquals("地图导航", search.getDataList().get(0).getAppName());
		search.getActivity().onKeyDown(android.view.KeyEvent.KEYCODE_BACK, back); // then leaves for the share tab
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.getLocalActivityManager().getCurrentActivity() instanceof com.telnolia.and.quametor.activity.ShareActivity);
	}

	@Test
	public void downloadButtonFetchesTheApkThroughTheServiceThenOffersInstall() throws Exception {
		final SearchFragment search = openSearch();
		search.keyEdit.setText("微信");
		search.getView().findViewById(R.id.search_confirm_btn).performClick();
		assertTrue(until(() -> rows(search) == 1));
		row(search, 0).findViewWithTag("btn1101").performClick();
		final java.io.File apk = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "QUAMETOR/DOWNLOAD/1101.apk");
		assertTrue(until(() -> apk.length() == 96000 && unnamed.AppDao.hasDownloadedVersion(1101)));
		assertTrue(until(() -> "安装".equals(((Button) row(search, 0).findViewWithTag("btn1101")).getText().toString())));
		row(search, 0).findViewWithTag("btn1101").performClick();
		android.content.Intent install = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getPath(), install.getData().getPath());
	}

	@Test
	public void aVisitorSharingAnAppNotYetDownloadedIsAskedToDownloadItFirst() throws Exception {
		final SearchFragment search = openSearch();
		search.getView().findViewById(R.id.search_hot_3).performClick(); // 地图
		assertTrue(until(() -> rows(search) == 1));
		row(search, 0).findViewById(R.id.page_applist_share_btn).performClick();
		android.app.AlertDialog ask = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertEquals("首次分享需下载", shadowOf(ask).getMessage().toString());
		assertTrue(HomePageActivity.installedApps.isEmpty());
		ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(until(() -> unnamed.AppDao.hasDownloadedVersion(1102)));
	}

	@Test
	public void tappingAResultOpensItsDetailPageAndBackShowsTheResultsAgain() throws Exception {
		final SearchFragment search = openSearch();
		search.getView().findViewById(R.id.search_hot_3).performClick(); // 地图
		assertTrue(until(() -> rows(search) == 1));
		row(search, 0).performClick();
		final FragmentActivity screen = search.getActivity();
		shadowOf(Looper.getMainLooper()).idle();
		final android.support.v4.app.Fragment detail = screen.getSupportFragmentManager().findFragmentByTag("AppInfoFragment");
		assertTrue(until(() -> text(detail.getView()).contains("离线地图")));
		assertTrue(text(detail.getView()).contains("地图导航"));
		screen.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.findViewById(R.id.search_topapp_lv).isShown()); // the kept results page, with its views
		assertTrue(text(search.getView()).contains("地图导航"));
	}

	static View find(View view, Class<?> type) {
		if (type.isInstance(view))
			return view;
		for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
			View found = find(((android.view.ViewGroup) view).getChildAt(i), type);
			if (found != null)
				return found;
		}
		return null;
	}

	static String text(View view) {
		if (view instanceof TextView)
			return ((TextView) view).getText() + "\n";
		StringBuilder all = new StringBuilder();
		if (view instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
				all.append(text(((android.view.ViewGroup) view).getChildAt(i)));
		return all.toString();
	}

	@Test
	public void aDownloadThatFailsSaysSoAndLeavesTheRowPaused() throws Exception {
		final SearchFragment search = openSearch();
		search.keyEdit.setText("坏包");
		search.getView().findViewById(R.id.search_confirm_btn).performClick();
		assertTrue(until(() -> rows(search) == 1));
		row(search, 0).findViewWithTag("btn1103").performClick();
		assertTrue(until(() -> "坏包下载失败".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
		assertTrue(unnamed.AppDao.getUndownloadApps().isEmpty());
		assertEquals("暂停", ((TextView) row(search, 0).findViewWithTag("protv1103")).getText().toString());
	}

	@Test
	public void aBlankSearchUsesTheDefaultWordAndOneWithNoMatchSaysSo() throws Exception {
		final SearchFragment search = openSearch();
		search.getView().findViewById(R.id.search_confirm_btn).performClick();
		assertTrue(until(() -> rows(search) == 1));
		assertEquals("微信", search.getDataList().get(0).getAppName());
		search.keyEdit.setText("没有这个");
		search.getView().findViewById(R.id.search_confirm_btn).performClick();
		assertTrue(until(() -> "未搜索到相关应用".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
	}
}
