/*
 * Opens the app detail screen when a result row is tapped: it reports a detail event through
 * AnalyticsReporter, then replaces fragment_layer with an AppInfoFragment that receives the row's
 * item under "applistItem" and is added to the back stack. Taps on the footer view, and taps no
 * more than one second after the fragment's stored search time, are ignored.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.activity.HomePageActivity;
import com.telnolia.and.quametor.fragment.AppInfoFragment;
import com.telnolia.and.quametor.fragment.SearchFragment;

import java.io.Serializable;

class ItemClickListener3 implements View.OnClickListener {
    private final int position;
    final SearchAppAdapter adapter;

    ItemClickListener3(SearchAppAdapter adapter, int position) {
	this.adapter = adapter;
        this.position = position;
    	}

        @Override
        public void onClick(View v) {
        	
		// The stored time is refreshed on each accepted tap, so this also drops double taps: with
		// the last accepted tap at 5000 ms, a tap at 5800 ms is dropped and one at 6100 ms goes
		// through.
		if (v != SearchFragment.getFooterView(adapter.fragment)
				&& System.currentTimeMillis()
						- SearchFragment.getSearchTime(adapter.fragment) > 1000l) {
			int appId = (SearchFragment
					.getDataList(adapter.fragment).get(position)).getAppId();
			String rsrc = (SearchFragment.getDataList(adapter.fragment).get(
					position)).getRsrc();
			String spreadValue = HomePageActivity.getSpreadValue(
					String.valueOf(appId), rsrc);
			// A spread value of "0" is reported as "3".
			String reportValue = "0".equals(spreadValue) ? "3" : spreadValue;
			SearchFragment.setSearchTime(adapter.fragment, System.currentTimeMillis());
			AnalyticsReporter
					.getInstance(adapter.fragment.getActivity())
					.reportDetail(
							"5",
							String.valueOf(appId),
							String.valueOf((SearchFragment
									.getDataList(adapter.fragment).get(position))
									.getCategoryId()),
							(SearchFragment.getDataList(adapter.fragment).get(
									position)).getCategoryName(),
							reportValue);
			AppInfoFragment fragment2 = new AppInfoFragment();
			Bundle b = new Bundle();
			// The cast needs the list item to be Serializable, or a ClassCastException is thrown
			// here.
			b.putSerializable("applistItem",
					(Serializable) SearchFragment.getDataList(adapter.fragment).get(position));
			fragment2.setArguments(b);
			adapter.fragment
					.getFragmentManager()
					.beginTransaction()
					.replace(R.id.fragment_layer, fragment2, "AppInfoFragment")
					.addToBackStack("AppInfoFragment").commit();
		}
	}
    }
