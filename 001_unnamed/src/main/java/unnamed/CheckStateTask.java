/*
 * Walks the fragment's data list and sets each item's downloaded flag from
 * AppDao.hasDownloadedVersion, then posts message 4377 so the handler redraws the list.
 */
package unnamed;

import com.telnolia.and.quametor.fragment.SearchFragment;

public class CheckStateTask implements Runnable {
	final SearchFragment fragment;
	public CheckStateTask(SearchFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void run() {
		for (int i = 0; i < fragment.getDataList().size(); i++) {
			AppListItem app = null;
			try {
				app = fragment.getDataList().get(i);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// A null item, whether stored in the list or left by a failed get, ends the run at
			// once, so message 4377 is not sent.
			if (app == null) {
				return;
			}
			if (AppDao.hasDownloadedVersion(app.getAppVersionId())) {
				app.setDownloaded(true);
			} else {
				app.setDownloaded(false);
			}
		}
		fragment.getHandler().sendEmptyMessage(4377);
	}
	
}
