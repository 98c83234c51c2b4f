/*
 * Runs off the UI thread to queue a download for one entry of HomePageActivity.installedApps. It
 * asks DurlApi for a page describing that app. It then copies the page plus the entry's category,
 * icon, package and resource fields into a DownloadTaskInfo and broadcasts it with the add-task
 * action. The outcome goes to the fragment's handler through
 * ShoppingCartFragment.getMessageHandler: 2097157 after a broadcast, 2097158 when the lookup
 * fails.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import com.telnolia.and.quametor.activity.HomePageActivity;
import com.telnolia.and.quametor.entity.AppSendInfoEntity;
import com.telnolia.and.quametor.fragment.ShoppingCartFragment;

/**
 * 下载应用
 */
class AppDownloadRunnable implements Runnable {
	/**
	 * Position in HomePageActivity.installedApps, read again on every field copy, so the entry
	 * must stay at this position while run executes.
	 */
	private final int index;
	final AppListAdapter adapter;

	AppDownloadRunnable(AppListAdapter listAdapter, int index) {
		adapter = listAdapter;
		this.index = index;
	}

	@Override
	public void run() {
		PageInfo pageInfo = new DurlApi().fetchDownloadUrl(
				HomePageActivity.installedApps.get(index).appId,
				HomePageActivity.installedApps.get(index).appVersion,
				HomePageActivity.installedApps.get(index).appRsrc);
		Message message = new Message();
		// A null page, a null remark or any remark other than "000000" takes the failure branch.
		if (pageInfo != null && pageInfo.getRemark() != null
				&& pageInfo.getRemark().equals("000000")) {
			DownloadTaskInfo downloadTaskInfo = new DownloadTaskInfo();
			downloadTaskInfo.categoryId = HomePageActivity.installedApps
					.get(index).cagid;
			downloadTaskInfo.categoryName = HomePageActivity.installedApps
					.get(index).cagnm;
			downloadTaskInfo.iconUrl = HomePageActivity.installedApps
					.get(index).iconUrl;
			downloadTaskInfo.subtitle = pageInfo.getSubtitle();
			downloadTaskInfo.title = pageInfo.getTitle();
			downloadTaskInfo.pageNo = pageInfo.getPageNo();
			downloadTaskInfo.packageName = HomePageActivity.installedApps
					.get(index).mWifiAppInfo.getPackagename();
			downloadTaskInfo.packageVersion = HomePageActivity.installedApps
					.get(index).pkgVersion;
			downloadTaskInfo.pageSize = String.valueOf(pageInfo.getPageSize());
			downloadTaskInfo.rsrc = HomePageActivity.installedApps.get(index).appRsrc;
			// These three fixed values match the ones NewTaskRewardRunnable sets for its own
			// download tasks.
			downloadTaskInfo.source = "10";
			downloadTaskInfo.action = 1;
			downloadTaskInfo.flag = 0;
			// Needs the fragment still attached; if it has been detached there is no activity to
			// broadcast from, so nothing is sent.
			Activity activity = adapter.fragment.getActivity();
			if (activity == null) {
				return;
			}
			activity
					.sendBroadcast(
							new Intent("com.telnolia.and.quametor.action.download.addtask").putExtra(
									"key_appdownload", downloadTaskInfo));
			// Reached only after the broadcast; when the activity was null the method has already
			// returned, so the handler gets no message in that case.
			message.what = 2097157;
			ShoppingCartFragment.getMessageHandler(adapter.fragment)
					.sendMessage(message);
		} else {
			// The failure path needs no activity, so it posts even when the fragment is detached.
			message.what = 2097158;
			ShoppingCartFragment.getMessageHandler(adapter.fragment)
					.sendMessage(message);
		}
	}
}
