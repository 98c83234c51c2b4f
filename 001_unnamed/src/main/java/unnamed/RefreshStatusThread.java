/*
 * Recomputes download status on a background thread for every package in the page's groupList and
 * in the static sharedGroups. Each app is marked downloaded when AppDao reports a downloaded
 * version for its version id, and each package is marked all-down when every one of its apps is.
 * Afterwards it asks the view to post its totals update, sends the refresh-done message to the
 * page handler, and clears the loading flag that reloadData set before starting it.
 */
package unnamed;

/**
 * 状态刷新线程
 */
class RefreshStatusThread extends  Thread  {
  final SharePkgView pageView;

  RefreshStatusThread(SharePkgView pageView) {
    this.pageView = pageView;
  }

  @Override
  public void run() {
    //更新本地已下载包数据,是否已下载状态
    for (int k = 0; k < pageView.groupList.size(); k++) {
      // Counts the downloaded apps in this package, for comparison with its app count below.
      int groupInstallSize = 0;

      for (int j = 0; j < ((AppPackageItem) pageView.groupList.get(k))
          .getAppItems().size(); j++) {
        if (AppDao.hasDownloadedVersion(String.valueOf(((AppPackageItem) pageView.groupList
            .get(k)).getAppItems().get(j).getAppVersionId()))) {
          ((AppPackageItem) pageView.groupList.get(k)).getAppItems().get(j)
              .setDownloaded(true);
          groupInstallSize++;
        } else {
          ((AppPackageItem) pageView.groupList.get(k)).getAppItems().get(j)
              .setDownloaded(false);
        }
      }

      // An empty package gives 0 < 0, which is false, so it is marked all-down; a package with 3
      // apps and 2 downloaded is marked not all-down.
      if (groupInstallSize < ((AppPackageItem) pageView.groupList.get(k))
          .getAppItems().size()) {
        ((AppPackageItem) pageView.groupList.get(k)).setAllDown(false); //设置包的已下载状态
      } else {
        ((AppPackageItem) pageView.groupList.get(k)).setAllDown(true); //设置包的已下载状态
      }
    }

    //更新分享包数据中各资源是否已下载状态
    for (int m = 0; m < SharePkgView.sharedGroups
        .size(); m++) {
      int groupInstallSize = 0;

      for (int n = 0; n < (SharePkgView.sharedGroups.get(m))
          .getAppItems().size(); n++) {
        if (AppDao.hasDownloadedVersion(String.valueOf((SharePkgView.sharedGroups
            .get(m)).getAppItems().get(n).getAppVersionId()))) {
          (SharePkgView.sharedGroups
              .get(m)).getAppItems().get(n).setDownloaded(true);
          groupInstallSize++;
        } else {
          (SharePkgView.sharedGroups
              .get(m)).getAppItems().get(n).setDownloaded(false);
        }
      }

      if (groupInstallSize < (SharePkgView.sharedGroups
          .get(m)).getAppItems().size()) {
        SharePkgView.sharedGroups.get(m).setAllDown(
            false); //设置包的已下载状态
      } else {
        SharePkgView.sharedGroups.get(m).setAllDown(
            true); //设置包的已下载状态
      }
    }

    // This only queues TotalsUpdater on the UI thread, so it returns at once.
    pageView.onLoadFinished();

    pageView.handler.sendEmptyMessage(SharePkgView.msgRefreshDone);

    // Cleared last, after the done message is queued, so reloadData cannot start another refresh
    // while this one is still updating flags.
    pageView.loading = false;
  }
}
