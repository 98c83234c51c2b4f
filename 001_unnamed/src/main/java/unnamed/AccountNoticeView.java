/*
 * Shows the account notice web page inside a LinearLayout by inflating a WebView layout and
 * loading ApiUrls.wapIndexUrl with common request parameters. Both constructors load the page at
 * once, and the one taking a listener first broadcasts a title change to the home page receiver.
 * NoticeChromeClient turns load progress into showLoading and hideLoading calls, and these share
 * one AlertDialog that is built on first use. NoticeHandler can hide that dialog, show a failure
 * toast or reload. goBack lets the host step through WebView history before leaving the view.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnolia.and.quametor.R;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class AccountNoticeView extends LinearLayout{
    
    private WebView webView;
    private AlertDialog loadingDialog;
    private final int stateIdle = 1114112;
    private final int stateLoading = 1114113;
    private final int stateReady = 1114114;
    private final int stateError = 1114115;
    /**
     * 5518422 and 5518423 are matched as literals in NoticeHandler, so these values and its case
     * labels must change together.
     */
    private final int msgConnectFail = 5518422;//连接失败
    private final int msgReload = 5518423;//重新加载
    /**
     * Built with the no-argument Handler constructor during field setup, so it is bound to the
     * Looper of the thread that creates this view.
     */
    private Handler handler = new NoticeHandler(this);
    private ActionListener listener;

	public AccountNoticeView(Context context,ActionListener listener) {
		super(context);
		this.listener = listener;
		// Asks the home page receiver to show the account settings title; resetTitle sends the
		// same extras again.
		getContext().sendBroadcast(new Intent("com.telnolia.and.quametor.homepagerecivier").putExtra("action_type", "change_title_tv")
	                .putExtra("change_back_state", 513)
	                .putExtra("action_value",
	                        getResources().getString(R.string.title_setting_account)));
		loadPage(ApiUrls.wapIndexUrl);
	}
    public AccountNoticeView(Context context){
    	super(context);
    	loadPage(ApiUrls.wapIndexUrl);
    }
    
    final void showLoading(String content){
        if(loadingDialog==null){
            loadingDialog = (new AlertDialog.Builder(getContext())).create();
            loadingDialog.setCancelable(true);
        }
        
        if(loadingDialog!=null){
            // When the dialog is hidden, it is shown first and its content is then replaced with
            // the inflated loading layout. When it is already showing, only the text of the
            // existing layout changes, so steady progress updates reuse one window.
            if(!loadingDialog.isShowing()){
                loadingDialog.show();
                View dialogView = View.inflate(getContext(), R.layout.view_dialog_loading, null);
                // A null or empty message leaves the text view as the layout defines it, while the
                // showing branch below sets the text even when it is empty.
                if(content!=null && !"".equals(content)){
                    TextView textView = (TextView)dialogView.findViewById(R.id.dialog_loading_content_tv);
                    textView.setText(content);
                    textView.setVisibility(View.VISIBLE);
                }
                loadingDialog.getWindow().setContentView(dialogView);
            }else{
                View loadingView = loadingDialog.getWindow().findViewById(R.id.dialog_loading_content_tv);
                TextView textView = (TextView)loadingView;
                textView.setText(content);
                textView.setVisibility(View.VISIBLE);
            }
        }
    }
    
    final void loadPage(String url){
        // Every call inflates a new WebView and replaces all children with it, so history from an
        // earlier load goes away with the old view.
        View pageContent = View.inflate(getContext(), R.layout.pageview_notice_webview, null);
        webView = (WebView)pageContent.findViewById(R.id.notice_webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true); // 设置支持JavaScript脚本
        webView.setWebViewClient(new NoticeWebViewClient(this));
        // Cookie sync starts, then session cookies, the cache including disk files, and history
        // are cleared, so each load begins without earlier session state.
        CookieSyncManager.createInstance(getContext());
        CookieSyncManager.getInstance().startSync();
        
        CookieManager cookieManager = CookieManager.getInstance();  
        cookieManager.removeSessionCookie();
        webView.clearCache(true);
        webView.clearHistory();
        webView.setOnTouchListener(new TouchFocusListener(this));
        webView.setWebChromeClient(new NoticeChromeClient(this));
        //设置下载监听
        webView.setDownloadListener(new NoticeDownloadListener(this));
        LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        this.removeAllViews();
        this.addView(pageContent, layoutParams);
        //SDK 8以下不支持带header的loadUrl，参数拼接到url中
        if(Integer.parseInt(DeviceInfo.getSdkVersion())<8){
        	Map<String, String> commonHeaderMap = CommonParams.buildCommonParams();
            StringBuffer sBuffer = new StringBuffer();
            // A question mark is always appended, so url is expected to carry no query string of
            // its own.
            sBuffer.append(url+"?");
            Set<String> key = commonHeaderMap.keySet();
            for (Iterator it = key.iterator(); it.hasNext();) {
                String s = (String) it.next();
                String value = commonHeaderMap.get(s);
                if ("aunm".equals(s)) {
                    sBuffer.append("userNum="+value+"&");
                } else {
                    sBuffer.append(s+"="+value+"&");
                }
            }
            String getParamsStr = sBuffer.toString();
            if(getParamsStr.endsWith("&")){
                getParamsStr = getParamsStr.substring(0, getParamsStr.length()-1);
            }
            webView.loadUrl(getParamsStr);
        }else{
        	webView.loadUrl(url, CommonParams.buildCommonParams());
        }
    }
    
    final void hideLoading(){
        // Does nothing if the dialog was never created or is not showing.
        if(loadingDialog!=null){
            if(loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
        }
    }
	public void resetTitle() {
		getContext().sendBroadcast(new Intent("com.telnolia.and.quametor.homepagerecivier").putExtra("change_back_state", 513)
                .putExtra("action_type", "change_title_tv").putExtra("action_value",
                getResources().getString(R.string.title_setting_account)));
	}
	/**
	 * Returns true only when the WebView had history and stepped back.
	 */
	public boolean goBack() {
		boolean isBack = false;
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
			isBack = true;
		}
		return isBack;
	}
}
