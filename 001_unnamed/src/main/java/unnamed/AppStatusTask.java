package unnamed;

import com.telnolia.and.quametor.fragment.AppListFragment;

/**
 * Runnable that queries the app info and reports the parsed result code to
 * the fragment's handler.
 * 
 */
class AppStatusTask implements Runnable {
	AppStatusTask(final AppListAdapter3 adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void run() {
		// The item is looked up by position when run is called, not when the task was created.
		final TextHolder2 result = new AppInfoApi2()
				.queryAppInfo(AppListFragment.getItems(
						this.adapter.fragment).get(this.position));
		// A null result or null text counts as no response and posts 69639; only a SUCCESS result
		// code posts 6, any other code posts 7.
		if (result == null || result.getText() == null) {
			// No response.
			this.adapter.fragment.handler
					.sendEmptyMessage(69639);
		} else {
			final ResultCode resultCode = AppXmlParser.parseResultCode(result
					.getText());
			if (resultCode == ResultCode.SUCCESS) {
				this.adapter.fragment.handler
						.sendEmptyMessage(6);
			} else {
				this.adapter.fragment.handler
						.sendEmptyMessage(7);
			}
		}
	}

	/** Item position. */
	private final int position;
	final AppListAdapter3 adapter;
}
