/*
 * Draws a two-tab bar from view_tab_share_accept_bar, with a strip under the chosen tab that
 * slides to it frame by frame. One ShareAcceptTabClickListener serves both tabs. selectTab records
 * selectedIndex, reports the click, sets targetRect from the tab's bounds, recolours the labels
 * and invalidates. onDraw then steps currentRect toward targetRect until they meet.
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

import java.util.Map;

import unnamed.AnalyticsReporter;
import unnamed.DensityUtils;
import unnamed.ShareAcceptTabClickListener;
import unnamed.StepChangeListener;

public class ShareAndAcceptBar extends LinearLayout {

	private TextView shareTv;
	private TextView acceptTv;
	private TextView disLineTv;
	
	private RectF currentRect;
	private RectF targetRect;
	private Paint paint;
	
	private int selectedIndex = 0;
	public boolean enabled = true;
	
	/**
	 * Strip height in pixels, as DensityUtils.toPx returns for 4.0F.
	 */
	private final int indicatorPadding = DensityUtils.toPx(getContext(), 4.0F);
	private StepChangeListener listener;
	
	private View.OnClickListener clickListener = new ShareAcceptTabClickListener(this);
	
	public ShareAndAcceptBar(Context context) {
		this(context, null);
	}

	public ShareAndAcceptBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		LayoutInflater.from(context).inflate(R.layout.view_tab_share_accept_bar, this, true);
		
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(getResources().getColor(R.color.red_text_color));
		
		shareTv = (TextView) findViewById(R.id.share_share_tv);
		acceptTv = (TextView) findViewById(R.id.share_accept_tv);
		
		disLineTv = (TextView) findViewById(R.id.tab_classic_disline_tv);
		disLineTv.setBackgroundColor(getResources().getColor(R.color.toptabnortheme));
		
		currentRect = null;
		targetRect = null;
		
		shareTv.setOnClickListener(clickListener);
		acceptTv.setOnClickListener(clickListener);
		// Highlights the first label to match the strip that onDraw first places under shareTv.
		// selectedIndex is already 0 from its initialiser.
		updateTextColors(0);
	}
	
	public static RectF getTargetRect(ShareAndAcceptBar bar) {
		return bar.targetRect;
	}
	
	public static int getIndicatorPadding(ShareAndAcceptBar bar) {
		return bar.indicatorPadding;
	}
	
	public static StepChangeListener getListener(ShareAndAcceptBar bar) {
		return bar.listener;
	}
	
	public int getSelectedIndex() {
		return selectedIndex;
	}
	
	public void selectTab(int index) {
		if (shareTv == null || acceptTv == null) {
			return;
		}
		// Created here when selectTab runs before the first onDraw; the switch fills in its
		// fields.
		if (targetRect == null) {
			targetRect = new RectF();
		}
		// Index 0 targets shareTv and index 1 targets acceptTv, each with a strip indicatorPadding
		// pixels tall on the tab's bottom edge. Any other index leaves the selection, the strip
		// and the colours unchanged.
		switch (index) {
		case 0:
			AnalyticsReporter.getInstance(getContext()).reportClick("10", "0006", (Map) null);
			selectedIndex = 0;
			targetRect.left = shareTv.getLeft();
			targetRect.right = shareTv.getRight();
			targetRect.top = shareTv.getBottom() - indicatorPadding;
			targetRect.bottom = shareTv.getBottom();
			updateTextColors(index);
			invalidate();
			break;
		case 1:
			AnalyticsReporter.getInstance(getContext()).reportClick("11", "0007", (Map) null);
			selectedIndex = 1;
			targetRect.left = acceptTv.getLeft();
			targetRect.right = acceptTv.getRight();
			targetRect.top = acceptTv.getBottom() - indicatorPadding;
			targetRect.bottom = acceptTv.getBottom();
			updateTextColors(index);
			invalidate();
			break;
		default:
			break;
		}
	}
	
	public void setOnTabChangeListener(StepChangeListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Changes only the labels. The strip bounds are not recomputed, so a change in tab width shows
	 * only after the next selectTab.
	 */
	public void setTexts(String nav1, String nav2) {
		shareTv.setText(nav1);
		acceptTv.setText(nav2);
	}
	
	/**
	 * Gives the selected label red_text_color and the other one toptabnortheme. Unlike
	 * ClassicNavigationBar, this method never writes selectedIndex.
	 */
	public void updateTextColors(int index) {
		switch (index) {
		case 0:
			shareTv.setTextColor(getResources().getColor(R.color.red_text_color));
			acceptTv.setTextColor(getResources().getColor(R.color.toptabnortheme));
			break;
		case 1:
			shareTv.setTextColor(getResources().getColor(R.color.toptabnortheme));
			acceptTv.setTextColor(getResources().getColor(R.color.red_text_color));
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
			currentRect = new RectF(shareTv.getLeft(), shareTv.getBottom() - indicatorPadding, 
					shareTv.getRight(), shareTv.getBottom());
		}
		if (targetRect == null) {
			targetRect = new RectF(shareTv.getLeft(), shareTv.getBottom() - indicatorPadding,
					shareTv.getRight(), shareTv.getBottom());
		}
		// Within one step the strip snaps to the target, right edge included. With a 72 px step
		// from left 0 to left 300, it draws at 72, 144, 216, 288, then 300 and stops requesting
		// frames.
		if (Math.abs(currentRect.left - targetRect.left) < velocity) {
			currentRect.left = targetRect.left;
			currentRect.right = targetRect.right;
		}
		if (currentRect.left > targetRect.left) {
			currentRect.left -= velocity;
			currentRect.right -= velocity;
			invalidate();
		} else if (currentRect.left < targetRect.left) {
			currentRect.left += velocity;
			currentRect.right += velocity;
			invalidate();
		}
		canvas.drawRect(currentRect, paint);
	}
}
