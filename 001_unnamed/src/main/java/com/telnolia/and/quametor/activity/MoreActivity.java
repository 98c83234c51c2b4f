/*
 * Shows the "More" screen by reusing the search layout with a new title, and handles the back key
 * itself. Back first pops a fragment from the back stack. When none remain, it broadcasts a
 * change_activity request instead of finishing.
 */
package com.telnolia.and.quametor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import com.telnolia.and.quametor.R;

/**
 * 更多界面
 */
public class MoreActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_search);
	
		TextView title = (TextView)findViewById(R.id.textView1);
		title.setText("更多");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a held back key acts, and it is always consumed; every other key
		// returns false.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			if(getSupportFragmentManager().getBackStackEntryCount()>0){
				getSupportFragmentManager().popBackStack();
			}else{
				Intent intent = new Intent("com.telnolia.and.quametor.homepagerecivier");
				intent.putExtra("action_type", "change_activity");
				sendBroadcast(intent);
			}
			return true;
		}
		return false;
	}
}
