/*
 * Mirrors page load progress in the fragment's loading indicator, showing the percentage on every
 * change below 100 and dismissing it when progress reaches 100.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.telnolia.and.quametor.fragment.WebViewFragment;

/**
 * 网页加载进度条对话框
 * 
 * 
 */
public class WebViewProgressClient extends WebChromeClient {

	final WebViewFragment fragment;

	public WebViewProgressClient(WebViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		if (newProgress == 100) {
			WebViewFragment.dismissLoadingOf(fragment);
		} else {
			WebViewFragment.showLoadingOf(fragment, "正在加载:" + newProgress + "%");
		}
	}
}
