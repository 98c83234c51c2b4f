/*
 * Logs a single operation-status entry, under key "opstatus" with a fixed label, through
 * OpStatusLog using the home page as context; the other stats reporters differ only in that label.
 */
package unnamed;

import com.telnolia.and.quametor.activity.HomePageActivity;

import java.util.ArrayList;
import java.util.List;

public class ExchangeStatsReporter implements Runnable{

	final HomePageActivity activity;
	
	public ExchangeStatsReporter(HomePageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		List<LogField> logs = new ArrayList<LogField>();
		logs.add(new LogField("opstatus", "\u5151\u6362"));
		OpStatusLog.writeOpStatus(logs, activity);
	}

    
}
