/*
 * UI-thread finish step for FinishWorker: empties the installed-app list and closes the
 * ServiceActivity with RESULT_OK.
 */
package unnamed;

import android.app.Activity;

import com.telnolia.and.quametor.activity.HomePageActivity;

class FinishRunnable implements Runnable {

	final FinishWorker task;

	FinishRunnable(FinishWorker finishWorker) {
		this.task = finishWorker;
	}
	
	@Override
	public void run() {
		// Cleared first so the caller sees an empty list on return.
		HomePageActivity.installedApps.clear();
		task.activity.setResult(Activity.RESULT_OK);
		task.activity.finish();
	}

}
