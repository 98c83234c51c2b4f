package unnamed;

import android.view.View;

public interface ScrollChangeListener {
    /**
     * Reports a view's scroll change together with a boolean scroll state.
     */
    public void onScrollChanged(View view, boolean scrollState);
}
