/*
 * Waits 200 ms on its own thread, then asks the view's handler to slide and switch mode; if
 * interrupted, no message is sent.
 */
package unnamed;

class DelayedRefreshTask implements Runnable {
	final WorkNoteView owner;

	DelayedRefreshTask(WorkNoteView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(200);
			owner.handler.sendEmptyMessage(WorkNoteView.MSG_SLIDE_AND_SWITCH);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
