/*
 * Draws a four-tab top bar from the view_tab_top_classic layout, with a thin strip under the
 * selected tab that slides toward it over successive frames. One NavigationTabClickListener is
 * attached to every tab. selectTab sets targetRect from the chosen child's bounds, recolours the
 * labels and invalidates. onDraw then moves currentRect a fixed step toward targetRect each frame
 * until the two line up. Child bounds are read when selectTab is called, so its targets are
 * meaningful only after layout.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnolia.and.quametor.R;

import java.util.Map;

import unnamed.AnalyticsReporter;
import unnamed.DensityUtils;
import unnamed.NavigationTabClickListener;
import unnamed.TabChangeListener;

public class ClassicNavigationBar extends LinearLayout {

	private TextView classicTv;
	private TextView typeTv;
	private TextView appleTv;
	private RelativeLayout upgradeLayout;
	private TextView upgradeTv;
	private TextView disLineTv;
	
	/**
	 * currentRect is the strip as last drawn and targetRect is where it should come to rest. Both
	 * start null, and onDraw creates them under the first tab once layout has given it bounds.
	 */
	private RectF currentRect;
	private RectF targetRect;
	private Paint paint;
	
	private int selectedIndex;
	/**
	 * Strip height in pixels, as DensityUtils.toPx returns for 4.0F. Field initialisers run after
	 * the LinearLayout constructor, so getContext is already usable here.
	 */
	private int indicatorPadding = DensityUtils.toPx(getContext(), 4.0F);
	
	private TabChangeListener listener;
	
	private View.OnClickListener clickListener = new NavigationTabClickListener(this);
	
	public ClassicNavigationBar(Context context) {
		this(context, null);
	}
	
	public ClassicNavigationBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		// Passing true attaches the inflated views as children of this bar, which the findViewById
		// calls below rely on.
		LayoutInflater.from(context).inflate(R.layout.view_tab_top_classic, this, true);
		
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(getResources().getColor(R.color.red_text_color));
		
		classicTv = (TextView) findViewById(R.id.classic_tab_classic_tv);
		typeTv = (TextView) findViewById(R.id.classic_tab_type_tv);
		appleTv = (TextView) findViewById(R.id.classic_tab_apple_tv);
		upgradeLayout = (RelativeLayout) findViewById(R.id.classic_tab_upgrade_rl);
		upgradeTv = (TextView) findViewById(R.id.classic_tab_upgrade_tv);
		
		disLineTv = (TextView) findViewById(R.id.tab_classic_disline_tv);
		disLineTv.setBackgroundColor(getResources().getColor(R.color.toptabnortheme));
		
		currentRect = null;
		targetRect = null;
		
		classicTv.setOnClickListener(clickListener);
		typeTv.setOnClickListener(clickListener);
		appleTv.setOnClickListener(clickListener);
		upgradeLayout.setOnClickListener(clickListener);
		updateTabColors(0);
	}
	
	public static RectF getTargetRect(ClassicNavigationBar bar) {
		return bar.targetRect;
	}
	
	public static int getIndicatorPadding(ClassicNavigationBar bar) {
		return bar.indicatorPadding;
	}
	
	public static TabChangeListener getListener(ClassicNavigationBar bar) {
		return bar.listener;
	}
	
	public int getSelectedIndex() {
		return selectedIndex;
	}
	
	public void selectTab(int index) {
		if (classicTv == null || typeTv == null || appleTv == null || upgradeTv == null) {
			return;
		}
		// selectTab can run before the first onDraw has created targetRect, so an empty one is
		// made here and filled in by the switch.
		if (targetRect == null) {
			targetRect = new RectF();
		}
		// Each case reports a click to AnalyticsReporter, then targets the tab's full width with a
		// strip indicatorPadding pixels tall on its bottom edge. Any other index changes nothing,
		// not even selectedIndex.
		switch (index) {
		case 0:
			AnalyticsReporter.getInstance(getContext()).reportClick("6", "0017", (Map) null);
			targetRect.left = classicTv.getLeft();
			targetRect.right = classicTv.getRight();
			targetRect.top = classicTv.getBottom() - indicatorPadding;
			targetRect.bottom = classicTv.getBottom();
			updateTabColors(index);
			invalidate();
			break;
		case 1:
			AnalyticsReporter.getInstance(getContext()).reportClick("7", "0018", (Map) null);
			targetRect.left = typeTv.getLeft();
			targetRect.right = typeTv.getRight();
			targetRect.top = typeTv.getBottom() - indicatorPadding;
			targetRect.bottom = typeTv.getBottom();
			updateTabColors(index);
			invalidate();
			break;
		case 2:
			AnalyticsReporter.getInstance(getContext()).reportClick("8", "0019", (Map) null);
			targetRect.left = appleTv.getLeft();
			targetRect.right = appleTv.getRight();
			targetRect.top = appleTv.getBottom() - indicatorPadding;
			targetRect.bottom = appleTv.getBottom();
			updateTabColors(index);
			invalidate();
			break;
		case 3:
			AnalyticsReporter.getInstance(getContext()).reportClick("9", "0020", (Map) null);
			// For this tab the strip follows the bounds of the RelativeLayout container, while
			// updateTabColors recolours upgradeTv inside it.
			targetRect.left = upgradeLayout.getLeft();
			targetRect.right = upgradeLayout.getRight();
			targetRect.top = upgradeLayout.getBottom() - indicatorPadding;
			targetRect.bottom = upgradeLayout.getBottom();
			updateTabColors(index);
			invalidate();
			break;
		default:
			break;
		}
	}
	
	public void setOnTabChangeListener(TabChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Stores selectedIndex first, then gives the label at index red_text_color and the other three
	 * toptabnortheme. An index outside 0 to 3 is still recorded, but every colour stays as it was.
	 */
	public void updateTabColors(int index) {
		this.selectedIndex = index;
		switch (index) {
		case 0:
			classicTv.setTextColor(getResources().getColor(R.color.red_text_color));
			typeTv.setTextColor(getResources().getColor(R.color.toptabnortheme));
			appleTv.setTextColor(getResources().getColor(R.color.toptabnortheme));
			upgradeTv.setTextColor(getResources().getColor(R.color.toptabnortheme));
			break;
		case 1:
			classicTv.setTextColor(getResources().getColor(R.color.toptabnortheme));
			typeTv.setTextColor(getResources().getColor(R.color.red_text_color));
			appleTv.setTextColor(getResources().getColor(R.color.toptabnortheme));
			upgradeTv.setTextColor(getResources().getColor(R.color.toptabnortheme));
			break;
		case 2:
			classicTv.setTextColor(getResources().getColor(R.color.toptabnortheme));
			typeTv.setTextColor(getResources().getColor(R.color.toptabnortheme));
			appleTv.setTextColor(getResources().getColor(R.color.red_text_color));
			upgradeTv.setTextColor(getResources().getColor(R.color.toptabnortheme));
			break;
		case 3:
			classicTv.setTextColor(getResources().getColor(R.color.toptabnortheme));
			typeTv.setTextColor(getResources().getColor(R.color.toptabnortheme));
			appleTv.setTextColor(getResources().getColor(R.color.toptabnortheme));
			upgradeTv.setTextColor(getResources().getColor(R.color.red_text_color));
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
			currentRect = new RectF(classicTv.getLeft(), classicTv.getBottom() - indicatorPadding, 
					classicTv.getRight(), classicTv.getBottom());
		}
		if (targetRect == null) {
			targetRect = new RectF(classicTv.getLeft(), classicTv.getBottom() - indicatorPadding,
					classicTv.getRight(), classicTv.getBottom());
		}
		// Snapping when closer than one step keeps the strip from overshooting its target. With a
		// 100 px step, current left 0 and target 250, frames draw at 100, 200, then 250, and no
		// further invalidate follows. Only left and right are copied, so top and bottom keep their
		// first values.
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
		// onDraw runs before the children are drawn, so the strip lies beneath the tab labels.
		canvas.drawRect(currentRect, paint);
	}
}
