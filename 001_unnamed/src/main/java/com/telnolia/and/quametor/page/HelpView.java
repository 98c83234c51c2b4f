/*
 * Builds a three-page guide. It inflates a root layout that holds a ViewPager and a dot container,
 * inflates the three pages and creates one dot per page. It then sets the pager's adapter, the
 * page-change listener and a click listener on the last page's enter button. The dots array is
 * package-visible so the page-change listener can restyle it. The static getters return a given
 * instance's page list and action listener.
 */
package com.telnolia.and.quametor.page;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telnolia.and.quametor.R;

import java.util.ArrayList;

import unnamed.ActionListener;
import unnamed.HelpButtonListener;
import unnamed.HelpPagerAdapter;

public class HelpView extends LinearLayout {
    private Context context;
    private ViewGroup rootView;
    /**
     * One dot per page, in page order, filled in initView.
     */
    ImageView[] indicators;

    private ViewPager guidePager;// 滑动页面
    private ArrayList pageViews;// 页面列表
    private ViewGroup indicatorContainer;// 所有引导点的容器
    private ImageView indicator;// 每个导航点

    private ActionListener listener;

    public HelpView(Context context, ActionListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;

        initView();
    }

    private void initView() {
        rootView = (ViewGroup) View.inflate(getContext(), R.layout.activity_introduce, null);
        guidePager = (ViewPager) rootView.findViewById(R.id.guidePages);
        // Because of this cast, the constructor needs an Activity as its context.
        LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();

        // 添加多个需要滑动的view
        pageViews = new ArrayList();
        pageViews.add(layoutInflater.inflate(R.layout.introduce_item01, null));
        pageViews.add(layoutInflater.inflate(R.layout.introduce_item02, null));
        pageViews.add(layoutInflater.inflate(R.layout.introduce_item04, null));

        indicatorContainer = (ViewGroup) rootView.findViewById(R.id.viewGroup);

        // 添加引导小点
        indicators = new ImageView[pageViews.size()];
        // Each dot is 20 by 20 pixels with 5 pixels of margin on each side. Only the first starts
        // focused, matching the page the pager opens on.
        for (int i = 0; i < pageViews.size(); i++) {
            // 创建ImageView对象
            indicator = new ImageView(context);
            // 设置大小
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
            // 设置引导点之间的间隔
            params.leftMargin = 5;
            params.rightMargin = 5;
            indicator.setLayoutParams(params);
            if (i == 0)
                indicator.setBackgroundResource(R.drawable.introduce_page_indicator_focused);
            else
                indicator.setBackgroundResource(R.drawable.introduce_page_indicator);
            // 将当期的引导控件放进控件数组中
            indicators[i] = indicator;
            // 将当前控件放进容器中
            indicatorContainer.addView(indicators[i]);
        }

        // 添加每个页面元素的相关设置(滑动效果、滑动事件、页面按钮)
        guidePager.setAdapter(new HelpPagerAdapter(this));
        guidePager.setOnPageChangeListener(new HelpView$GuidePageChangeListener(this));
        // Index 2 is the third and last page, so this depends on exactly three pages being added
        // above.
        final View lastView = (View) pageViews.get(2);
        lastView.findViewById(R.id.introduce_enter_button).setOnClickListener(new HelpButtonListener(this));

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        // Fills this LinearLayout with the inflated root, centred horizontally.
        addView(rootView, lp);
    }

    /**
     * @return the pageViews
     */
    public static ArrayList getPageViews(HelpView helpView) {
        return helpView.pageViews;
    }

    /**
     * @return the listener
     */
    public static ActionListener getListener(HelpView helpView) {
        return helpView.listener;
    }

}
