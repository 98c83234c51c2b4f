/*
 * Adapts OverScroller to ScrollerProxy: fling overscroll ranges are passed through, and position
 * and state are read back from it.
 */
package unnamed;

import android.content.Context;
import android.widget.OverScroller;

public class OverScrollerWrapper extends ScrollerProxy {

    /**
     * Protected so that LegacyOverScroller can call it directly.
     */
    protected final OverScroller scroller;
    private boolean needsSettle = false;

    public OverScrollerWrapper(Context context) {
        scroller = new OverScroller(context);
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
    }

    @Override
    public void forceFinished(boolean finished) {
        scroller.forceFinished(finished);
    }

    @Override
    public boolean computeScrollOffset() {
        // The flag clears after the first extra pass, so at most one extra computation runs each
        // time it is set.
        if (needsSettle) {
            // Runs one extra computation before the real one
            scroller.computeScrollOffset();
            needsSettle = false;
        }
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
