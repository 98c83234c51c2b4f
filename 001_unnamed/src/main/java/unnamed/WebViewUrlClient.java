/*
 * Loads every navigated URL into the same WebView that asked for it and returns true, so the
 * system does not handle the link itself.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telnolia.and.quametor.fragment.WebViewFragment;

/**
 * 界面地址解析
 * 
 * 
 */
public class WebViewUrlClient extends WebViewClient {

	final WebViewFragment fragment;

	public WebViewUrlClient(WebViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
