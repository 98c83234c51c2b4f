/*
 * Runs off the UI thread to queue a download for an app picked in a dialog. It first scans the
 * shared HomePageActivity.appList and stops if a running task already has the same version id. It
 * then asks AppDao whether that version was already downloaded. Otherwise it fetches download
 * details through DurlApi and combines them with the list item's fields into a DownloadTaskInfo.
 * It broadcasts that as an add-task intent and sends the view's handler one of two message codes
 * for success or failure.
 */
package unnamed;

import android.content.Intent;

import com.telnolia.and.quametor.activity.HomePageActivity;

class AddDownloadTask implements Runnable {
    final DownloadClickListener2 clickListener;

    private final AppListItem info;

    AddDownloadTask (DownloadClickListener2 downloadClickListener2, AppListItem appListItem) {
        this.clickListener = downloadClickListener2;
        this.info = appListItem;
    }

    @Override
    public void run () {
        // The stored version id is a string, so the numeric id from appEntry goes through
        // String.valueOf before equals. A matching task that is not running does not block a new
        // one.
        for (int i = 0; i < HomePageActivity.appList.size(); i++) {
            DownloadTask4 apk = HomePageActivity.appList.get(i);
            if (apk.getAppVersionId().equals(String.valueOf(this.clickListener.appInfoView.appEntry.getAppVersionId())) && apk.isRunning()) {
                return;
            }
        }

        // 已下载则不再添加任务
        boolean alreadyDownloaded = AppDao.hasDownloadedVersion(this.clickListener.appInfoView.appEntry.getAppVersionId());
        // If the version is already downloaded, nothing is sent: neither a broadcast nor a handler
        // message.
        if (!alreadyDownloaded) {
            // 从服务器取出下载URL
            DurlApi durlApi = new DurlApi();
            PageInfo pageInfo = durlApi.fetchDownloadUrl(String.valueOf(this.info.getAppId()), String
                    .valueOf(this.info.getAppVersionId()), this.info.getRsrc());

            if ((pageInfo != null) && (pageInfo.getRemark() != null) && (pageInfo.getRemark().equals("000000"))) {
                DownloadTaskInfo apk = new DownloadTaskInfo();

                apk.categoryId = String.valueOf(this.info.getCategoryId());
                apk.categoryName = this.info.getCategoryName();

                apk.iconUrl = this.info.getIconUrl();
                apk.subtitle = pageInfo.getSubtitle();
                apk.title = pageInfo.getTitle();
                apk.pageNo = pageInfo.getPageNo();
                apk.packageName = this.info.getAppPackageName();
                apk.packageVersion = this.info.getAppPackageVersion();

                apk.pageSize = String.valueOf(pageInfo.getPageSize());
                apk.rsrc = this.info.getRsrc();
                apk.status = "10";
                apk.progress = 0;
                apk.completedSize = 0;
                this.clickListener.appInfoView.getContext().sendBroadcast(
                        new Intent("com.telnolia.and.quametor.action.download.addtask").putExtra("key_appdownload", apk));

                this.clickListener.appInfoView.handler.sendEmptyMessage(65572);
            } else {
                this.clickListener.appInfoView.handler.sendEmptyMessage(65573);
            }
        }
    }
}
