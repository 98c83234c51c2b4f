/*
 * Builds the share screen by inflating a layout with a tab bar, a pager, a counter badge and a
 * select-all box, attaching listeners, then filling the pager with four file-grid fragments. The
 * tab bar and pager are linked both ways: tab changes go to SharePageListener, and page changes go
 * to MyOnPageChangeListener, which selects the matching tab and refreshes the select-all box.
 * Static getters and a setter expose fields by instance. refreshCartBadge sends a broadcast and
 * redraws the counter from the sizes of two static lists on HomePageActivity.
 */
package com.telnolia.and.quametor.page;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.activity.HomePageActivity;
import com.telnolia.and.quametor.fragment.FileGridViewFragment;
import com.telnolia.and.quametor.mode.ChildViewPager;
import com.telnolia.and.quametor.mode.CustomCheckBox;
import com.telnolia.and.quametor.mode.ShareFileNavigationBar;

import java.util.ArrayList;

import unnamed.SelectAllClickListener;
import unnamed.SelectAllStateListener;
import unnamed.SharePageListener;
import unnamed.ShareFileClickListener;

/**
 * 共享模块UI
 */

public class ShareFileView extends LinearLayout {

    private FragmentManager fragmentManager;
    /**
     * Package-visible so the page-change listener can select tabs directly.
     */
    ShareFileNavigationBar navigationBar;
    private TextView numberText; // 购物车上的标记
    private ImageView cartTipIcon;// 购物车标记
    private ChildViewPager viewPager;
    private CustomCheckBox selectAllBox;
    /**
     * Stored and read only through the static setter and getter, and nothing in this class uses
     * it.
     */
    private long lastClickTime;

    public ShareFileView(Context context, FragmentManager fragmentManager) {
        super(context);
        this.fragmentManager = fragmentManager;
        initViews();
        // initViews must run first, because initFragments uses the viewPager it finds.
        initFragments();
    }

    /**
     * @param lastClickTime
     *            the lastClickTime to set
     */
    public static void setLastClickTime(ShareFileView shareFileView, long lastClickTime) {
        shareFileView.lastClickTime = lastClickTime;
    }

    private void initViews() {
        View sharefileView = View.inflate(getContext(), R.layout.pageview_sharefile, null);
        navigationBar = (ShareFileNavigationBar) sharefileView.findViewById(R.id.sharefile_navigationbar);
        viewPager = (ChildViewPager) sharefileView.findViewById(R.id.sharefile_viewpager);
        numberText = (TextView) sharefileView.findViewById(R.id.sharefile_num_tv);

        cartTipIcon = (ImageView) sharefileView.findViewById(R.id.shop_cart_tip_iv);
        selectAllBox = (CustomCheckBox) sharefileView.findViewById(R.id.sharefile_selall_cb);
        TextView selText = (TextView) sharefileView.findViewById(R.id.sharefile_selall_tv);

        numberText.setOnClickListener(new ShareFileClickListener(this));
        navigationBar.setOnTabChangeListener(new SharePageListener(this));
        selectAllBox.setOnClickListener(new SelectAllClickListener(this));
        selectAllBox.setCheckListener(new SelectAllStateListener(this, selText));

        // The box starts unchecked.
        selectAllBox.setChecked(false);
        viewPager.setOnPageChangeListener(new ShareFileView$MyOnPageChangeListener(this));

        addView(sharefileView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * @return the fragments
     */
    public static ArrayList getFragments(ShareFileView shareFileView) {
        return shareFileView.fragments;
    }

    /**
     * Created in initFragments. The same list object goes to the adapter and out through
     * getFragments, and its order (arguments 1 to 4) is the page and tab order.
     */
    private ArrayList fragments;

    private void initFragments() {
        fragments = new ArrayList();
        // The second argument differs per page, from 1 to 4, and the first is null for all four.
        FileGridViewFragment arrayList = FileGridViewFragment.newInstance(null, 1);
        FileGridViewFragment bookList = FileGridViewFragment.newInstance(null, 2);
        FileGridViewFragment musicList = FileGridViewFragment.newInstance(null, 3);
        FileGridViewFragment videoList = FileGridViewFragment.newInstance(null, 4);

        fragments.add(arrayList);
        fragments.add(bookList);
        fragments.add(musicList);
        fragments.add(videoList);

        viewPager.setAdapter(new ShareFileView$MyFragmentPagerAdapter(this, fragmentManager, fragments));
        viewPager.setCurrentItem(0);
        // Replaces the listener set in initViews with a new one of the same kind.
        viewPager.setOnPageChangeListener(new ShareFileView$MyOnPageChangeListener(this));

    }

    /**
     * @return the viewPager
     */
    public static ChildViewPager getViewPager(ShareFileView shareFileView) {
        return shareFileView.viewPager;
    }

    /**
     * @return the lastClickTime
     */
    public static long getLastClickTime(ShareFileView shareFileView) {
        return shareFileView.lastClickTime;
    }

    /**
     * @return the fragmentManager
     */
    public static FragmentManager getFragmentManager(ShareFileView shareFileView) {
        return shareFileView.fragmentManager;
    }

    /**
     * @return the selectAllBox
     */
    public static CustomCheckBox getSelectAllBox(ShareFileView shareFileView) {
        return shareFileView.selectAllBox;
    }

    /**
     * 更新购物车的显示状态
     */
    public void refreshCartBadge() {

        // The broadcast, with a fixed action type and value, goes out on every call before the
        // null check below, so it is sent even when the badge text is missing.
        Intent sIntent = new Intent("com.telnolia.and.quametor.homepagerecivier");
        sIntent.putExtra("action_type", "change_notice_view");
        sIntent.putExtra("action_value", 4099);
        getContext().sendBroadcast(sIntent);

        if (numberText == null)
            return;
        // The count is the sum of both list sizes. For example, 2 pending and 1 installed shows
        // "3" with the non-empty icon.
        if (HomePageActivity.pendingList.size() == 0 && HomePageActivity.installedApps.size() == 0) { // 没有显示
            numberText.setText("");
            cartTipIcon.setImageResource(R.drawable.tips_cart_empty);
            // Stops any running blink so an empty badge stays still.
            if (numberText.getAnimation() != null) {
                numberText.getAnimation().reset();
                numberText.clearAnimation();
            }
        } else {
            // 更改购物车状态图标
            cartTipIcon.setImageResource(R.drawable.tips_cart_not_empty);
            numberText
                    .setText(String.valueOf(HomePageActivity.pendingList.size() + HomePageActivity.installedApps.size()));
            // Blinks the count between full and 10% opacity, 300 ms each way, reversing forever.
            // Each call sets a new animation in place of the old one.
            AlphaAnimation animation = new AlphaAnimation(1f, 0.1f);
            animation.setDuration(300);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.REVERSE);
            numberText.setAnimation(animation);
            animation.startNow();
        }

    }

}
