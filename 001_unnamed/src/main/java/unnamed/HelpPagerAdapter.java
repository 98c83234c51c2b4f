/*
 * Pager adapter whose pages are the views in the HelpView's page list. The count and every page
 * lookup read that list through HelpView.getPageViews. The update and state hooks are empty.
 */
package unnamed;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.telnolia.and.quametor.page.HelpView;

/**
 * 帮助页面适配器
 */
public class HelpPagerAdapter extends PagerAdapter {
    /**
     * HelpVew实例
     */
    final HelpView helpView;

    /**
     * 计算页面数量
     **/
    @Override
    public int getCount() {
        return HelpView.getPageViews(this.helpView).size();
    }

    public HelpPagerAdapter(HelpView view) {
        helpView = view;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ViewPager pager = (ViewPager) container;
        View page = (View) HelpView.getPageViews(helpView).get(position);
        pager.addView(page);

        // The page view itself is returned as the item key, which is why isViewFromObject can
        // match by identity.
        return HelpView.getPageViews(helpView).get(position);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ViewPager pager = (ViewPager) container;
        View page;
        // The page is looked up again by position instead of being taken from object. Both are the
        // same view, because instantiateItem returns the view.
        page = (View) HelpView.getPageViews(helpView).get(position);
        pager.removeView(page);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        int position = 0;

        // Uses PagerAdapter's default, which reports every item's position as unchanged.
        position = super.getItemPosition(object);

        return position;
    }

    @Override
    public void startUpdate(View view) {
    }

    @Override
    public void finishUpdate(View view) {
    }


    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // No state is saved, so restoreState has nothing to restore.
        return null;
    }
}
