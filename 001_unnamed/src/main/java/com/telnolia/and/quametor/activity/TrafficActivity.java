/*
 * Shows a traffic fragment in a single container and can push a web page fragment above it on the
 * back stack. Each onResume starts a new TrafficTitleBroadcastThread. The back key steps through
 * web history first, then the fragment back stack. When both are exhausted, it broadcasts a
 * change_activity request to the home page receiver instead of finishing.
 */
package com.telnolia.and.quametor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Window;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.fragment.TrafficFragmeng;
import com.telnolia.and.quametor.fragment.WebViewFragment;

import unnamed.TrafficTitleBroadcastThread;

public class TrafficActivity extends FragmentActivity{

	private WebViewFragment webViewFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_search);
		
		showTrafficFragment();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		new TrafficTitleBroadcastThread(this).start();
	}
	
	private void showTrafficFragment(){
		TrafficFragmeng trafficFragmeng = new TrafficFragmeng();
		getSupportFragmentManager().beginTransaction()
		.replace(R.id.fragment_layer, trafficFragmeng,"TrafficFragmeng").commit();
		
	}
	
	/**
	 * The URL reaches the fragment as the weburl argument, and the transaction goes on the back
	 * stack so that back returns to the traffic fragment.
	 */
	public void openWebPage(String url){
		webViewFragment =null;
		webViewFragment  = new WebViewFragment();
		
		Bundle mBundle = new Bundle();
		mBundle.putString("weburl", url);
		webViewFragment.setArguments(mBundle);
		
		getSupportFragmentManager().beginTransaction()
		.replace(R.id.fragment_layer,webViewFragment,"WebViewFragment")
		.addToBackStack("WebViewFragment").commit();	
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			int count = getSupportFragmentManager().getBackStackEntryCount();
			// The field keeps the last opened web fragment, so its history is checked before any
			// fragment is popped.
			if(webViewFragment !=null&&webViewFragment.canGoBack()){
				webViewFragment.goBack();
			}else if(count > 0){
				getSupportFragmentManager().popBackStack();
			}else{
				Intent intent = new Intent("com.telnolia.and.quametor.homepagerecivier");
				intent.putExtra("action_type", "change_activity");
				
				this.sendBroadcast(intent);
			}
			return true;
		} else {
			return false;
		}
	}
	
}
