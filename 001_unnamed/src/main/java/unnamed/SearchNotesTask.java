/*
 * Runs the first query of a range search off the UI thread and posts the outcome to the view's
 * handler. Unlike the load-more task, it leaves pageIndex unchanged and uses the page the search
 * button reset to 1.
 */
package unnamed;

import android.os.Message;
import android.text.format.DateFormat;

class SearchNotesTask implements Runnable {
	final WorkNoteView owner;

	SearchNotesTask(WorkNoteView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		String beginDate, endDate;
		InstallRecordApi api;
		TitledList titledList;
		beginDate = DateFormat.format("yyyy-MM-dd", owner.startDate.getTimeInMillis()).toString();
		endDate = DateFormat.format("yyyy-MM-dd", owner.endDate.getTimeInMillis()).toString();
		api = new InstallRecordApi();
		// The query covers whole days, from 00:00:00 on the start date to 23:59:59 on the end
		// date.
		titledList = api.queryInstallRecords(beginDate + " 00:00:00", endDate + " 23:59:59", owner.pageIndex);
		if (titledList != null) {
			// A title of "0" means results; any other or null title sends the empty message, and a
			// null list sends the network error.
			if (titledList.getTitle() != null && "0".equals(titledList.getTitle())) {
				Message message = new Message();
				message.what = WorkNoteView.MSG_SEARCH_OK;
				message.obj = titledList;
				owner.handler.sendMessage(message);
			} else {
				owner.handler.sendEmptyMessage(WorkNoteView.MSG_SEARCH_EMPTY);
			}
		} else {
			owner.handler.sendEmptyMessage(WorkNoteView.MSG_NETWORK_ERROR);
		}
	}
}
