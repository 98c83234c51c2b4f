package unnamed;

/**
 * The app that a new-user task asks to install (getcusappinfo.jsp): its detail, under the names
 * the new-task page reads. versionCode, reward and taskDesc are not in the reply and stay 0/null.
 */
public class CusAppInfo extends AppDetailItem {
	private int versionCode;
	private int reward;
	private String taskDesc;

	public int getVersionCode() {
		return versionCode;
	}

	public int getReward() {
		return reward;
	}

	public String getTaskDesc() {
		return taskDesc;
	}
}
