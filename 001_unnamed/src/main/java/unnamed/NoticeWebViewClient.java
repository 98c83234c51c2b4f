/*
 * Keeps link navigation inside the notice WebView by loading each requested URL itself and
 * returning true. These loads carry no common header parameters.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class NoticeWebViewClient extends WebViewClient {
    final AccountNoticeView owner;

	NoticeWebViewClient(AccountNoticeView owner) {
		super();
		this.owner = owner;
	}

	@Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
