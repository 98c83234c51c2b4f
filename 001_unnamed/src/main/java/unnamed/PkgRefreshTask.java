/*
 * Loader run as a Runnable that fetches the system package list and takes its first two entries as
 * the necessary and recommended groups. For each remaining group it computes the total size,
 * downloaded flags and promoted-app count, then posts the list to the UI thread through
 * ListRefresher. It then asks the host to fetch the remote group, refresh, finish loading and show
 * the empty view, and sends msgRefreshDone. A failed result sends msgEmpty. The host's loading
 * flag is cleared on both the early return and the normal end.
 */
package unnamed;

import com.telnolia.and.quametor.activity.HomePageActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class PkgRefreshTask implements Runnable {

    final SharePkgView host;

    PkgRefreshTask(SharePkgView view) {
        this.host = view;
    }

    /**
     * 执行分享包数据的更新
     */
    @Override
    public void run() {
        DataListResult result = new SysPackageListRequest().load();

        // A missing response or message is handled like a failed result code: message msgEmpty
        // is sent and the loading flag is cleared.
        if (result == null || result.getResultMsg() == null) {

            host.handler.sendEmptyMessage(SharePkgView.msgEmpty);
            host.loading = false;
            return;
        }

        // Only a SUCCESS code parsed from the message continues; any other code sends msgEmpty.
        if (AppXmlParser.parseResultCode(result.getResultMsg()) == ResultCode.SUCCESS) {
            ArrayList<AppPackageItem> list = new ArrayList<AppPackageItem>();
            // Entries are removed from the head so the data list keeps only ordinary groups; with
            // one entry only the necessary group is replaced, and with none neither is.
            if (result.getDataList().size() >= 2) {
                host.necessaryGroup = result.getDataList().remove(0);
                host.recommendGroup = result.getDataList().remove(0);
            } else {
                if (result.getDataList().size() == 1) {
                    host.necessaryGroup = result.getDataList().remove(0);
                }
            }
            // The two header groups get their size string from the host's formatGroupSize, while
            // the other groups get theirs in the loop below.
            if (host.necessaryGroup.getAppItems() != null) {
                host.necessaryGroup.setSize(host.formatGroupSize(host.necessaryGroup));
            }
            if (host.recommendGroup.getAppItems() != null) {
                host.recommendGroup.setSize(host.formatGroupSize(host.recommendGroup));
            }

            list.addAll(result.getDataList());
            int size = list.size();
            // Each app is marked downloaded when AppDao finds its version id; allDown is true only
            // when every app is downloaded, which includes an empty group because 0 < 0 is false.
            for (int i = 0; i < size; i++) {
                int nums = list.get(i).getAppItems().size();
                int totalSize = 0;
                int selCount = 0;
                for (int j = 0; j < nums; j++) {
                    // Each size must be a decimal integer string, and a non-numeric value throws
                    // here, outside the try block.
                    totalSize += Integer.valueOf(list.get(i).getAppItems().get(j).getSize());
                    if (AppDao.hasDownloadedVersion(String.valueOf(list.get(i).getAppItems().get(j).getAppVersionId()))) {
                        list.get(i).getAppItems().get(j).setDownloaded(true);
                        selCount++;
                    } else {
                        list.get(i).getAppItems().get(j).setDownloaded(false);
                    }
                }

                if (selCount < list.get(i).getAppItems().size())
                    list.get(i).setAllDown(false);
                else
                    list.get(i).setAllDown(true);


                DecimalFormat df = new DecimalFormat("0.0");
                // The sum is divided by 1,000,000 and shown with one decimal, e.g. 35412000 gives
                // "35.4".
                String str = df.format(totalSize / (1000.0 * 1000.0));

                list.get(i).setSize(str);
            }

            try {
                // Promotion data is applied only when the spread result code is "000000"; any
                // exception in this block is printed, and it also skips the ListRefresher post
                // below.
                if ("000000".equals(HomePageActivity.spreadResult.getResult())) {
                    for (int i = 0; i < size; i++) {
                        int selCount = 0;
                        List<AppListItem> appListItems = list.get(i).getAppItems();
                        for (int j = 0; j < appListItems.size(); j++) {
                            String appId = appListItems.get(j).getAppId() + "";
                            String rsrc = appListItems.get(j).getAppPackageName() + "";
                            // Apps with a blank id or package name are not matched, while a null
                            // becomes "null" through concatenation and is still compared.
                            if (!appId.trim().equals("") && !rsrc.trim().equals("")) {
                                List<Map<String, Object>> spreadItems = HomePageActivity.spreadResult.getmSpreadItems();
                                for (Map<String, Object> map : spreadItems) {
                                    // An app matches only when both appid and rsrc agree, and each
                                    // matching entry whose spread is "2" adds one to the group's
                                    // count.
                                    if (appId.equals(map.get("appid"))) {
                                        if (rsrc.equals(map.get("rsrc"))) {
                                            appListItems.get(j).setSpread((String) map.get("spread"));
                                            appListItems.get(j).setSpreadUrl((String) map.get("url"));
                                            String spreadStr = (String) map.get("spread");
                                            if ("2".equals(spreadStr)) {// 表示推广，则标注该组推广+1
                                                selCount++;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Stored per group and shown by PackageListAdapter as the recommendation
                        // badge.
                        list.get(i).setNum(selCount);
                    }
                }
                if (host.activity != null) {
                    // The list is posted only while an activity is attached.
                    host.activity.runOnUiThread(new ListRefresher(this, list));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // These host calls run in this order after the promotion pass, even if that pass
            // threw.
            host.fetchRemoteGroup();
            host.refreshGroups();
            host.onLoadFinished();
            host.showEmptyView();
            // msgRefreshDone is sent after a successful load; msgEmpty on failure.
            host.handler.obtainMessage(SharePkgView.msgRefreshDone).sendToTarget();
        } else {
            host.handler.sendEmptyMessage(SharePkgView.msgEmpty);
        }

        host.loading = false;

    }
}
