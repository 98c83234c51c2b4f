/*
 * Queues a download for every app in the fragment's package that has no downloaded version yet,
 * then tells the fragment's handler to refresh. For each item it asks AppDao whether the version
 * id is already stored and fetches page info through DurlApi. When the result's remark equals
 * "000000", it copies item and page fields into a DownloadTaskInfo, which travels as the
 * "key_appdownload" extra of an add-task broadcast. Message 0X10007 is sent after the loop
 * whatever happened to the items, and SharePkgInfoHandler answers it by dismissing the dialog and
 * refreshing the adapter.
 */
package unnamed;

import android.content.Intent;

import com.telnolia.and.quametor.fragment.SharePkgInfoFragment;

public class AppDownloadTaskRunnable implements Runnable{

    final SharePkgInfoFragment mSharePkgInfoFragment;

    /** Constructor */
    public AppDownloadTaskRunnable(SharePkgInfoFragment p_SharePkgInfoFragment) {

        mSharePkgInfoFragment = p_SharePkgInfoFragment;
    }

    @Override
    public void run() {
        // The package item is looked up again through the static accessor on every use, so each
        // step reads whatever item list the fragment holds at that moment.
        for (int i = 0; i < SharePkgInfoFragment.getPackageItem(mSharePkgInfoFragment).getAppItems().size(); i++) {
            if (!AppDao.hasDownloadedVersion(
                    SharePkgInfoFragment.getPackageItem(mSharePkgInfoFragment).getAppItems().get(i).getAppVersionId())) {
                DurlApi urlApi = new DurlApi();
                PageInfo pageInfo = urlApi.fetchDownloadUrl(String.valueOf(
                        SharePkgInfoFragment.getPackageItem(mSharePkgInfoFragment).getAppItems().get(i).getAppId()),
                        String.valueOf(SharePkgInfoFragment.getPackageItem(mSharePkgInfoFragment).getAppItems().get(i).getAppVersionId()),
                        SharePkgInfoFragment.getPackageItem(mSharePkgInfoFragment).getAppItems().get(i).getRsrc());
                // A null result, a null remark or any other remark skips the item silently; no
                // error message is sent for it.
                if (pageInfo != null && pageInfo.getRemark() != null && pageInfo.getRemark().equals("000000")) {
                    DownloadTaskInfo taskInfo = new DownloadTaskInfo();
                    taskInfo.categoryId = String.valueOf(
                            SharePkgInfoFragment.getPackageItem(mSharePkgInfoFragment).getAppItems().get(i).getCategoryId());
                    taskInfo.categoryName =
                            SharePkgInfoFragment.getPackageItem(mSharePkgInfoFragment).getAppItems().get(i).getCategoryName();
                    taskInfo.iconUrl = SharePkgInfoFragment.getPackageItem(mSharePkgInfoFragment).getAppItems().get(i).getIconUrl();
                    taskInfo.subtitle = pageInfo.getSubtitle();
                    taskInfo.title = pageInfo.getTitle();
                    taskInfo.pageNo = pageInfo.getPageNo();
                    taskInfo.pageSize = String.valueOf(pageInfo.getPageSize());
                    taskInfo.packageName =
                            SharePkgInfoFragment.getPackageItem(mSharePkgInfoFragment).getAppItems().get(i).getAppPackageName();
                    taskInfo.packageVersion =
                            SharePkgInfoFragment.getPackageItem(mSharePkgInfoFragment).getAppItems().get(i).getAppPackageVersion();
                    taskInfo.rsrc = SharePkgInfoFragment.getPackageItem(mSharePkgInfoFragment).getAppItems().get(i).getRsrc();
                    // Channel, mode and flag are the same for every task built here, while the
                    // other fields come from the item or the page info.
                    taskInfo.channel = "10";
                    taskInfo.mode = 1;
                    taskInfo.flag = 1;
                    // The broadcast is skipped when the fragment is detached, but the loop still
                    // goes on to the remaining items.
                    if (mSharePkgInfoFragment.getActivity() != null) {
                        mSharePkgInfoFragment.getActivity().sendBroadcast(new Intent("com.telnolia.and.quametor.action.download.addtask")
                                .putExtra("key_appdownload", taskInfo));
                    }
                }
            }
        }
        SharePkgInfoFragment.getHandler(mSharePkgInfoFragment).sendEmptyMessage(0X10007);
    }

}
