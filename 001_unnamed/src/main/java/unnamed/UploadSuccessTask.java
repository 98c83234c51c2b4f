/*
 * Posted after a partial upload: closes the loading dialog and shows the remaining count in the
 * badge.
 */
package unnamed;

import android.view.View;

class UploadSuccessTask implements Runnable {

	final WorkUploadTask task;  
	
	private final int workCount;

	UploadSuccessTask(WorkUploadTask task, int workCount) {
         this.task = task;
         this.workCount = workCount;
	}
	
    public void run() {
    	task.settingView.hideLoading();
        // For example, 5 counted and 3 uploaded leave workCount at 2, shown as "[2条]".
        task.settingView.workCount = workCount - task.settingView.uploadedCount;
        task.settingView.uploadCountView.setVisibility(View.VISIBLE);
        task.settingView.uploadCountView.setText("[" + task.settingView.workCount + "条]");
    }
}
