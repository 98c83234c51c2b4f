/*
 * Posted by InfoListLoader after a successful load; dismisses RegisterActivity's loading view on
 * the handler's thread.
 */
package unnamed;

import com.telnolia.and.quametor.activity.RegisterActivity;

class InfoListRefresher implements Runnable {
	
	final InfoListLoader task;

	InfoListRefresher(InfoListLoader task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		RegisterActivity.dismissLoading(task.activity);
	}
	
}
