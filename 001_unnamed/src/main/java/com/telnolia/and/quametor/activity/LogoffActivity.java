/*
 * Confirmation dialog for logging off. Confirming clears the saved login data and the
 * HomePageActivity app lists, broadcasts the homepagerecivier action with restart set to true, and
 * closes the dialog. Cancelling only closes it.
 */
package com.telnolia.and.quametor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import com.telnolia.and.quametor.R;

import unnamed.LoginPrefs;

public class LogoffActivity extends Activity implements OnClickListener{

	private View confirmButton, cancelButton;
	
	@Override
	public void onClick(View view) {
		if(view == confirmButton){
			LoginPrefs prefs = new LoginPrefs(this);
			prefs.clearLoginInfo();
			// Both lists are static and may be null, so each is checked before clearing.
			if(HomePageActivity.installedApps != null){
				HomePageActivity.installedApps.clear();
			}
			if(HomePageActivity.pendingList != null){
				HomePageActivity.pendingList.clear();
			}
			Intent intent = new Intent("com.telnolia.and.quametor.homepagerecivier");
			intent.putExtra("restart", true);
			sendBroadcast(intent);
			finish();
		}else if(view == cancelButton){
			finish();
		}
	}
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_dialog_logoff);
		confirmButton = findViewById(R.id.confirm_logoff_btn);
		cancelButton = findViewById(R.id.cancle_logoff_btn);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

}
