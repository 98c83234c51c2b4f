/*
 * Posts an immediate slide-and-switch request to the view's handler; the view runs it on a new
 * thread when a mode button changes the mode.
 */
package unnamed;

class NotifyRefreshTask implements Runnable {
	final WorkNoteView owner;

	NotifyRefreshTask(WorkNoteView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.handler.sendEmptyMessage(WorkNoteView.MSG_SLIDE_AND_SWITCH);
	}
}
