/*
 * Background job started by ConfirmClickListener4: submits the app info with the true flag, then
 * posts ClearDoneRunnable to the UI thread to close the activity.
 */
package unnamed;

import com.telnolia.and.quametor.activity.ServiceActivity;

class ClearWorker implements Runnable {
	
	final ConfirmClickListener4 listener;
	
	ClearWorker(ConfirmClickListener4 listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		ServiceActivity.submitAppInfo(listener.activity, true);
		// Finishing must happen on the UI thread, so it is posted rather than done here.
		listener.activity.runOnUiThread(new ClearDoneRunnable(this));
	}

}
