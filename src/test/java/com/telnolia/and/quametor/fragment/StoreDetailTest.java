package com.telnolia.and.quametor.fragment;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.activity.HomePageActivity;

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

/** The app's detail page and its download (pause, resume from where it stopped, install), opened from a search result. */
@RunWith(RobolectricTestRunner.class)
public class StoreDetailTest {

	private static View openDetail(String hot) throws Exception {
		final SearchFragment search = openSearch();
		search.keyEdit.setText(hot);
		search.getView().findViewById(R.id.search_confirm_btn).performClick();
		assertTrue(until(() -> search.getDataList().size() == 1));
		StoreSearchTest.row(search, 0).performClick();
		final android.support.v4.app.FragmentManager screens = search.getActivity().getSupportFragmentManager();
		assertTrue(until(() -> screens.findFragmentByTag("AppInfoFragment") != null
				&& StoreSearchTest.text(screens.findFragmentByTag("AppInfoFragment").getView()).contains(hot)));
		return screens.findFragmentByTag("AppInfoFragment").getView();
	}

	private static void tap(View view) throws InterruptedException {
		Thread.sleep(1100); // the page takes one tap a second
		view.performClick();
	}

	@Test
	public void detailDownloadPausesResumesFromThePartFileAndOffersInstall() throws Exception {
		final View page = openDetail("地图导航");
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
		assertTrue(until(() -> part.length() >= 32000 && !HomePageActivity.appList.get(0).isDownloading()));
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
}
