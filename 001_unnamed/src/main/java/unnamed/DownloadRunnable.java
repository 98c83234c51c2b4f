/*
 * Runs after the download confirm dialog. It fetches the download address for one app item; on
 * success it broadcasts a new download task, and it reports the outcome to the fragment's handler
 * as message 2 for failure or 1 for success.
 */
package unnamed;

import android.content.Intent;

import com.telnolia.and.quametor.fragment.AppListFragment;

class DownloadRunnable implements Runnable {
	DownloadRunnable(final DownloadConfirmListener confirmListener,
			final AppListItem appItem) {
		/** Outer click listener. */
		this.confirmListener = confirmListener;
		this.appItem = appItem;
	}

	@Override
	public void run() {
		final PageInfo pageInfo = new DurlApi().fetchDownloadUrl(
				String.valueOf(this.appItem.getAppId()),
				String.valueOf(this.appItem.getAppVersionId()),
				this.appItem.getRsrc());
		// Only a remark of exactly "000000" counts as success. A null page, a null remark or any
		// other remark sends message 2, and no task is broadcast.
		if (pageInfo == null || pageInfo.getRemark() == null
				|| !pageInfo.getRemark().equals("000000")) {
			this.confirmListener.adapter.fragment.handler.sendEmptyMessage(2);
		} else {
			// Task fields mix item data (category, icon, package, rsrc) with page data: title,
			// subtitle, id from getPageNo, and appVersionId from getPageSize as text.
			final DownloadTaskInfo downloadTaskInfo = new DownloadTaskInfo();
			downloadTaskInfo.categoryId = String.valueOf(this.appItem
					.getCategoryId());
			downloadTaskInfo.categoryName = this.appItem.getCategoryName();
			downloadTaskInfo.iconUrl = this.appItem.getIconUrl();
			downloadTaskInfo.subtitle = pageInfo.getSubtitle();
			downloadTaskInfo.title = pageInfo.getTitle();
			downloadTaskInfo.id = pageInfo.getPageNo();
			downloadTaskInfo.packageName = this.appItem.getAppPackageName();
			downloadTaskInfo.packageVersion = this.appItem
					.getAppPackageVersion();
			downloadTaskInfo.appVersionId = String.valueOf(pageInfo
					.getPageSize());
			downloadTaskInfo.rsrc = this.appItem.getRsrc();
			// Channel code for the list type.
			String channel = "10";
			// The list type picks the channel code: 1 gives "6", 3 gives "7", 4 gives "8", 5 gives
			// "9" and 6 gives "5". Any other type, for example 2, keeps "10".
			switch (AppListFragment.getListType(this.confirmListener.adapter.fragment)) {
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
			downloadTaskInfo.channel = channel;
			downloadTaskInfo.type = 1;
			downloadTaskInfo.state = 0;
			// Broadcast the new download task.
			this.confirmListener.adapter.fragment
					.getActivity()
					.sendBroadcast(
							new Intent("com.telnolia.and.quametor.action.download.addtask")
									.putExtra("key_appdownload",
											downloadTaskInfo));
			this.confirmListener.adapter.fragment.handler.sendEmptyMessage(1);
		}
	}

	/** App item. */
	private final AppListItem appItem;
	/** Outer click listener. */
	final DownloadConfirmListener confirmListener;
}
