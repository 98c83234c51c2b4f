/*
 * Uploads work notes off the UI thread and stores the count that ReportHelper returns in
 * uploadedCount, where UploadSuccessTask reads it. Based on that count, it posts one of four
 * Runnables to SettingView's handler.
 */
package unnamed;

class WorkUploadTask implements Runnable {

	final SettingView settingView;  
	private final int workCount;

	WorkUploadTask(SettingView settingView, int workCount) {
          this.settingView = settingView;
          this.workCount = workCount;
	}
	
    public void run() {
        settingView.uploadedCount = ReportHelper.reportWorkCount(settingView.getContext());
        // -1 means an upload is already running and 0 means failure; any other count that differs
        // from workCount (such as 3 of 5) leaves a remainder, and an equal count clears the badge.
        if (settingView.uploadedCount == -1) {
        	// 正在提交
        	settingView.handler.post(new UploadBusyToast(this));
        } else if (settingView.uploadedCount == 0) {
        	settingView.handler.post(new UploadFailToast(this));
        } else if (settingView.uploadedCount != workCount) {
            settingView.handler.post(new UploadSuccessTask(this, workCount));
        } else {
        	settingView.handler.post(new UploadResetTask(this));
        }
    }
}
