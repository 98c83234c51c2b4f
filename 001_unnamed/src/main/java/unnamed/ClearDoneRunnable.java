/*
 * UI-thread finish step for ClearWorker: empties the shared installed-app list, then returns
 * RESULT_OK and closes the ServiceActivity reached through the worker's listener.
 */
package unnamed;

import android.app.Activity;

import com.telnolia.and.quametor.activity.HomePageActivity;

class ClearDoneRunnable implements Runnable {

	final ClearWorker task;
	
	ClearDoneRunnable(ClearWorker task) {
		this.task = task;
	}

	@Override
	public void run() {
		// Cleared before finishing so the next screen does not see the old list.
		HomePageActivity.installedApps.clear();
		task.listener.activity.setResult(Activity.RESULT_OK);
		task.listener.activity.finish();
	}
	
}
