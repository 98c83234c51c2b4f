/*
 * Common touch-detector contract, so callers need not know which platform-level variant they hold.
 */
package unnamed;

import android.view.MotionEvent;

public interface GestureDetectorImpl {

    public void setOnGestureListener(GestureListener listener);

    public boolean onTouchEvent(MotionEvent ev);

    public boolean isScaling();

}
