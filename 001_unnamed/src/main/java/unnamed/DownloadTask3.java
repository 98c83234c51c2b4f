/*
 * Background job that requests download details for the app shown in an AppInfoView and sends a
 * new task out as an add-task broadcast. Unlike AddDownloadTask, it takes every field from
 * appInfoView.appEntry and does no duplicate check against running or downloaded tasks. The
 * handler gets one message code on success. It gets another when the response is null, has no
 * remark, or has a remark other than the expected code.
 */
package unnamed;

import android.content.Intent;

/**
 * 下载线程类
 */
class DownloadTask3 implements Runnable {
    final AppInfoView appInfoView;

    DownloadTask3 (AppInfoView appInfoView) {
        this.appInfoView = appInfoView;
    }

    @Override
    public void run () {
        // 从服务器取出下载URL
        DurlApi durlApi = new DurlApi();
        PageInfo durl = durlApi.fetchDownloadUrl(String.valueOf(this.appInfoView.appEntry.getAppId()), String
                .valueOf(this.appInfoView.appEntry.getAppVersionId()), this.appInfoView.appEntry.getRsrc());

        if ((durl != null) && (durl.getRemark() != null) && (durl.getRemark().equals("000000"))) {
            DownloadTaskInfo apk = new DownloadTaskInfo();

            apk.categoryId = String.valueOf(this.appInfoView.appEntry.getCategoryId());
            apk.categoryName = this.appInfoView.appEntry.getCategoryName();

            apk.iconUrl = this.appInfoView.appEntry.getIconUrl();
            apk.subtitle = durl.getSubtitle();
            apk.title = durl.getTitle();
            apk.pageNo = durl.getPageNo();
            apk.packageName = this.appInfoView.appEntry.getAppPackageName();
            apk.packageVersion = this.appInfoView.appEntry.getAppPackageVersion();

            apk.pageSize = String.valueOf(durl.getPageSize());
            apk.rsrc = this.appInfoView.appEntry.getRsrc();
            apk.status = "10";
            apk.progress = 0;
            // A new task starts with zero progress and zero completed size.
            apk.completedSize = 0;
            this.appInfoView.getContext().sendBroadcast(
                    new Intent("com.telnolia.and.quametor.action.download.addtask").putExtra("key_appdownload", apk));
            this.appInfoView.handler.sendEmptyMessage(65572);
        } else {
            this.appInfoView.handler.sendEmptyMessage(65573);
        }
    }
}
