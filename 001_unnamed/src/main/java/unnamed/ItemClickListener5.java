/*
 * Forwards a tap on a row to the adapter's onItemClicked, using the position captured when that
 * row was bound.
 */
package unnamed;

import android.view.View;

class ItemClickListener5 implements View.OnClickListener {
	private final int position;
	final AppListAdapter3 adapter;

ItemClickListener5(AppListAdapter3 adapter3, int position) {
		this.adapter = adapter3;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.onItemClicked(position);
	}
}
