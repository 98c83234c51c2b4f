/*
 * Draws a four-tab file-category bar from view_tab_top_sharefile, with a filled rectangle behind
 * the chosen tab that slides between tabs. One TabClickListener serves all four tabs. selectTab
 * sets targetRect to the tab's bounds inset 2 px top and bottom, turns that label white and the
 * rest grey, and invalidates. onDraw then steps currentRect toward it. No selected-index field is
 * kept, so the selection shows only in targetRect and the label colours.
 */
package com.telnolia.and.quametor.mode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnolia.and.quametor.R;

import unnamed.PageChangeListener;
import unnamed.TabClickListener;

public class ShareFileNavigationBar extends LinearLayout {

	private TextView appTv;
	private TextView picTv;
	private TextView musicTv;
	private TextView videoTv;
	
	private RectF currentRect;
	private RectF targetRect;
	
	private Paint paint;
	/**
	 * Pixels trimmed from the top and bottom of a tab's bounds to size the highlight. These are
	 * fixed pixels, not scaled by density.
	 */
	private final int insetTop = 2;
	private final int insetBottom = 2;
	
	private PageChangeListener listener;
	
	private View.OnClickListener clickListener = new TabClickListener(this);
	
	public ShareFileNavigationBar(Context context) {
		this(context, null);
	}

	public ShareFileNavigationBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		LayoutInflater.from(context).inflate(R.layout.view_tab_top_sharefile, this, true);
		
		paint = new Paint();
		paint.setAntiAlias(true);
		// A fixed opaque ARGB value, unlike the label colours, which come from resources.
		paint.setColor(0xfffe5722);
		
		appTv = (TextView) findViewById(R.id.sharefile_app_tv);
		picTv = (TextView) findViewById(R.id.sharefile_pic_tv);
		musicTv = (TextView) findViewById(R.id.sharefile_music_tv);
		videoTv = (TextView) findViewById(R.id.sharefile_video_tv);
		
		currentRect = null;
		targetRect = null;
		
		appTv.setOnClickListener(clickListener);
		picTv.setOnClickListener(clickListener);
		musicTv.setOnClickListener(clickListener);
		videoTv.setOnClickListener(clickListener);
		// White on the first label matches the highlight that onDraw first places under appTv.
		updateTextColors(0);
	}
	
	public static RectF getTargetRect(ShareFileNavigationBar bar) {
		return bar.targetRect;
	}
	
	public static PageChangeListener getListener(ShareFileNavigationBar bar) {
		return bar.listener;
	}
	
	public void selectTab(int index) {
		if (appTv == null || picTv == null || musicTv == null || videoTv == null) {
			return;
		}
		// Made empty when selectTab precedes the first onDraw; the switch fills it in.
		if (targetRect == null) {
			targetRect = new RectF();
		}
		// Each case spans the full tab width and the tab's height less the insets. For example, a
		// tab from top 0 to bottom 48 gives a highlight from 2 to 46. Any other index leaves the
		// highlight and colours as they were.
		switch (index) {
		case 0:
			targetRect.left = appTv.getLeft();
			targetRect.right = appTv.getRight();
			targetRect.top = appTv.getTop() + insetTop;
			targetRect.bottom = appTv.getBottom() - insetBottom;
			updateTextColors(index);
			invalidate();
			break;
		case 1:
			targetRect.left = picTv.getLeft();
			targetRect.right = picTv.getRight();
			targetRect.top = picTv.getTop() + insetTop;
			targetRect.bottom = picTv.getBottom() - insetBottom;
			updateTextColors(index);
			invalidate();
			break;
		case 2:
			targetRect.left = musicTv.getLeft();
			targetRect.right = musicTv.getRight();
			targetRect.top = musicTv.getTop() + insetTop;
			targetRect.bottom = musicTv.getBottom() - insetBottom;
			updateTextColors(index);
			invalidate();
			break;
		case 3:
			targetRect.left = videoTv.getLeft();
			targetRect.right = videoTv.getRight();
			targetRect.top = videoTv.getTop() + insetTop;
			targetRect.bottom = videoTv.getBottom() - insetBottom;
			updateTextColors(index);
			invalidate();
			break;
		default:
			break;
		}
	}
	
	public void setOnTabChangeListener(PageChangeListener listener) {
		this.listener = listener;
	}
	
	/**
	 * White marks the selected label and grey the others. The highlight is painted beneath the
	 * labels, so the white text sits on the coloured rectangle.
	 */
	public void updateTextColors(int index) {
		switch (index) {
		case 0:
			appTv.setTextColor(getResources().getColor(R.color.white));
			picTv.setTextColor(getResources().getColor(R.color.grey));
			musicTv.setTextColor(getResources().getColor(R.color.grey));
			videoTv.setTextColor(getResources().getColor(R.color.grey));
			break;
		case 1:
			appTv.setTextColor(getResources().getColor(R.color.grey));
			picTv.setTextColor(getResources().getColor(R.color.white));
			musicTv.setTextColor(getResources().getColor(R.color.grey));
			videoTv.setTextColor(getResources().getColor(R.color.grey));
			break;
		case 2:
			appTv.setTextColor(getResources().getColor(R.color.grey));
			picTv.setTextColor(getResources().getColor(R.color.grey));
			musicTv.setTextColor(getResources().getColor(R.color.white));
			videoTv.setTextColor(getResources().getColor(R.color.grey));
			break;
		case 3:
			appTv.setTextColor(getResources().getColor(R.color.grey));
			picTv.setTextColor(getResources().getColor(R.color.grey));
			musicTv.setTextColor(getResources().getColor(R.color.grey));
			videoTv.setTextColor(getResources().getColor(R.color.white));
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 滑动速度
		int velocity = getWidth() / 10;
		// 画布的绘制区域
		if (currentRect == null) {
			currentRect = new RectF(appTv.getLeft(), appTv.getTop() + insetTop, 
					appTv.getRight(), appTv.getBottom() - insetBottom);
		}
		if (targetRect == null) {
			targetRect = new RectF(appTv.getLeft(), appTv.getTop() + insetTop,
					appTv.getRight(), appTv.getBottom() - insetBottom);
		}
		// Snapping within one step keeps the highlight from overshooting. Only left and right are
		// copied, so top and bottom stay as first set from appTv.
		if (Math.abs(currentRect.left - targetRect.left) < velocity) {
			currentRect.left = targetRect.left;
			currentRect.right = targetRect.right;
		}
		// Each step calls invalidate to request the next frame. Once the left edges match, no
		// further frame is requested.
		if (currentRect.left > targetRect.left) {
			currentRect.left -= velocity;
			currentRect.right -= velocity;
			invalidate();
		} else if (currentRect.left < targetRect.left) {
			currentRect.left += velocity;
			currentRect.right += velocity;
			invalidate();
		}
		// onDraw runs before the children are drawn, so the rectangle is painted behind the tab
		// labels.
		canvas.drawRect(currentRect, paint);
	}
}
