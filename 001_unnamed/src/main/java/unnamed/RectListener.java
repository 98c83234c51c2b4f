/*
 * Callback receiving a RectF each time the reported rectangle changes.
 */
package unnamed;

import android.graphics.RectF;

public interface RectListener {
    void onRectChanged(RectF r);
}
