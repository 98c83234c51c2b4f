/*
 * Runnable that UpdateClickListener starts on its own thread before restarting the download. It
 * writes one opstatus log entry for the update action through the fragment's context.
 */
package unnamed;

import com.telnolia.and.quametor.fragment.AppListFragment;

import java.util.ArrayList;
import java.util.List;

class UpdateStatReporter implements Runnable {
	UpdateStatReporter(final UpdateClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void run() {
		final List<LogField> fields = new ArrayList<LogField>();
		fields.add(new LogField("opstatus", "应用更新"));
		OpStatusLog.writeOpStatus(fields, AppListFragment.getContext(this.clickListener.adapter.fragment));
	}

	/** Outer click listener. */
	final UpdateClickListener clickListener;
}
