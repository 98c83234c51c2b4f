/*
 * Rebuilds the host's downloaded-apps group. It marks the group fully downloaded with id 100,
 * loads the downloaded app list from AppDao and stores the total size in MB with one decimal. When
 * the spread result code is "000000", it also records how many of those apps are promoted.
 */
package unnamed;

import com.telnolia.and.quametor.activity.HomePageActivity;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

class TotalsUpdater implements Runnable {

    final SharePkgView host;

    TotalsUpdater(SharePkgView view) {
        this.host = view;
    }

    /**
     * 更新分享包界面分享包中的内容
     */
    @Override
    public void run() {

        host.defaultGroup.setAllDown(true);
        host.defaultGroup.setPackageId(100);
        host.defaultGroup.setPackageName("已下载应用");
        host.defaultGroup.setAppItems(AppDao.getDownloadedAppList());

        List<AppListItem> items = host.defaultGroup.getAppItems();
        long total = 0;
        for (AppListItem item : items) {
            // Sizes are parsed as int strings and summed as a long; e.g. "1500000" and "2500000"
            // total 4000000, shown as "4.0".
            total += Integer.parseInt(item.getSize());
        }
        DecimalFormat df = new DecimalFormat("0.0");
        String str = df.format(total / (1000.0 * 1000.0));
        host.defaultGroup.setSize(str);

        try {
            // Matching follows the same appid and rsrc rule as PkgRefreshTask; any exception, such
            // as a null spread result, is printed, and the size already set stays.
            if ("000000".equals(HomePageActivity.spreadResult.getResult())) {
                List<AppListItem> appListItems = host.defaultGroup.getAppItems();
                int selCount = 0;
                for (int j = 0; j < appListItems.size(); j++) {
                    String appId = appListItems.get(j).getAppId() + "";
                    String rsrc = appListItems.get(j).getAppPackageName() + "";
                    // A null id or package name becomes "null" and is still compared, and only
                    // blank values are skipped.
                    if (!appId.trim().equals("") && !rsrc.trim().equals("")) {
                        List<Map<String, Object>> spreadItems = HomePageActivity.spreadResult.getmSpreadItems();
                        for (Map<String, Object> map : spreadItems) {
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
                // Within this branch the count is stored even when it is zero, and otherwise the
                // previous count is kept.
                host.defaultGroup.setNum(selCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
