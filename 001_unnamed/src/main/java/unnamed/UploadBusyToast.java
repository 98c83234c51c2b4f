/*
 * Posted to the UI thread when the upload reports -1: closes the loading dialog and shows a toast
 * saying an upload is already in progress.
 */
package unnamed;

import android.widget.Toast;

class UploadBusyToast implements Runnable {
	final WorkUploadTask task;

	UploadBusyToast(WorkUploadTask task) {
         this.task = task;
	}
	
    public void run() {
    	task.settingView.hideLoading();
    	Toast.makeText(task.settingView.getContext(), "工作量正在提交", Toast.LENGTH_SHORT).show();
    }
}
