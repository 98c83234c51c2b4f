/*
 * Click listener for one row's button. It passes the row's item and its install button to the
 * adapter's toggleSelection, which changes the selection and restyles that button.
 */
package unnamed;

import android.view.View;

class AppItemClickListener2 implements View.OnClickListener {
	final OtgAppListAdapter adapter;
	private final AppShareItem item;
	private final AppItemViewHolder holder;

	AppItemClickListener2(OtgAppListAdapter adapter, AppShareItem item, AppItemViewHolder holder) {
		this.adapter = adapter;
		this.item = item;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		adapter.toggleSelection(item, holder.installButton);
	}
}
