/*
 * SMS button handler: stores the row's price field as the selected package and turns purchase mode
 * on, so confirmation runs phone verification. It then opens the validation dialog.
 */
package unnamed;

import android.view.View;

import com.telnolia.and.quametor.activity.FlowPackagesListActivity;

class SmsClickListener implements View.OnClickListener {
	final FlowPackageAdapter adapter ;
	private final String[] itemParts ;
	SmsClickListener(FlowPackageAdapter adapter, String[] itemParts) {
		this.adapter = adapter;
		this.itemParts = itemParts;
	}
	
	
	@Override
	public void onClick(View v) {
		FlowPackagesListActivity.setSelectedPackage(adapter.activity, itemParts[2]);
		FlowPackagesListActivity.setPurchaseMode(adapter.activity, true);
		FlowPackagesListActivity.showValidateDialogFor(adapter.activity);
	}
}
