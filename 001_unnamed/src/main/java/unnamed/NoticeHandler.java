/*
 * Handles AccountNoticeView's two message codes on its Looper's thread. 5518422 hides the loading
 * dialog and shows a connection-failed toast, while 5518423 hides it and rebuilds the WebView on
 * the index URL. Other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class NoticeHandler extends Handler {
	 final AccountNoticeView owner;

	NoticeHandler(AccountNoticeView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg){
	    super.handleMessage(msg);
	    switch(msg.what){
	        case 5518422:{
	        	owner.hideLoading();
	            Toast.makeText(owner.getContext(), "连接失败！", Toast.LENGTH_SHORT).show();
	        }break;
	        case 5518423:{
	        	owner.hideLoading();
	            owner.loadPage(ApiUrls.wapIndexUrl);
	        }break;
	    }
	}
}
