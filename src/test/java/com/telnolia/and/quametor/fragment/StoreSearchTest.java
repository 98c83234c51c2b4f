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

	/** From the launcher to the home screen, then its search bar: the search screen's fragment. */
	static SearchFragment openSearch() throws Exception {
		Activity loading = StartApp.launch();
		StartApp.awaitDialogOrNext(loading, true);
		StartApp.helpPages(loading).setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		loading.findViewById(R.id.introduce_enter_button).performClick();
		Dialog companion = StartApp.awaitDialogOrNext(loading, false);
		companion.findViewById(android.R.id.button2).performClick();
		StartApp.awaitDialogOrNext(loading, false);
		HomePageActivity home = (HomePageActivity) StartApp.next(loading);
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
}
