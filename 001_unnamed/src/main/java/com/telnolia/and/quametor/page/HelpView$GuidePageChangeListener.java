/*
 * Keeps HelpView's row of page dots in step with the pager. When a page is selected, the dot at
 * that index gets the focused background and every other dot the plain one. The scroll callbacks
 * do nothing.
 */
package com.telnolia.and.quametor.page;

import android.support.v4.view.ViewPager;

import com.telnolia.and.quametor.R;

public class HelpView$GuidePageChangeListener implements ViewPager.OnPageChangeListener
{
    final HelpView helpView;

    public HelpView$GuidePageChangeListener(HelpView helpView) {
        this.helpView = helpView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Relies on indicators having one entry per page, so position is a valid index.
        for (int i = 0; i < helpView.indicators.length; i++) {
            helpView.indicators[position].setBackgroundResource(R.drawable.introduce_page_indicator_focused);

            // 不是当前选中的page，其小圆点设置为未选中的状态
            if (position != i) {
                helpView.indicators[i].setBackgroundResource(R.drawable.introduce_page_indicator);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
