/*
 * Fetches the download address for the list item at a fixed position. It then either reports
 * failure or builds a download task from that item plus the returned page data and broadcasts it.
 * The item is re-read from the fragment's list on every field access, and each result goes out as
 * a new Message with what set to 2 or 1.
 */
package unnamed;

import android.content.Intent;
import android.os.Message;

import com.telnolia.and.quametor.fragment.AppListFragment;

// Runnable of get download url then start downloading.
class DownloadTask5 implements Runnable {

	DownloadTask5(final AppListAdapter3 adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void run() {
		// Item id, version id and rsrc are each read from AppListFragment.getItems at the same
		// position, so that position must stay valid in the list while this runs.
		final PageInfo pageInfo = new DurlApi().fetchDownloadUrl(
				String.valueOf((AppListFragment.getItems(
						this.adapter.fragment).get(this.position)).getAppId()),
				String.valueOf((AppListFragment.getItems(
						this.adapter.fragment).get(this.position))
						.getAppVersionId()), (AppListFragment
						.getItems(this.adapter.fragment).get(this.position))
						.getRsrc());
		Message message = new Message();
		// A null page, a null remark or any remark other than "000000" sends what 2 and stops
		// here; no broadcast is sent.
		if (pageInfo == null || pageInfo.getRemark() == null
				|| !pageInfo.getRemark().equals("000000")) {
			message.what = 2;
			this.adapter.fragment.handler.sendMessage(message);
		} else {
			final DownloadTaskInfo downloadTaskInfo = new DownloadTaskInfo();
			downloadTaskInfo.categoryId = String.valueOf((AppListFragment
					.getItems(this.adapter.fragment).get(this.position))
					.getCategoryId());
			downloadTaskInfo.categoryName = (AppListFragment
					.getItems(this.adapter.fragment).get(this.position))
					.getCategoryName();
			downloadTaskInfo.iconUrl = (AppListFragment.getItems(
					this.adapter.fragment).get(this.position)).getIconUrl();
			downloadTaskInfo.subtitle = pageInfo.getSubtitle();
			downloadTaskInfo.title = pageInfo.getTitle();
			downloadTaskInfo.id = pageInfo.getPageNo();
			downloadTaskInfo.packageName = (AppListFragment
					.getItems(this.adapter.fragment).get(this.position))
					.getAppPackageName();
			downloadTaskInfo.packageVersion = (AppListFragment
					.getItems(this.adapter.fragment).get(this.position))
					.getAppPackageVersion();
			downloadTaskInfo.appVersionId = String.valueOf(pageInfo
					.getPageSize());
			downloadTaskInfo.rsrc = (AppListFragment.getItems(
					this.adapter.fragment).get(this.position)).getRsrc();
			// Channel code for the list type.
			String channel = "10";
			// Channel by list type: 1→"6", 3→"7", 4→"8", 5→"9", 6→"5". For example, type 0 or 2
			// falls through to "10".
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
			downloadTaskInfo.channel = channel;
			downloadTaskInfo.type = 1;
			downloadTaskInfo.state = 0;
			// Broadcast the new download task.
			AppListFragment.getContext(this.adapter.fragment).sendBroadcast(
					new Intent("com.telnolia.and.quametor.action.download.addtask")
							.putExtra("key_appdownload",
									downloadTaskInfo));
			// Message 1 is sent only after the addtask broadcast has gone out through the
			// fragment's context.
			message.what = 1;
			this.adapter.fragment.handler.sendMessage(message);
		}
	}

	/** Index of the item, in the list. */
	private final int position;
	/** Outer adapter. */
	final AppListAdapter3 adapter;
}
