/*
 * Background job that requests a download URL for one list item and, on success, broadcasts an
 * add-task intent carrying a DownloadTaskInfo. It reports the outcome to the search fragment's
 * handler as message 4373 on success or 4374 otherwise. It works from the item the dialog captured
 * rather than from a list position.
 */
package unnamed;

import android.content.Intent;

import com.telnolia.and.quametor.fragment.SearchFragment;

class InstallConfirmTask implements Runnable {
    private final AppListItem item;
    final InstallConfirmListener parent;

    InstallConfirmTask(InstallConfirmListener parent, AppListItem curItem) {
	this.parent = parent;
        this.item = curItem;
    }

	@Override
	public void run() {
		DurlApi api = new DurlApi();
    	final PageInfo info = api.fetchDownloadUrl(String.valueOf(this.item.getAppId()),
    			String.valueOf(this.item.getAppVersionId()),
    			this.item.getRsrc());

		// Success means a non-null response whose remark is exactly "000000"; a null response or a
		// null remark takes the failure branch.
		if(info != null && info.getRemark() != null && info.getRemark().equals("000000")){
			DownloadTaskInfo downloadInfo = new DownloadTaskInfo();
			downloadInfo.categoryId = String.valueOf(this.item.getCategoryId());
			downloadInfo.categoryName = this.item.getCategoryName();
			downloadInfo.iconUrl = this.item.getIconUrl();
			// Version name, app name, app id and version id come from the response's subtitle,
			// title, page number and page size; the other fields come from the item.
			downloadInfo.appVersionName = info.getSubtitle();
			downloadInfo.appName = info.getTitle();
			downloadInfo.appId = info.getPageNo();
			downloadInfo.packageName = this.item.getAppPackageName();
			downloadInfo.packageVersion = this.item.getAppPackageVersion();
			downloadInfo.appVersionId = String.valueOf(info.getPageSize());
			downloadInfo.rsrc = this.item.getRsrc();
			downloadInfo.channel = "5";
			downloadInfo.type = 1;
			downloadInfo.flag = 0;
			// getActivity() returns null once the fragment is detached, which can happen while the
			// request runs; the handler message is still sent then.
			if (parent.adapter.fragment.getActivity() != null) {
				parent.adapter.fragment.getActivity().sendBroadcast(new Intent("com.telnolia.and.quametor.action.download.addtask").putExtra("key_appdownload", downloadInfo));
			}
			SearchFragment.getHandler(parent.adapter.fragment).sendEmptyMessage(4373);
		} else {
			SearchFragment.getHandler(parent.adapter.fragment).sendEmptyMessage(4374);
		}
	}
}
