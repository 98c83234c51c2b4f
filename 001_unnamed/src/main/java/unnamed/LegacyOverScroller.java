/*
 * OverScrollerWrapper variant whose computeScrollOffset always calls the OverScroller exactly once
 * and skips the settle step.
 */
package unnamed;

import android.content.Context;

public class LegacyOverScroller extends OverScrollerWrapper {

    public LegacyOverScroller(Context context) {
        super(context);
    }

    @Override
    public boolean computeScrollOffset() {
        return scroller.computeScrollOffset();
    }

}
