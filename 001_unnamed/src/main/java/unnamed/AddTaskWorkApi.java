package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * Reports a task as done (sign-in, app task, new-user reward) and returns the server's
 * {@code <resultcode>}/{@code <resultdesc>}; "300003" means it was already reported.
 */
public class AddTaskWorkApi extends TaskApiBase {

	public BaseResult addTaskWork(WoprofitItem item) {
		List params = new ArrayList();
		params.add(new RequestParam("optype", Integer.valueOf(item.getOptype())));
		params.add(new RequestParam("earnconditions", Integer.valueOf(item.getEarnconditions())));
		params.add(new RequestParam("installflag", Integer.valueOf(item.getInstallflag())));
		params.add(new RequestParam("taskindex", Integer.valueOf(item.getTaskIndex())));
		params.add(new RequestParam("appid", Integer.valueOf(item.getAppId())));
		params.add(new RequestParam("appversionid", Integer.valueOf(item.getAppVersionId())));
		TaskReply reply = query(ApiUrls.addTaskWorkUrl, params);
		return reply == null ? null : reply.result;
	}

	@Override
	protected Object readItem(Attributes attributes) {
		return null;
	}
}
