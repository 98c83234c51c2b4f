/*
 * Shows activity_dialog with no title bar, and clicking textView2 hands control to a
 * DialogCloseListener bound to this activity.
 */
package com.telnolia.and.quametor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.telnolia.and.quametor.R;

import unnamed.DialogCloseListener;

public class DialogActivity extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_dialog);
		findViewById(R.id.textView2).setOnClickListener(new DialogCloseListener(this));
	}
}
