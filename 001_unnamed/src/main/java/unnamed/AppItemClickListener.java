/*
 * Whole-row click handler that reports the position fixed at bind time to the adapter's listener,
 * skipping the call when no listener is set.
 */
package unnamed;

import android.view.View;

class AppItemClickListener implements View.OnClickListener {
    final AppListAdapter2 adapter;
    private final int position;

    AppItemClickListener(AppListAdapter2 adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if(this.adapter.listener != null) {
            this.adapter.listener.onItemClick(this.position);
        }
    }
}
