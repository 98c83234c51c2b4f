/*
 * Background job that submits the app info with the false flag, then posts FinishRunnable to close
 * the activity on the UI thread.
 */
package unnamed;

import com.telnolia.and.quametor.activity.ServiceActivity;

public class FinishWorker implements Runnable {

	final ServiceActivity activity;
	
	public FinishWorker(ServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ServiceActivity.submitAppInfo(activity, false);
		// finish must run on the UI thread, so it is posted.
		activity.runOnUiThread(new FinishRunnable(this));
	}

}
