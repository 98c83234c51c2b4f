package unnamed;

import android.content.DialogInterface;

/**
 * Listener on the confirm dialog: requests the download url and adds the
 * download.
 * 
 */
class DownloadConfirmListener implements DialogInterface.OnClickListener {
	DownloadConfirmListener(final AppListAdapter3 adapter,
			final AppListItem appItem) {
		/** Outer adapter. */
		this.adapter = adapter;
		this.appItem = appItem;
	}

	/**
	 * Each click starts a new thread for the url request; the dialog and the pressed button are
	 * not used.
	 */
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// Request download url.
		new Thread(new DownloadRunnable(this, appItem)).start();
	}

	/** App item. */
	private final AppListItem appItem;
	/** Outer adapter. */
	final AppListAdapter3 adapter;
}
