/*
 * On a tab click, moves the navigation bar's indicator rectangle under the clicked view, reports
 * that tab's index (0 to 3) to the bar's listener, then redraws.
 */
package unnamed;

import android.view.View;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.mode.ClassicNavigationBar;

/**
 * Listener to tab button click
 *
 */
public class NavigationTabClickListener implements View.OnClickListener {
    final ClassicNavigationBar bar;

    public NavigationTabClickListener(ClassicNavigationBar bar){this.bar=bar;}

    @Override
    public void onClick(View v) {
        ClassicNavigationBar.getTargetRect(bar).left = v.getLeft();
        ClassicNavigationBar.getTargetRect(bar).right = v.getRight();
        // The indicator spans the view's width and a strip above its bottom edge, e.g. bottom 120
        // with padding 6 gives top 114 and bottom 120.
        ClassicNavigationBar.getTargetRect(bar).top = v.getBottom() - ClassicNavigationBar.getIndicatorPadding(bar);
        ClassicNavigationBar.getTargetRect(bar).bottom = v.getBottom();
        // With no listener, or a view id matching no case, the rectangle still moves and the bar
        // is still redrawn.
        if(null!=ClassicNavigationBar.getListener(bar)){
            switch(v.getId())
            {
                case R.id.classic_tab_classic_tv:
                    ClassicNavigationBar.getListener(bar).onTabSelected(0);
                    break;
                case R.id.classic_tab_type_tv:
                    ClassicNavigationBar.getListener(bar).onTabSelected(1);
                    break;
                case R.id.classic_tab_apple_tv:
                	ClassicNavigationBar.getListener(bar).onTabSelected(2);
                    break;
                case R.id.classic_tab_upgrade_rl:
                    ClassicNavigationBar.getListener(bar).onTabSelected(3);
                    break;
            }
        }
        // Invalidating after the rectangle changes makes the indicator draw at its new position.
        bar.invalidate();
    }
}
