/*
 * Serves fragments to a pager straight from a list it shares with ShareFileView. The page count is
 * the list size, and each page is the list entry at that position, cast to Fragment. Item
 * positions are left to the base class default.
 */
package com.telnolia.and.quametor.page;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class ShareFileView$MyFragmentPagerAdapter extends FragmentPagerAdapter
{
    final ShareFileView shareFileView;
    /**
     * The same list instance that was passed in, so every entry must be a Fragment.
     */
    private ArrayList fragments;

    public ShareFileView$MyFragmentPagerAdapter(ShareFileView shareFileView, FragmentManager fm, ArrayList fragments) {
        super(fm);
        this.shareFileView = shareFileView;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }
}
