/*
 * Worker-thread step of claiming a new-user task that installs an app. It resolves the app's
 * download page through DurlApi and broadcasts that page and the task's fields as a
 * DownloadTaskInfo with the add-task action. It then updates the caller's progress bar and button
 * on the UI thread. A failed lookup posts ShowDownloadErrorTask with the same button and bar
 * instead.
 */
package unnamed;

import android.content.Intent;
import android.widget.Button;
import android.widget.ProgressBar;

import com.telnolia.and.quametor.fragment.WoNewTaskFragment;

/**
 * 获取下载地址并添加下载任务
 * 
 * 
 */
public class NewTaskRewardRunnable implements Runnable {

	final WoNewTaskFragment fragment;

	public NewTaskRewardRunnable(
			WoNewTaskFragment fragment,
			WoprofitItem task,
			ProgressBar bar,
			Button button) {
		this.fragment = fragment;
		this.task = task;
		this.progressBar = bar;
		this.button = button;
	}

	private final WoprofitItem task;
	private final ProgressBar progressBar;
	private final Button button;

	public void run() {

		DurlApi api = new DurlApi();
		PageInfo pageInfo = api.fetchDownloadUrl(
				String.valueOf(task.getAppId()),
				String.valueOf(task.getAppVersionId()), task.getRsrc());

		// Only a non-null page whose remark equals "000000" counts as success; anything else, a
		// null page included, takes the error branch.
		if (pageInfo != null && pageInfo.getRemark() != null
				&& pageInfo.getRemark().equals("000000")) {
			DownloadTaskInfo downloadTaskInfo = new DownloadTaskInfo();
			downloadTaskInfo.categoryId = String.valueOf(task.getCategoryId());
			downloadTaskInfo.categoryName = task.getCategoryName();
			downloadTaskInfo.iconUrl = task.getIconUrl();
			downloadTaskInfo.subtitle = pageInfo.getSubtitle();
			downloadTaskInfo.title = pageInfo.getTitle();
			downloadTaskInfo.pageNo = pageInfo.getPageNo();
			downloadTaskInfo.packageName = task.getAppPackageName();
			downloadTaskInfo.packageVersion = task.getAppPackageVersion();
			downloadTaskInfo.pageSize = String
					.valueOf(pageInfo.getPageSize());
			downloadTaskInfo.rsrc = task.getRsrc();
			downloadTaskInfo.flag = 0;
			downloadTaskInfo.action = 1;
			downloadTaskInfo.source="10";

			// The broadcast uses the fragment's context and comes before the attach check, so it
			// is sent even when the UI update below is skipped.
			WoNewTaskFragment.getContext(fragment).sendBroadcast(
					new Intent("com.telnolia.and.quametor.action.download.addtask").putExtra(
							"key_appdownload", downloadTaskInfo));


			if (fragment.getActivity() != null) {
				fragment.getActivity().runOnUiThread(
						new NewTaskUiRunnable(this, progressBar, button));
			}
		} else {
			if (fragment.getActivity() != null) {
				fragment.getActivity().runOnUiThread(
						new ShowDownloadErrorTask(this, button, progressBar));
			}
		}
	}
}
