/*
 * When a page is selected, moves ShareFileView's navigation bar to the same tab. It also sets the
 * select-all box from showErrorView() of the fragment at the pager's current item. Tab index, page
 * index and fragment list order must therefore all agree. The scroll callbacks are empty.
 */
package com.telnolia.and.quametor.page;

import android.support.v4.view.ViewPager;

import com.telnolia.and.quametor.fragment.FileGridViewFragment;

public class ShareFileView$MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
    final ShareFileView shareFileView;

    public ShareFileView$MyOnPageChangeListener(ShareFileView shareFileView) {
        this.shareFileView = shareFileView;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        shareFileView.navigationBar.selectTab(position);
        ShareFileView.getSelectAllBox(shareFileView).setChecked(
                ((FileGridViewFragment) ShareFileView.getFragments(shareFileView).get(
                        ShareFileView.getViewPager(shareFileView).getCurrentItem())).showErrorView());
    }
}
