/*
 * Builds an updated custom package from the rows checked in the edit fragment and saves it on a
 * background thread. It walks the checked-states array in step with the group's app items,
 * collecting the checked ones, counting those whose spread is "2" and summing their sizes, then
 * saves the result with AppDao.updateCustomPkg. On success it posts message 218778 with the new
 * item to the fragment's handler and broadcasts a refresh intent carrying it; any exception
 * instead posts 218779.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.telnolia.and.quametor.fragment.EditCustomPkgFragment;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

class CreatePkgTask implements Runnable {

	final CreatePkgClickListener listener;
	/**
	 * Captured at construction, on the click thread, as a fallback for broadcasting if the
	 * fragment detaches before run finishes.
	 */
	private final Context appContext;
	CreatePkgTask(CreatePkgClickListener createPkgClickListener) {
		this.listener=createPkgClickListener;
		Activity activity = createPkgClickListener.fragment.getActivity();
		this.appContext = activity != null ? activity.getApplicationContext() : null;
	}

	@Override
	public void run() {
		double pkgSize = 0;
		List<AppListItem> appItems = new ArrayList<AppListItem>();
		int pkgNum = 0;
		// Index i of the checked states must refer to app item i, so both lists need the same
		// order and length.
		for (int i = 0; i < EditCustomPkgFragment.getCheckedStates(listener.fragment).length; i++) {
			if (EditCustomPkgFragment.getCheckedStates(listener.fragment)[i]) {
				AppListItem item = EditCustomPkgFragment.getAppPackageGroup(listener.fragment).getAppItems().get(i);
				appItems.add(item);
				if ("2".equals(item.getSpread())) {
					pkgNum += 1;
				}
				try {
					// A size that isn't numeric is logged and skipped, adding nothing to the
					// total.
					pkgSize += Double.parseDouble(item
							.getSize());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
		DecimalFormat format = new DecimalFormat("0.00");
		// The sum is divided by one million and shown with two decimals: sizes 2500000 and 1234567
		// give 3.73.
		String fileSize = format.format(pkgSize / (1000 * 1000));

		AppPackageItem pItem = new AppPackageItem();
		pItem.setPackageName(EditCustomPkgFragment.getTotalNumTv(listener.fragment).getText()
				.toString());
		pItem.setPackageId(EditCustomPkgFragment.getCurrentPackageGroup(listener.fragment).getPackageId());
		pItem.setAppItems(appItems);
		pItem.setNum(pkgNum);
		pItem.setSize(fileSize);

		try {
			AppDao.updateCustomPkg(pItem, RunningConfig.getInstance().getAuid());
			EditCustomPkgFragment.getHandler(listener.fragment).obtainMessage(
					218778, pItem)
					.sendToTarget();
			Intent intent = new Intent("com.telnolia.and.quametor.action.refreshpkginfo");
			intent.putExtra("pkgitem", pItem);
			Activity activity = listener.fragment.getActivity();
			// Prefer the live activity; otherwise use the application context captured earlier.
			Context context = activity != null ? activity : appContext;
			if (context != null) {
				context.sendBroadcast(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
			EditCustomPkgFragment.getHandler(listener.fragment).sendEmptyMessage(
					218779);
		}
		
	}
	
}
