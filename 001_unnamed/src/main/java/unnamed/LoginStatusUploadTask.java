/*
 * Background job that writes one operation-status log entry, with field opstatus set to the login
 * label, for the LoginTask's activity.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

class LoginStatusUploadTask implements Runnable {
	final LoginTask task;
	
	LoginStatusUploadTask(LoginTask task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		List fields = new ArrayList();
		fields.add(new LogField("opstatus", "登录"));
		OpStatusLog.writeOpStatus(fields, task.activity);
	}
}
