/*
 * Tab click handler for ShareFileNavigationBar. It moves the bar's highlight rectangle to the
 * clicked view and tells the bar's listener which tab was chosen. The rectangle is updated on
 * every click, whether or not a listener is set or the id matches a known tab. The redraw comes
 * last so the new rectangle is painted.
 */
package unnamed;

import android.view.View;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.mode.ShareFileNavigationBar;

public class TabClickListener implements View.OnClickListener {
    final ShareFileNavigationBar navBar;

    public TabClickListener(ShareFileNavigationBar bar) {
        super();
        this.navBar = bar;
    }

    @Override
    public void onClick(View view) {
        ShareFileNavigationBar navigationBar = this.navBar;
        // The highlight spans the clicked tab's horizontal bounds exactly.
        ShareFileNavigationBar.getTargetRect(navigationBar).left = view.getLeft();
        ShareFileNavigationBar.getTargetRect(navigationBar).right = view.getRight();
        // Top and bottom are inset by 2 pixels each, so the highlight is 4 pixels shorter than the
        // tab.
        ShareFileNavigationBar.getTargetRect(navigationBar).top = view.getTop() + 2;
        ShareFileNavigationBar.getTargetRect(navigationBar).bottom = view.getBottom() - 2;
        if(ShareFileNavigationBar.getListener(navigationBar) != null) {
            // Tab indices follow the view ids: app 0, picture 1, music 2, video 3. Any other id
            // sends no callback.
            switch(view.getId()) {
                case R.id.sharefile_app_tv: {
                    ShareFileNavigationBar.getListener(navigationBar).onTabSelected(0);
                    break;
                }
                case R.id.sharefile_pic_tv: {
                    ShareFileNavigationBar.getListener(navigationBar).onTabSelected(1);
                    break;
                }
                case R.id.sharefile_music_tv: {
                    ShareFileNavigationBar.getListener(navigationBar).onTabSelected(2);
                    break;
                }
                case R.id.sharefile_video_tv: {
                    ShareFileNavigationBar.getListener(navigationBar).onTabSelected(3);
                    break;
                }
            }
        }

        // invalidate makes the bar redraw with the updated rectangle.
        navigationBar.invalidate();
    }
}
