/*
 * Requests a value through ProbabilityRequest. When the result code parsed from the result's md5
 * field is SUCCESS, its filePath is set as the activity's work id and saved through the login
 * store; on failure nothing changes.
 */
package unnamed;

import com.telnolia.and.quametor.activity.HomePageActivity;

public class HomePageRefreshTask implements Runnable{

	final HomePageActivity activity;

	
	public HomePageRefreshTask(HomePageActivity activity) {
		super();
		this.activity = activity;
	}


	@Override
	public void run() {
		DownloadEntry result = new ProbabilityRequest().load();
		if(result != null && (AppXmlParser.parseResultCode(result.getMd5()) == ResultCode.SUCCESS))
		{
			HomePageActivity.setWorkId(activity, result.getFilePath());
			HomePageActivity.getLoginStore(activity).saveCheckPro(HomePageActivity.getWorkId(activity));
		}
	}
}
