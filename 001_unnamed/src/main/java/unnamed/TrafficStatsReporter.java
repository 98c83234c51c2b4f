/*
 * Logs a single operation-status entry, under key "opstatus" with a fixed label, through
 * OpStatusLog using the home page as context.
 */
package unnamed;

import com.telnolia.and.quametor.activity.HomePageActivity;

import java.util.ArrayList;
import java.util.List;

public class TrafficStatsReporter implements Runnable{

	final HomePageActivity activity;
	
	public TrafficStatsReporter(HomePageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		List<LogField> logs = new ArrayList<LogField>();
		logs.add(new LogField("opstatus", "\u6d41\u91cf"));
		OpStatusLog.writeOpStatus(logs, activity);
	}

}
