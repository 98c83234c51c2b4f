/*
 * Callback taking a view and its x and y scroll deltas.
 */
package unnamed;

import android.view.View;

public interface ViewScrollListener {
    public void onViewScroll(View v, float dx, float dy);
}
