/*
 * Posted to the UI thread when the upload reports zero items: closes the loading dialog and shows
 * an upload-failed toast.
 */
package unnamed;

import android.widget.Toast;

class UploadFailToast implements Runnable {

	final WorkUploadTask task;

	UploadFailToast(WorkUploadTask task) {
         this.task = task;
	}

	public void run() {
		task.settingView.hideLoading();
		Toast.makeText(task.settingView.getContext(), "工作量提交失败",
				Toast.LENGTH_SHORT).show();
	}
}
