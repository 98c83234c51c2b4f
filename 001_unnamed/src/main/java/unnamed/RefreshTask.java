package unnamed;

class RefreshTask implements Runnable {
	final WorkNoteView owner;

	RefreshTask(WorkNoteView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			// 327687 is MODE_TODAY. Only today mode reloads notes before the plain slide 200 ms
			// later.
			if (owner.currentMode == 327687) {
				owner.handler.obtainMessage(327692, WorkNoteDao.loadRecentApps(RunningConfig.getInstance().getAuid())).sendToTarget();
			}
			Thread.sleep(200);
			owner.handler.sendEmptyMessage(327684);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
