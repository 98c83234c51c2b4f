/*
 * A HorizontalScrollView that takes the touch stream from its children only when both the base
 * class and a GestureDetector built on HScrollGestureListener agree. Each constructor builds the
 * same detector.
 */
package com.telnolia.and.quametor.mode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import unnamed.HScrollGestureListener;

public class HScrollView extends HorizontalScrollView {

	private GestureDetector gestureDetector;
	
	public HScrollView(Context context) {
		super(context);
		gestureDetector = new GestureDetector(context, new HScrollGestureListener(this));
	}
	
	public HScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new HScrollGestureListener(this));
	}
	
	public HScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		gestureDetector = new GestureDetector(context, new HScrollGestureListener(this));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Because && short-circuits, the detector is fed only the events the base class already
        // wants to intercept; every other event goes on to the children.
        return super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
    }
}
