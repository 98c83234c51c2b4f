/*
 * Logs a single operation-status entry, under key "opstatus" with a fixed label, through
 * OpStatusLog using the home page as context.
 */
package unnamed;

import com.telnolia.and.quametor.activity.HomePageActivity;

import java.util.ArrayList;
import java.util.List;

public class ShareStatsReporter implements Runnable{

	final HomePageActivity activity;
	
	public ShareStatsReporter(HomePageActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void run() {
		List<LogField> logs = new ArrayList<LogField>();
		logs.add(new LogField("opstatus", "\u5206\u4eab"));
		OpStatusLog.writeOpStatus(logs, activity);
	}
	
}
