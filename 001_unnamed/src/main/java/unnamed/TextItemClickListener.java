/*
 * Row click handler for TextListAdapter2 that reports its bound position. It calls the listener
 * with no null check, so the adapter must be given a non-null listener.
 */
package unnamed;

import android.view.View;

class TextItemClickListener implements View.OnClickListener {
    final TextListAdapter2 adapter;
    private final int position;

    TextItemClickListener(TextListAdapter2 adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.adapter.listener.onItemSelected(this.position);
    }
}
