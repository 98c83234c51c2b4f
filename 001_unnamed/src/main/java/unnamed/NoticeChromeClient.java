/*
 * Maps WebView load progress onto AccountNoticeView's loading dialog. Below 100 it shows or
 * updates the text, for example 35 gives 正在加载:35%, and at 100 it hides the dialog.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class NoticeChromeClient extends WebChromeClient {
    final AccountNoticeView owner;

	NoticeChromeClient(AccountNoticeView owner) {
		super();
		this.owner = owner;
	}

	@Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if(newProgress==100){
        	owner.hideLoading();
        }else{
        	owner.showLoading("正在加载:"+newProgress+"%");
        }
    }
}
