/*
 * Writes one operation status log entry, the field "opstatus" with a fixed text value, using the
 * service view's context.
 */
package unnamed;

import com.telnolia.and.quametor.page.WifiServiceView;

import java.util.ArrayList;
import java.util.List;

public class OtgVerifyTask implements Runnable{
	final WifiServiceView view;
	
	public OtgVerifyTask(WifiServiceView view) {
		this.view = view;
	}
	
	@Override
	public void run() {
		List<LogField> opLogs = new ArrayList<LogField>();
		opLogs.add(new LogField("opstatus", "OTG短信验证"));
		OpStatusLog.writeOpStatus(opLogs, view.getContext());
	}
}
