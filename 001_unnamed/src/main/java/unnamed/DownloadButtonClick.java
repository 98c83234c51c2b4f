/*
 * Click handler for a list row's download button. It refreshes the list, writes an opstatus log
 * entry, then asks the adapter to install the item at this position.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.telnolia.and.quametor.fragment.AppListFragment;

import java.util.ArrayList;
import java.util.List;

class DownloadButtonClick implements View.OnClickListener {
	DownloadButtonClick(final AppListAdapter3 adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(final View v) {
		AppListFragment.getAdapter(this.adapter.fragment).notifyDataSetChanged();
		List<LogField> fields = new ArrayList<LogField>();
		fields.add(new LogField("opstatus", "应用下载/安装"));
		OpStatusLog.writeOpStatus(fields,
				AppListFragment.getContext(this.adapter.fragment));
		// The clicked view is cast to Button, so this listener only works when it is attached to a
		// Button.
		this.adapter.startInstall(this.position, (Button) v);
	}

	/** Index of the item, in the list. */
	private final int position;
	final AppListAdapter3 adapter;
}
