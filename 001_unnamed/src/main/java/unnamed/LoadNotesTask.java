/*
 * Fetches the next page of records for the chosen date range off the UI thread and posts the
 * outcome to the view's handler. Each date is widened to a whole day, 00:00:00 to 23:59:59.
 */
package unnamed;

import android.os.Message;
import android.text.format.DateFormat;

class LoadNotesTask implements Runnable {
	final WorkNoteView owner;

	LoadNotesTask(WorkNoteView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Incremented before the query, so after a search for page 1 the first load-more asks for
		// page 2.
		owner.pageIndex++;
		InstallRecordApi api = new InstallRecordApi();
		TitledList result = api.queryInstallRecords(DateFormat.format("yyyy-MM-dd", owner.startDate.getTimeInMillis()).toString() + " 00:00:00", DateFormat.format("yyyy-MM-dd", 
				owner.endDate.getTimeInMillis()).toString() + " 23:59:59", owner.pageIndex);
		if (result != null){
			// Only a title of "0" counts as data; any other or null title means no more results.
			if (result.getTitle() != null && "0".equals(result.getTitle())) {
				Message message = new Message();
				message.what = WorkNoteView.MSG_LOAD_MORE_OK;
				message.obj = result;
				owner.handler.sendMessage(message);
			} else {
				owner.handler.sendEmptyMessage(WorkNoteView.MSG_LOAD_MORE_EMPTY);
			}
		} else {
			owner.handler.sendEmptyMessage(WorkNoteView.MSG_NETWORK_ERROR);
		}
	}
}
