/*
 * Forwards pinch updates from ScaleGestureDetector to the owner's GestureListener.
 */
package unnamed;

import android.view.ScaleGestureDetector;

class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

    final ScaleAwareGestureDetector owner;

    ScaleListener(ScaleAwareGestureDetector owner) {
        this.owner = owner;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        final float scale = detector.getScaleFactor();

        // NaN or infinite factors are dropped; returning false keeps the detector accumulating
        // from the last accepted event.
        if (Float.isNaN(scale) || Float.isInfinite(scale)) {
            return false;
        }

        owner.listener.onScale(scale, detector.getFocusX(), detector.getFocusY());
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Accepting every begin lets each pinch run.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
