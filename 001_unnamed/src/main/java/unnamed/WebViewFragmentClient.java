/*
 * Keeps link navigation inside the fragment: every URL the page tries to open is loaded into the
 * fragment's WebView, and returning true stops the default handling.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telnolia.and.quametor.fragment.WebViewFragment;

/**
 * 加载网页
 * 
 * 
 */
public class WebViewFragmentClient extends WebViewClient {

	final WebViewFragment fragment;

	public WebViewFragmentClient(WebViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		WebViewFragment.getWebView(fragment).loadUrl(url);
		return true;
	}
}
