/*
 * WebView client that loads each clicked link in the same WebView and reports it as handled, so
 * links stay inside this view.
 */
package unnamed;

import android.webkit.WebView;

class NoticeWebViewClient2 extends android.webkit.WebViewClient
{

    NoticeWebViewClient2(NoticeView noticeview)
    {
    	super();
        view = noticeview;
    }

    @Override
	public boolean shouldOverrideUrlLoading(WebView webview, String url)
    {
        webview.loadUrl(url);
        return true;
    }

    final NoticeView view;
}
