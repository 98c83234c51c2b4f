/*
 * Moves the share/accept bar's indicator under the clicked view, then reports tab 0 or 1 to the
 * bar's listener. Selecting and redrawing happen only while bar.enabled is true. The flag is set
 * back to true after each handled click, so clearing it skips exactly one selection.
 */
package unnamed;

import android.view.View;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.mode.ShareAndAcceptBar;

/**
 * Listener to tab button click
 *
 */
public class ShareAcceptTabClickListener implements View.OnClickListener {

    final ShareAndAcceptBar bar;

    public ShareAcceptTabClickListener(ShareAndAcceptBar bar){this.bar=bar;}

    @Override
    public void onClick(View v) {

        ShareAndAcceptBar.getTargetRect(bar).left = v.getLeft();
        ShareAndAcceptBar.getTargetRect(bar).right = v.getRight();
        ShareAndAcceptBar.getTargetRect(bar).top = v.getBottom() - ShareAndAcceptBar.getIndicatorPadding(bar);
        ShareAndAcceptBar.getTargetRect(bar).bottom = v.getBottom();


        // Without a listener, the rectangle moves but nothing is selected or redrawn here.
        if(null!=ShareAndAcceptBar.getListener(bar)){

            switch(v.getId())
            {
                case R.id.share_share_tv:
                    ShareAndAcceptBar.getListener(bar).onTabSelected(0);
                    if(bar.enabled){
                        bar.selectTab(0);
                        bar.invalidate();
                    }
                    // The reset comes after the check, so one handled click that was skipped
                    // re-enables selection for the next click.
                    bar.enabled=true;
                    break;
                case R.id.share_accept_tv:
                    ShareAndAcceptBar.getListener(bar).onTabSelected(1);

                    if(bar.enabled){
                    	  bar.selectTab(1);
                          bar.invalidate();
                    }
                    bar.enabled=true;
                    break;
            }

        }

    }
}
