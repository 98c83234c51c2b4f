/*
 * Adapts the plain Scroller to ScrollerProxy with the same calls as OverScrollerWrapper.
 */
package unnamed;

import android.content.Context;
import android.widget.Scroller;

public class ScrollerWrapper extends ScrollerProxy {

    private final Scroller scroller;

    public ScrollerWrapper(Context context) {
        scroller = new Scroller(context);
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
        // Scroller.fling has no overscroll parameters, so overX and overY are ignored and flings
        // stop at the min/max bounds.
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
    }

    @Override
    public void forceFinished(boolean finished) {
        scroller.forceFinished(finished);
    }

    @Override
    public boolean computeScrollOffset() {
        // No settle step here, unlike OverScrollerWrapper.
        return scroller.computeScrollOffset();
    }

    @Override
    public boolean isFinished() {
        return scroller.isFinished();
    }

    @Override
    public int getCurrX() {
        return scroller.getCurrX();
    }

    @Override
    public int getCurrY() {
        return scroller.getCurrY();
    }

}
