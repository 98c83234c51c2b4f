/*
 * Toggles a package row's action panel. A collapsed row becomes the adapter's selected row and all
 * rows rebind, which collapses any other row. An expanded row just hides its panel and leaves
 * selectedPosition unchanged.
 */
package unnamed;

import android.view.View;

class ItemClickListener4 implements View.OnClickListener {
	final FlowPackageAdapter adapter;
	private final View flowRechargeLlView ;
	private final int position ;
	
	ItemClickListener4(FlowPackageAdapter adapter, View flowRechargeLlView,
			int position) {
		super();
		this.adapter = adapter;
		this.flowRechargeLlView = flowRechargeLlView;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (flowRechargeLlView.getVisibility() == View.GONE){
			adapter.selectedPosition = position ;
			adapter.notifyDataSetChanged();
		}else {
			flowRechargeLlView.setVisibility(View.GONE);
		}
	}
}
