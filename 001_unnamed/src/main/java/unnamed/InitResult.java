/*
 * Serializable holder for an initialization response: an asid, five path strings, a download URL
 * and extra info. The paths can only be set here; only asid, download URL and extra info have
 * getters, and every setter stores its value unchanged.
 */
package unnamed;

import java.io.Serializable;

public class InitResult implements Serializable{

	private String asid;
	
	private String initPath;
	
	private String userPath;
	
	private String adapPath;
	
	private String appPath;
	
	private String sendPath;
	
	private String downloadUrl;

	/**
	 * 扩展信息，不参与toString输出
	 */
	private String extraInfo;
	
	public String getExtraInfo() {
		return extraInfo;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public String getAsid() {
		return asid;
	}

	public void setAsid(String asid) {
		this.asid = asid;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setInitPath(String initPath) {
		this.initPath = initPath;
	}

	public void setUserPath(String userPath) {
		this.userPath = userPath;
	}

	public void setAdapPath(String adapPath) {
		this.adapPath = adapPath;
	}

	public void setAppPath(String appPath) {
		this.appPath = appPath;
	}

	public void setSendPath(String sendPath) {
		this.sendPath = sendPath;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	/**
	 * Fields are printed in declaration order, from asid to downloadUrl; a newly added field
	 * appears in the output only if it is appended here by hand.
	 */
	@Override
	public String toString()
	{
		return "InitResult [asid=" + asid + ", initPath=" + initPath
				+ ", userPath=" + userPath + ", adapPath=" + adapPath
				+ ", appPath=" + appPath + ", sendPath=" + sendPath
				+ ", downloadUrl=" + downloadUrl + "]";
	}
	
	
}
