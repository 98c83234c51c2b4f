/*
 * Posted when the uploaded count equals the counted items: closes the loading dialog, sets the
 * pending count to zero and hides its badge.
 */
package unnamed;

import android.view.View;

class UploadResetTask implements Runnable {

	final WorkUploadTask task;

	UploadResetTask(WorkUploadTask task) {
         this.task = task;
	}
	
    public void run() {
    	task.settingView.hideLoading();
    	task.settingView.workCount = 0;
    	task.settingView.uploadCountView.setVisibility(View.GONE);
    }
}
