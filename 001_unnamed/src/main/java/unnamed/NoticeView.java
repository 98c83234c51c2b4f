/*
 * Layout that shows notices in one of three ways chosen at construction: an empty page for a null
 * or empty list, the page of the only entry when there is exactly one, or a list whose rows open
 * pages. state records what is shown, and handleBack reads it to step back from a page to the
 * list. Title changes reach the home page only through broadcasts whose action_type is
 * change_title_tv.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telnolia.and.quametor.R;

import java.util.List;

public class NoticeView extends LinearLayout
{
	/**
	 * Only equality with state matters; stateWeb is package-visible because
	 * NoticeItemClickListener sets it.
	 */
	private final int stateList = 0x110000;
	final int stateWeb = 0x110001;
	private final int stateSingle = 0x110002;
	private final int stateEmpty = 0x110003;
	
	int state;
	List notices;
	private ActionListener callback;
	private WebView webView;
	/**
	 * Kept so handleBack can put the list back after a page replaced it; stays null when the list
	 * page was never built.
	 */
	private View listView;
	
	public NoticeView(Context context, List list, ActionListener actionlistener)
	{
		super(context);
		notices = list;
		callback = actionlistener;
		
       	//添加公告子标题
		getContext().sendBroadcast(new Intent("com.telnolia.and.quametor.homepagerecivier")
        		.putExtra("action_type", "change_title_tv")
        		.putExtra("change_back_state", 0x201)
        		.putExtra("action_value", getResources().getString(R.string.title_notice)));
		
        // Example: one entry opens its page directly, two or more build the list.
        if(list == null || list.isEmpty()){
        	state = stateEmpty;
        	showEmptyPage();
        } else {
        	if(list != null && list.size() == 1){
        		state = stateSingle;
        		showWebPage(((NamePair)list.get(0)).getValue());
        	} else {
        		state = stateList;
        		showListPage();
        	}
        }
	}
	
	/**
	 * Builds a fresh WebView on every call, with JavaScript on and both link clicks and downloads
	 * routed to this view's clients.
	 */
	final void showWebPage(String url)
	{
		View view = View.inflate(getContext(), R.layout.pageview_notice_webview, null);
		webView = (WebView)view.findViewById(R.id.notice_webview);
		webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new NoticeWebViewClient2(this));
        webView.setDownloadListener(new NoticeDownloadListener(this));
		LayoutParams layoutparams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutparams.gravity = Gravity.CENTER_HORIZONTAL;
		// This also detaches the list page; listView keeps the reference so handleBack can restore
		// it.
		removeAllViews();
		addView(view, layoutparams);
		webView.loadUrl(url);
	}
	
	private void showListPage()
	{
		listView = View.inflate(getContext(), R.layout.pageview_notice_list, null);
		ListView listview = (ListView)listView.findViewById(R.id.page_notice_listview);
		NoticeAdapter noticeAdapter = new NoticeAdapter(this);
		listview.setAdapter(noticeAdapter);
		LayoutParams layoutparams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutparams.gravity = Gravity.CENTER_HORIZONTAL;
        // Adds without clearing, since the layout is still empty when this runs from the
        // constructor.
        addView(listView, layoutparams);
	}
	
	private void showEmptyPage()
	{
		View view = View.inflate(getContext(), R.layout.pageview_notice_null, null);
		LayoutParams layoutparams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutparams.gravity = Gravity.CENTER_HORIZONTAL;
		addView(view, layoutparams);
	}
	
	public void resetTitle(){
        //添加公告子标题
		getContext().sendBroadcast(new Intent("com.telnolia.and.quametor.homepagerecivier")
        		.putExtra("change_back_state", 0x201)
        		.putExtra("action_type", "change_title_tv")
        		.putExtra("action_value", getResources().getString(R.string.title_notice)));
    }
	
	/**
	 * Returns true when back was consumed: a page first goes back in its own history, otherwise
	 * the list is restored and the title reset; any other state, including the single-entry page,
	 * returns false and leaves back to the caller.
	 */
	public boolean handleBack(){
		if (state == stateWeb) {
			if (webView != null && webView.canGoBack()) {
				webView.goBack();
			} else {
				state = stateList;
				removeAllViews();
				LayoutParams layoutparams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				layoutparams.gravity = Gravity.CENTER_HORIZONTAL;
				addView(listView, layoutparams);
				getContext().sendBroadcast(new Intent("com.telnolia.and.quametor.homepagerecivier")
		        		.putExtra("change_back_state", 0x201)
		        		.putExtra("action_type", "change_title_tv")
		        		.putExtra("action_value", getResources().getString(R.string.title_notice)));
			}
			
			return true;
		} else {
			return false;
		}
	}
}
