package com.telnolia.and.quametor.fragment;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.activity.HomePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The in-app web page (WebViewFragment) that the data-usage tab opens for its offers; BACK returns to the gauge. */
@RunWith(RobolectricTestRunner.class)
public class StoreWebPageTest {

	@Test
	public void theDataUsageOfferOpensInTheWebPageAndBackReturns() throws Exception {
		HomePageActivity home = StoreSearchTest.openHome();
		home.findViewById(R.id.main_liuliang_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		FragmentActivity traffic = (FragmentActivity) home.getLocalActivityManager().getCurrentActivity();
		traffic.findViewById(R.id.flow_iv).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		WebViewFragment page = (WebViewFragment) traffic.getSupportFragmentManager().findFragmentByTag("WebViewFragment");
		WebView web = (WebView) StoreSearchTest.find(page.getView(), WebView.class);
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url, url.contains("/UvaUri?cpid=") && url.contains("&salesnumber="));
		traffic.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(traffic.getSupportFragmentManager().findFragmentByTag("WebViewFragment"));
		assertTrue(traffic.getSupportFragmentManager().findFragmentByTag("TrafficFragmeng") != null);
	}
}
