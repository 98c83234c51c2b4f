/*
 * Click handler for a package row's buy button: stores the row's price field as the selected
 * package, turns purchase mode off and opens the phone validation dialog, which later reads both
 * settings.
 */
package unnamed;

import android.view.View;

import com.telnolia.and.quametor.activity.FlowPackagesListActivity;

class BuyClickListener implements View.OnClickListener{

	final FlowPackageAdapter adapter;
	private final String[] itemParts ;
	
	BuyClickListener(FlowPackageAdapter adapter, String[] itemParts) {
		this.adapter = adapter;
		this.itemParts = itemParts;
	}
	
	@Override
	public void onClick(View v) {
		FlowPackagesListActivity.setSelectedPackage(adapter.activity, itemParts[2]);
		FlowPackagesListActivity.setPurchaseMode(adapter.activity, false);
		FlowPackagesListActivity.showValidateDialogFor(adapter.activity);
	}

}
