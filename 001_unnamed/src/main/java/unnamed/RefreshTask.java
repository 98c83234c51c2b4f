/*
 * Runs on a background thread started by refresh() and re-slides the indicator under the current
 * mode's button without switching the visible mode.
 */
package unnamed;

class RefreshTask implements Runnable {
	final WorkNoteView owner;

	RefreshTask(WorkNoteView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			// Only today mode reloads notes before the plain slide 200 ms later.
			if (owner.currentMode == WorkNoteView.MODE_TODAY) {
				owner.handler.obtainMessage(WorkNoteView.MSG_SET_NOTES, WorkNoteDao.loadRecentApps(RunningConfig.getInstance().getAuid())).sendToTarget();
			}
			// If interrupted during this wait, no slide message is sent.
			Thread.sleep(200);
			owner.handler.sendEmptyMessage(WorkNoteView.MSG_SLIDE);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
