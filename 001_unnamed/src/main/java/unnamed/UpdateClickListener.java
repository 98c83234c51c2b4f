package unnamed;

import android.view.View;

/**
 * Update button click listener: reports the action and restarts the
 * download of the item.
 * 
 */
class UpdateClickListener implements View.OnClickListener {
	UpdateClickListener(final AppListAdapter3 adapter, ViewHolder6 holder, int position) {
		/** Outer adapter. */
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(final View view) {
		// The stat report runs on its own thread and is not awaited, so the download restarts at
		// once without waiting for the log write.
		new Thread(new UpdateStatReporter(this)).start();
		this.adapter.restartDownload(this.holder,this.position);
	}
	
	/**
	 * The holder view in the list item.
	 */
	private final ViewHolder6 holder;
	/**
	 * Position of the holder, in the list.
	 */
	private final int position;
	/** Outer adapter. */
	final AppListAdapter3 adapter;
}
