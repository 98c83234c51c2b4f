/*
 * Displays an AccountNoticeView as the entire content and broadcasts a title change with
 * main_duihuan and back state 514 on every resume. The back key either closes an open autocomplete
 * list or broadcasts "change_activity" on the shared homepage action.
 */
package com.telnolia.and.quametor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.telnolia.and.quametor.R;

import unnamed.AccountNoticeView;

public class ExchangeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(new AccountNoticeView(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Only the first back-key press is handled, and it is always consumed by returning true;
		// other keys return false.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			View listView = findViewById(R.id.autocomplete_lv);
			View input = findViewById(R.id.search_key_edt);
			// The views are looked up inside the AccountNoticeView. When the autocomplete list is
			// visible, back clears focus from the input, hides the soft keyboard and hides the
			// list instead of leaving the page. The input view is assumed to exist whenever the
			// list does.
			if (listView != null && listView.getVisibility() == View.VISIBLE) {
				input.clearFocus();
				InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				manager.hideSoftInputFromWindow(input.getWindowToken(), 0);
				listView.setVisibility(View.GONE);
			} else {
				Intent intent = new Intent("com.telnolia.and.quametor.homepagerecivier");
				intent.putExtra("action_type", "change_activity");
				sendBroadcast(intent);
			}

			result = true;
		}
		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sent on each resume, so the shared title is restored after returning from another
		// screen.
		Intent intent = new Intent("com.telnolia.and.quametor.homepagerecivier");
		intent.putExtra("action_type", "change_title_tv");
		intent.putExtra("change_back_state", 514);
		intent.putExtra("action_value", getResources().getString(R.string.main_duihuan));
		sendBroadcast(intent);
	}
}
