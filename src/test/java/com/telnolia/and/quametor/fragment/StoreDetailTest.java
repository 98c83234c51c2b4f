package com.telnolia.and.quametor.fragment;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.activity.FeaturedTasksTest;
import com.telnolia.and.quametor.activity.HomePageActivity;
import com.telnolia.and.quametor.activity.ShareActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StoreEndpoints;
import unnamed.AppDao;

import static com.telnolia.and.quametor.fragment.StoreSearchTest.openSearch;
import static com.telnolia.and.quametor.fragment.StoreSearchTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's detail page and its download (pause, resume from where it stopped, install), opened from a search result; its
 * CPS rule; downloaded apps listed in the share tab's downloaded group, also those whose downloads finish together.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreDetailTest {

	private static View openDetail(final SearchFragment search, String hot) throws Exception {
		search.keyEdit.setText(hot);
		search.getView().findViewById(R.id.search_confirm_btn).performClick();
		assertTrue(until(() -> search.getDataList().size() == 1 && search.getDataList().get(0).getAppName().equals(hot)));
		tap(StoreSearchTest.row(search, 0)); // the results take one tap a second too
		final android.support.v4.app.FragmentManager screens = search.getActivity().getSupportFragmentManager();
		assertTrue(until(() -> screens.findFragmentByTag("AppInfoFragment") != null
				&& StoreSearchTest.text(screens.findFragmentByTag("AppInfoFragment").getView()).contains(hot)));
		return screens.findFragmentByTag("AppInfoFragment").getView();
	}

	private static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	private static void tap(View view) throws InterruptedException {
		Thread.sleep(1100); // the page takes one tap a second
		view.performClick();
	}

	@Test
	public void detailDownloadPausesResumesFromThePartFileAndOffersInstall() throws Exception {
		final View page = openDetail(openSearch(), "地图导航");
		final TextView progress = (TextView) page.findViewById(R.id.appinfo_pro_tv);
		final Button download = (Button) page.findViewById(R.id.appinfo_download_btn);
		StoreEndpoints.holdDownloads();
		try {
			tap(download);
			assertTrue(until(() -> progress.getVisibility() == View.VISIBLE && progress.getText().toString().equals("50%")));
			assertEquals(View.GONE, download.getVisibility());
			tap(progress);
			assertEquals("暂停", progress.getText().toString());
		} finally {
			StoreEndpoints.release();
		}
		final File part = new File(Environment.getExternalStorageDirectory(), "QUAMETOR/DOWNLOAD/1102.tmp");
		// the paused transfer still writes the read it was waiting on when released, then stops
		assertTrue(until(() -> part.length() > 32000 && !HomePageActivity.appList.get(0).isDownloading()));
		long kept = part.length();
		tap(progress);
		final File apk = new File(Environment.getExternalStorageDirectory(), "QUAMETOR/DOWNLOAD/1102.apk");
		assertTrue(until(() -> apk.length() == 64000 && AppDao.hasDownloadedVersion(1102)));
		assertEquals("bytes=" + kept + "-", StoreEndpoints.lastRange);
		assertTrue(until(() -> download.getVisibility() == View.VISIBLE && "安装".equals(download.getText().toString())));
		tap(download);
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getPath(), install.getData().getPath());
	}

	@Test
	public void twoDownloadedAppsAreListedOnTheShareTabWithTheirNamesAndTotalSize() throws Exception {
		HomePageActivity home = FeaturedTasksTest.loggedIn("downloader");
		SearchFragment search = StoreUpdateTest.searchAndDownload(home, "微信", "1101"); // from its result row
		tap(openDetail(search, "地图导航").findViewById(R.id.appinfo_download_btn)); // from its detail page
		assertTrue(until(() -> AppDao.hasDownloadedVersion("1102")));
		final ShareActivity share = (ShareActivity) FeaturedTasksTest.tab(home, R.id.main_fenxiang_btn);
		assertTrue(until(() -> text(SharePkgsTest.row(share, 0), R.id.page_top_item_num_tv).equals("2个应用 0.2MB")));
		View downloaded = SharePkgsTest.row(share, 0);
		assertEquals("已下载应用", text(downloaded, R.id.page_top_item_name_tv));
		downloaded.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView apps = (ListView) share.findViewById(R.id.page_pkginfo_listview);
		assertEquals(2, apps.getAdapter().getCount());
		assertEquals("地图导航", text(apps.getAdapter().getView(0, null, apps), R.id.pkgapp_title_tv)); // the latest first
		assertEquals("微信", text(apps.getAdapter().getView(1, null, apps), R.id.pkgapp_title_tv));
	}

	@Test
	public void downloadsThatFinishTogetherAreAllRecordedAndLeaveTheDownloadList() throws Exception {
		HomePageActivity home = FeaturedTasksTest.loggedIn("together");
		final SearchFragment search = openSearch(home);
		search.getView().findViewById(R.id.search_hot_6).performClick(); // 游戏
		assertTrue(until(() -> search.getDataList().size() == 30));
		for (int round = 0; round < 3; round++) { // four queued each time: three held at half, released together
			final int done = 4 * round + 4;
			StoreEndpoints.holdDownloads();
			try {
				for (int i = done - 4; i < done; i++)
					tap(StoreSearchTest.row(search, i).findViewWithTag("btn" + search.getDataList().get(i).getAppVersionId()));
				assertTrue(until(() -> HomePageActivity.appList.size() == 4
						&& HomePageActivity.appList.stream().filter(t -> t.getProgress() == 50).count() == 3));
			} finally {
				StoreEndpoints.release();
			}
			assertTrue(until(() -> HomePageActivity.appList.isEmpty()
					&& search.getDataList().subList(0, done).stream().allMatch(a -> AppDao.hasDownloadedVersion(a.getAppVersionId()))));
		}
		final ShareActivity share = (ShareActivity) FeaturedTasksTest.tab(home, R.id.main_fenxiang_btn);
		assertTrue(until(() -> text(SharePkgsTest.row(share, 0), R.id.page_top_item_num_tv).equals("12个应用 0.1MB")));
	}

	@Test
	public void detailShowsTheAppsCpsRuleAndNoneForAnAppWithout() throws Exception {
		StoreEndpoints.cps("101", "下载安装得10积分</br>运行一分钟再得20积分", 30);
		SearchFragment search = openSearch();
		assertEquals("应用总积分：30\n下载安装得10积分\n运行一分钟再得20积分", text(openDetail(search, "微信"), R.id.appinfo_cpsdesc_tv));
		search.getActivity().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", text(openDetail(search, "地图导航"), R.id.appinfo_cpsdesc_tv));
	}
}
