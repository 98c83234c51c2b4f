/*
 * Gesture callback for HScrollView that judges each scroll step by comparing its vertical and
 * horizontal distances.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.telnolia.and.quametor.mode.HScrollView;

/**
 * Reports a scroll as handled when it is mostly vertical
 *
 */
public class HScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
    final HScrollView view;

    public HScrollGestureListener(HScrollView view){
        this.view=view;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2,
            float distanceX, float distanceY) {
        // Equal magnitudes, e.g. 5 and -5, count as not vertical and return false.
        return (Math.abs(distanceY) > Math.abs(distanceX));
    }
}
