/*
 * Asks DurlApi for the download page of one item. On remark 000000 it builds a DownloadTaskInfo
 * from the item and the returned page, broadcasts it as an add-task request, and posts
 * ShowDownloadProgressRunnable. Any other outcome, including a null result, posts
 * ShowDownloadErrorRunnable instead. The API call runs on whatever thread calls run, while view
 * changes go through runOnUiThread.
 */
package unnamed;

import android.content.Intent;
import android.widget.Button;
import android.widget.ProgressBar;

import com.telnolia.and.quametor.fragment.WoProfitFragment;

/**
 * Task for fetching download uri from server
 *
 */
public class DownloadTask implements Runnable {
	final WoProfitFragment fragment;
	private final WoprofitItem item;
	private final ProgressBar progressBar;
	private final Button button;

	public DownloadTask(WoProfitFragment f,WoprofitItem item,ProgressBar progressBar,
			Button button){
		this.fragment=f;
		this.item=item;
		this.progressBar=progressBar;
		this.button=button;
	}

	@Override
	public void run() {
		DurlApi api=new DurlApi();
		PageInfo info= api.fetchDownloadUrl(String.valueOf(item.getAppId()),String.valueOf(item.getAppVersionId()),item.getRsrc());
		if(info!=null&&info.getRemark()!=null&&info.getRemark().equals("000000")){
			DownloadTaskInfo task=new DownloadTaskInfo();
			task.appVersionId=String.valueOf(item.getAppVersionId());
			task.appName=item.getAppName();
			task.iconUrl=item.getIconUrl();
			task.subtitle=info.getSubtitle();
			task.title=info.getTitle();
			task.pageNo=info.getPageNo();
			task.versionName=item.getAppPackageVersion();
			task.versionCode=item.getVersionCode();
			task.pageSize=String.valueOf(info.getPageSize());
			task.packageName=item.getAppPackageName();
			// Every new task starts with progress 0, status "1" and source type "10".
			task.progress=0;
			task.status="1";
			task.sourceType="10";
			// The broadcast is sent before the activity check, so the task is queued even if the
			// fragment has lost its activity.
			WoProfitFragment.getFragmentContext(fragment).sendBroadcast(new Intent(
					"com.telnolia.and.quametor.action.download.addtask").
					putExtra("key_appdownload", task));
			if(fragment.getActivity()!=null)
				fragment.getActivity().runOnUiThread(new ShowDownloadProgressRunnable(this, progressBar, button));
		}
		else{
			if(fragment.getActivity()!=null)
				fragment.getActivity().runOnUiThread(new ShowDownloadErrorRunnable(this, button, progressBar));
		}
	}
}
