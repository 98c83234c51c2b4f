/*
 * Click handler for one row's action button. It passes that row's button, progress bar and item to
 * the adapter's listener, and does nothing when no listener is set.
 */
package unnamed;

import android.view.View;

class AppButtonClickListener implements View.OnClickListener {
    final AppListAdapter2 adapter;
    private final AppViewHolder holder;
    private final int position;

    AppButtonClickListener(AppListAdapter2 adapter, AppViewHolder holder, int position) {
        super();
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if(this.adapter.listener != null) {
            // position was fixed when the row was bound. AppListAdapter2 attaches a new instance
            // on every bind, so a recycled row reports the item it currently shows.
            this.adapter.listener.onItemButtonClick(this.holder.actionButton, this.holder.progressBar, (WoprofitItem) this.adapter.items.get(this.position));
        }
    }
}
