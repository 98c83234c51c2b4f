package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The steps of one app's task, in the same items as the new-user tasks. */
public class TasksApi extends TiRotasksApi {

	public List<WoprofitTaskItem> fetchTasks(String appId, String appVersionId, int taskCode) {
		List params = new ArrayList();
		params.add(new RequestParam("appid", appId));
		params.add(new RequestParam("appversionid", appVersionId));
		params.add(new RequestParam("earnconditions", Integer.valueOf(taskCode)));
		TaskReply reply = query(ApiUrls.tasksUrl, params);
		return reply == null ? null : reply.items;
	}
}
