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
        navigationBar.targetRect.left = view.getLeft();
        navigationBar.targetRect.right = view.getRight();
        navigationBar.targetRect.top = view.getTop() + 2;
        navigationBar.targetRect.bottom = view.getBottom() - 2;
        if(navigationBar.listener != null) {
            switch(view.getId()) {
                case R.id.sharefile_app_tv: {
                    navigationBar.listener.onTabSelected(0);
                    break;
                }
                case R.id.sharefile_pic_tv: {
                    navigationBar.listener.onTabSelected(1);
                    break;
                }
                case R.id.sharefile_music_tv: {
                    navigationBar.listener.onTabSelected(2);
                    break;
                }
                case R.id.sharefile_video_tv: {
                    navigationBar.listener.onTabSelected(3);
                    break;
                }
            }
        }

        navigationBar.invalidate();
    }
}
