/*
 * Runnable that reloads pending downloads from AppDao and rebuilds a DownloadTask4 for each with
 * its stored progress. It calls restore on each task and appends it to the static
 * HomePageActivity.appList.
 */
package unnamed;

import com.telnolia.and.quametor.activity.HomePageActivity;
import com.telnolia.and.quametor.engine.AppLoader;

import java.util.ArrayList;
import java.util.List;

public class UndownloadedAppsLoader implements Runnable {

	final AppLoader loader;

	public UndownloadedAppsLoader(AppLoader loader) {
		this.loader = loader;
	}

	public void run() {
		List<DownloadRecord> items = AppDao.getUndownloadApps();
		for (int i = 0; i < items.size(); i++) {
			DownloadTask4 downloadTask = new DownloadTask4(items.get(i)
					.categoryId, items.get(i).categoryName, items.get(i)
					.insType, items.get(i).appPackageId,
					String.valueOf(items.get(i).appId), items.get(i)
							.appName, items.get(i).appVersionId, items
							.get(i).appRsrc, items.get(i).downloadUrl,
					items.get(i).iconUrl, loader);
			// Integer.valueOf parses the stored PERCENT string, so "37" gives 37.
			downloadTask.setPercent(Integer.valueOf(items.get(i).percent));
			downloadTask.restore();
			// The shared list is created on first use, and tasks are appended without checking for
			// entries already there.
			if (HomePageActivity.appList == null) {
				HomePageActivity.appList = new ArrayList<DownloadTask4>();
			}
			HomePageActivity.appList.add(downloadTask);
		}
	}

}
