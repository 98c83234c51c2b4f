package unnamed;

import android.content.Context;
import android.os.Build;

/**
 * A fling scroller: OverScroller where the platform has it, plain Scroller before.
 */
public abstract class ScrollerProxy {

	public static ScrollerProxy getScroller(Context context) {
		if (Build.VERSION.SDK_INT < 9)
			return new ScrollerWrapper(context);
		if (Build.VERSION.SDK_INT < 14)
			return new LegacyOverScroller(context);
		return new OverScrollerWrapper(context);
	}

	public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY,
			int maxY, int overX, int overY);

	public abstract void forceFinished(boolean finished);

	public abstract boolean computeScrollOffset();

	public abstract boolean isFinished();

	public abstract int getCurrX();

	public abstract int getCurrY();
}
