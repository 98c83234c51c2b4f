/*
 * A plain View that shows its checked state only through its background drawable. The flag changes
 * only in setChecked, which also notifies the registered listener.
 */
package com.telnolia.and.quametor.mode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.telnolia.and.quametor.R;

import unnamed.ScrollChangeListener;

public class CustomCheckBox extends View {

	private ScrollChangeListener listener;
	
	private boolean checked = false;
	
	public CustomCheckBox(Context context) {
		super(context);
	}
	
	public CustomCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public CustomCheckBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setCheckListener(ScrollChangeListener checkListener) {
		this.listener = checkListener;
	}
	
	/**
	 * Swaps the background and calls onCheckedChanged on every call, even when the value is
	 * unchanged, so a listener can receive the same value repeatedly.
	 */
	public void setChecked(boolean checked) {
		this.checked = checked;
		if (checked) {
			setBackgroundDrawable(getResources().getDrawable(R.drawable.res_checkbox_all_sel));
		} else {
			setBackgroundDrawable(getResources().getDrawable(R.drawable.res_checkbox_all_nor));
		}
		if (null != listener) {
			listener.onCheckedChanged(this, checked);
		}
	}
	
	public boolean isChecked() {
		return this.checked;
	}
}
