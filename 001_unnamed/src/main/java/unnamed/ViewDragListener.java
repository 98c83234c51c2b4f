/*
 * Callback taking a view and its x and y drag deltas.
 */
package unnamed;

import android.view.View;

public interface ViewDragListener {
    public void onViewDrag(View v, float dx, float dy);
}
