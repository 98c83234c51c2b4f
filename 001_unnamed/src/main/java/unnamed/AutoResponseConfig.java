package unnamed;

/**
 * The auto reply the server gives at login: its text and delay in seconds, for the chat's unit.
 */
public class AutoResponseConfig {

	private final String unitId;
	private String urspMsg;
	private String urspTime;

	public AutoResponseConfig(String unitId) {
		this.unitId = unitId;
	}

	public String getUnitId() {
		return unitId;
	}

	public String getUrspMsg() {
		return urspMsg;
	}

	public void setUrspMsg(String urspMsg) {
		this.urspMsg = urspMsg;
	}

	public String getUrspTime() {
		return urspTime;
	}

	public void setUrspTime(String urspTime) {
		this.urspTime = urspTime;
	}
}
