/*
 * Turns raw single-pointer touch events into scroll and fling callbacks on a GestureListener.
 * ACTION_DOWN records the start point and obtains a VelocityTracker. ACTION_MOVE reports deltas
 * once the finger has moved past the touch slop. ACTION_UP turns the tracked velocity into a
 * fling. The tracker is created on each down and recycled on up or cancel, and
 * getActiveX/getActiveY are the hooks subclasses override to follow a chosen pointer.
 */
package unnamed;

import android.content.Context;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class CupcakeGestureDetector implements GestureDetectorImpl {

    protected GestureListener listener;
    /**
     * Both values come from ViewConfiguration, so they scale with screen density.
     */
    final float touchSlop, minFlingVelocity;
    /**
     * Anchor for the next delta: the down point until dragging starts, then the last reported
     * move.
     */
    float lastX, lastY;
    private VelocityTracker velocityTracker;
    private boolean isDragging;

    public CupcakeGestureDetector(Context context) {
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public void setOnGestureListener(GestureListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isScaling() {
        return false;
    }

    float getActiveX(MotionEvent ev) {
        return ev.getX();
    }

    float getActiveY(MotionEvent ev) {
        return ev.getY();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                velocityTracker = VelocityTracker.obtain();
                if (null != velocityTracker) {
                    velocityTracker.addMovement(ev);
                } else {
                    Log.i("CupcakeGestureDetector", "Velocity tracker is null");
                }

                lastX = getActiveX(ev);
                lastY = getActiveY(ev);
                // Each new gesture starts below the slop, so a tap with no movement never scrolls
                // or flings.
                isDragging = false;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                final float x = getActiveX(ev);
                final float y = getActiveY(ev);
                final float dx = x - lastX,
                        dy = y - lastY;

                // While not dragging, lastX/lastY stay at the down point, so the slop is measured
                // from there: with slop 8, dx 6 and dy 8 give a distance of 10 and start the drag.
                if (!isDragging) {
                    // Use Pythagoras to see if drag length is larger than
                    // touch slop
                    isDragging = FloatMath.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }

                if (isDragging) {
                    // The listener must be set before dragging starts, since onScroll is called
                    // without a null check.
                    listener.onScroll(dx, dy);
                    lastX = x;
                    lastY = y;

                    if (null != velocityTracker) {
                        velocityTracker.addMovement(ev);
                    }
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                if (isDragging) {
                    if (null != velocityTracker) {
                        lastX = getActiveX(ev);
                        lastY = getActiveY(ev);

                        // Compute velocity in pixels per second
                        velocityTracker.addMovement(ev);
                        velocityTracker.computeCurrentVelocity(1000);

                        final float vX = velocityTracker.getXVelocity();
                        final float vY = velocityTracker.getYVelocity();

                        // If the velocity is at least minVelocity, call
                        // listener
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                            // Velocities are negated before the callback: vX -1500 and vY 200 with
                            // minFlingVelocity 50 give onFling(lastX, lastY, 1500, -200).
                            listener.onFling(lastX, lastY, -vX, -vY);
                        }
                    }
                }

                // Recycle Velocity Tracker
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                // Recycle Velocity Tracker
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }
        }

        // Every event is consumed, including actions that match no case.
        return true;
    }
}
