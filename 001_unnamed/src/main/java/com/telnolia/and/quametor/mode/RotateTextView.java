/*
 * A TextView drawn rotated 45 degrees counterclockwise about its measured centre, then shifted
 * along the rotated axis.
 */
package com.telnolia.and.quametor.mode;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class RotateTextView extends TextView {

	private float angle = -45;
	private float density;
	
	public RotateTextView(Context context) {
		super(context);
		density = context.getResources().getDisplayMetrics().density;
	}

	public RotateTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.rotate(angle, getMeasuredWidth() / 2, getMeasuredHeight() / 2);
		// The shift comes after the rotation, so the 7 * density offset runs along the tilted
		// vertical; at density 2 it is 14 px.
		canvas.translate(0, - 7 * density);
		super.onDraw(canvas);
	}
}
