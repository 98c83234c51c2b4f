/*
 * Extends the single-pointer detector to follow one active pointer through multi-touch. It tracks
 * the active pointer's id across events and resolves it to an index before delegating to the
 * parent. The overridden getActiveX/getActiveY then read that index.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;

public class MultiPointerGestureDetector extends CupcakeGestureDetector {

    private int activePointerId = -1;
    private int activePointerIndex = 0;

    public MultiPointerGestureDetector(Context context) {
        super(context);
    }

    @Override
    float getActiveX(MotionEvent ev) {
        // findPointerIndex gives -1 for an unknown id; any exception from the indexed read falls
        // back to the primary pointer.
        try {
            return ev.getX(activePointerIndex);
        } catch (Exception e) {
            return ev.getX();
        }
    }

    @Override
    float getActiveY(MotionEvent ev) {
        try {
            return ev.getY(activePointerIndex);
        } catch (Exception e) {
            return ev.getY();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Masking strips the pointer-index bits, so secondary-pointer actions match their cases.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                activePointerId = -1;
                break;

            case MotionEvent.ACTION_POINTER_UP:

                final int pointerIndex = ev.getActionIndex();
                final int pointerId = ev.getPointerId(pointerIndex);

                if (pointerId == activePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    // Lifting index 0 hands over to index 1, and lifting any other index hands
                    // over to 0. lastX/lastY move to the new pointer so the next move delta does
                    // not jump.
                    activePointerId = ev.getPointerId(newPointerIndex);
                    lastX = ev.getX(newPointerIndex);
                    lastY = ev.getY(newPointerIndex);
                }
                break;
        }

        final int pointerIndex = ev.findPointerIndex(activePointerId != -1 ? activePointerId : 0);
        activePointerIndex = pointerIndex;

        return super.onTouchEvent(ev);
    }
}
