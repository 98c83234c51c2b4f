package unnamed;

import android.view.View;

public interface ScrollChangeListener {
    /**
     * Reports a view's new checked state.
     */
    public void onCheckedChanged(View view, boolean checked);
}
