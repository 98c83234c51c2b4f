/*
 * Loads the recent records for the current auid off the UI thread, then posts them and a
 * show-today request to the same handler, which handles the two in that order.
 */
package unnamed;

class LoadInitialNotesTask implements Runnable {
	final WorkNoteView owner;

	LoadInitialNotesTask(WorkNoteView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.handler.obtainMessage(WorkNoteView.MSG_SET_NOTES, WorkNoteDao.loadRecentApps(RunningConfig.getInstance().getAuid())).sendToTarget();
		owner.handler.sendEmptyMessage(WorkNoteView.MSG_SHOW_TODAY_NOTES);
	}
}
