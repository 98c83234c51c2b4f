/*
 * Shows the activity's completion dialog when it exists, is not already showing and the activity
 * is not finishing.
 */
package unnamed;

import com.telnolia.and.quametor.activity.ServiceActivity;

public class DialogShowRunnable implements Runnable {
	
	final ServiceActivity activity;
	
	public DialogShowRunnable(ServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Showing a dialog for a finishing activity can fail, and a second show is skipped.
		if (ServiceActivity.getCompleteDialog(activity) != null && !ServiceActivity.getCompleteDialog(activity).isShowing() &&
				!activity.isFinishing()) {
			ServiceActivity.getCompleteDialog(activity).show();
		}
	}

}
