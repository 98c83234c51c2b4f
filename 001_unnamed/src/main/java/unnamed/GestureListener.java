/*
 * Callbacks from the detectors: per-move scroll deltas, pinch factor with its focal point, and a
 * fling at the release point.
 */
package unnamed;

public interface GestureListener {

    public void onScroll(float dx, float dy);

    public void onScale(float scale, float focalX, float focalY);

    public void onFling(float startX, float startY, float velocityX, float velocityY);

}
