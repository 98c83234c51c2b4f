/*
 * Type 2 message with remote and local URLs and a duration; MessageDao stores these in _netUrl,
 * _localUrl and _duration.
 */
package unnamed;

public class VoiceMessage extends Message2{
	
	private String netUrl;
	private String localUrl;
	
	/**
	 * Stays -1 until setDuration is called, and saveMessage stores that -1 as it is.
	 */
	private int duration = -1;
	
	public VoiceMessage(){
		this.setType(2);
		this.setContent("语音");
	}
	
	public String getNetUrl() {
		return netUrl;
	}

	public void setNetUrl(String netUrl) {
		this.netUrl = netUrl;
	}

	public String getLocalUrl() {
		return localUrl;
	}

	public void setLocalUrl(String localUrl) {
		this.localUrl = localUrl;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

}
