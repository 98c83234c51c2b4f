/*
 * Touch listener that returns true for every event, so each touch on the view it is set on is
 * consumed there and handled no further.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.telnolia.and.quametor.fragment.SharePkgInfoFragment;

public class ConsumeTouchListener implements View.OnTouchListener{

    final SharePkgInfoFragment mSharePkgInfoFragment;

    /** Constructor */
    public ConsumeTouchListener(SharePkgInfoFragment p_SharePkgInfoFragment) {

        mSharePkgInfoFragment = p_SharePkgInfoFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        return true;
    }

}
