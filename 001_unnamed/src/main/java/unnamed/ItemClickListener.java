/*
 * Row click handler for the package list that opens the app's detail screen. Clicks within one
 * second of the last accepted click are ignored; otherwise it records the time, reports a detail
 * view to AnalyticsReporter with the app id, category and install type, and replaces the share
 * fragment layer with an AppInfoFragment carrying the row's item.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.activity.HomePageActivity;
import com.telnolia.and.quametor.fragment.AppInfoFragment;
import com.telnolia.and.quametor.fragment.EditCustomPkgFragment;

import java.io.Serializable;

class ItemClickListener implements View.OnClickListener {

	final PkgItemAdapter adapter;
	private final int position;
	ItemClickListener(PkgItemAdapter pkgItemAdapter, int pos) {
		this.adapter=pkgItemAdapter;
		this.position=pos;
	}

	@Override
	public void onClick(View v) {
		// The last click time is stored on the fragment, so the one-second guard covers every row,
		// not just this one.
		if ((System.currentTimeMillis() - EditCustomPkgFragment.getLastClickTime(adapter.fragment)) > 1000) {
			EditCustomPkgFragment.setLastClickTime(adapter.fragment, System.currentTimeMillis());
			int id = EditCustomPkgFragment.getAppPackageGroup(adapter.fragment).getAppItems().get(position)
					.getAppId();
			String rsrc = EditCustomPkgFragment.getAppPackageGroup(adapter.fragment).getAppItems().get(position)
					.getRsrc();
			String spread = HomePageActivity.getSpreadValue(
					String.valueOf(id), rsrc);
			// A spread of "0" is reported as install type "3"; any other value is passed through
			// unchanged.
			String instype = "0".equals(spread) ? "3" : spread;
			AnalyticsReporter
					.getInstance(adapter.fragment.getActivity())
					.reportDetail(
							"10",
							String.valueOf(id),
							new StringBuilder()
									.append(EditCustomPkgFragment.getAppPackageGroup(adapter.fragment)
											.getAppItems().get(position)
											.getCategoryId()).toString(),
							EditCustomPkgFragment.getAppPackageGroup(adapter.fragment)
									.getAppItems().get(position)
									.getCategoryName(), instype);

			AppInfoFragment infoFragment = new AppInfoFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable("applistItem",
					(Serializable) EditCustomPkgFragment.getAppPackageGroup(adapter.fragment).getAppItems()
							.get(position));
			infoFragment.setArguments(bundle);

			// Adding to the back stack lets Back return to the package list.
			adapter.fragment.getFragmentManager()
					.beginTransaction()
					.replace(R.id.share_fragment_layer, infoFragment,
							"AppInfoFragment")
					.addToBackStack("AppInfoFragment").commit();
		}
		
	}

}
