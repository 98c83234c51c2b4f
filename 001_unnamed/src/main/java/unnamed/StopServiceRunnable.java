/*
 * Background job that reports the work count using the activity's application context.
 */
package unnamed;

import com.telnolia.and.quametor.activity.ServiceActivity;

public class StopServiceRunnable implements Runnable {

	final ServiceActivity activity;
	
	public StopServiceRunnable(ServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The application context keeps the report independent of the activity's lifecycle.
		ReportHelper.reportWorkCount(activity.getApplicationContext());
	}

}
