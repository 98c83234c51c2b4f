package com.telnolia.and.quametor.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.activity.HomePageActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.StartApp;
import stubs.StoreEndpoints;
import unnamed.AppDao;

import static com.telnolia.and.quametor.fragment.StoreSearchTest.row;
import static com.telnolia.and.quametor.fragment.StoreSearchTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start's update check of the downloaded versions, and the update's download. */
@RunWith(RobolectricTestRunner.class)
public class StoreUpdateTest {

	static SearchFragment searchAndDownload(HomePageActivity home, String name, String versionId) throws Exception {
		final SearchFragment search = StoreSearchTest.openSearch(home);
		search.keyEdit.setText(name);
		search.getView().findViewById(R.id.search_confirm_btn).performClick();
		assertTrue(until(() -> search.getDataList().size() == 1));
		row(search, 0).findViewWithTag("btn" + versionId).performClick();
		assertTrue(until(() -> AppDao.hasDownloadedVersion(versionId)));
		return search;
	}

	@Test
	public void theNextStartListsTheNewVersionAndItsDownloadTakesItOffTheList() throws Exception {
		HomePageActivity home = StoreSearchTest.openHome();
		searchAndDownload(home, "游戏32", "1232");
		File old = new File(Environment.getExternalStorageDirectory(), "QUAMETOR/DOWNLOAD/1232.apk");
		assertTrue(old.exists());
		StoreEndpoints.publish("232", "1299", 9000);

		Activity screen = StartApp.launch(); // the app's next start
		for (int i = 0; i < 6 && !(screen instanceof HomePageActivity); i++) {
			Dialog dialog = StartApp.awaitDialogOrNext(screen, false);
			if (dialog != null)
				dialog.findViewById(android.R.id.button2).performClick();
			screen = StartApp.next(screen);
		}
		home = (HomePageActivity) screen;
		final HomePageActivity started = home;
		assertTrue(until(() -> started.getSharedPreferences("runcache", 0).getInt("upDataApps", 0) == 1));
		assertEquals(1, HomePageActivity.noticeList.size());
		assertEquals("1299", HomePageActivity.noticeList.get(0).appVersionId);

		searchAndDownload(home, "32", "1299"); // other words: the app keeps a search's answer for hours
		assertEquals(9000, new File(Environment.getExternalStorageDirectory(), "QUAMETOR/DOWNLOAD/1299.apk").length());
		assertTrue(until(() -> HomePageActivity.noticeList.isEmpty())); // the finished update leaves the list
	}
}
