/*
 * Share button click on an app row. It logs an opstatus entry, reports a click with code "00029"
 * and the item's category data to AnalyticsReporter, then toggles sharing through the adapter.
 */
package unnamed;

import android.view.View;

import com.telnolia.and.quametor.fragment.AppListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class ShareClickListener2 implements View.OnClickListener {
	ShareClickListener2(final AppListAdapter3 adapter, final int position,
			final ViewHolder6 holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(final View view) {
		List<LogField> fields = new ArrayList<LogField>();
		fields.add(new LogField("opstatus", "分享应用"));
		OpStatusLog.writeOpStatus(fields,
				AppListFragment.getContext(this.adapter.fragment));

		// Same list-type-to-channel table as the download paths: 1→"6", 3→"7", 4→"8", 5→"9",
		// 6→"5", otherwise "10".
		String channel = "10";
		switch (AppListFragment.getListType(this.adapter.fragment)) {
		case 1:
			channel = "6";
			break;
		case 3:
			channel = "7";
			break;
		case 4:
			channel = "8";
			break;
		case 5:
			channel = "9";
			break;
		case 6:
			channel = "5";
			break;
		default:
			break;
		}
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("channel", channel);
		// Itemid is the category id as text and Itemname is the category name; Position,
		// Productindex and Producttype are sent as empty strings.
		parameters.put("Itemid", new StringBuilder().append(
				(AppListFragment.getItems(this.adapter.fragment)
						.get(this.position)).getCategoryId()).toString());
		parameters
				.put("Itemname",
						(AppListFragment.getItems(
								this.adapter.fragment).get(this.position))
								.getCategoryName());
		parameters.put("Position", "");
		parameters.put("Productindex", "");
		parameters.put("Producttype", "");
		AnalyticsReporter.getInstance(this.adapter.fragment.getActivity())
				.reportClick("", "00029", parameters);

		// The share toggle runs after logging and reporting, and it uses the share button held by
		// the row's holder rather than the clicked view.
		this.adapter.toggleShare(this.position,
				this.holder.shareButton);
	}

	/** Index of the item, in the list. */
	private final int position;
	/** Outer adapter. */
	final AppListAdapter3 adapter;
	/** Holder view of the item. */
	private final ViewHolder6 holder;
}
