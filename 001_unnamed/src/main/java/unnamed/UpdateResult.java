/*
 * Serializable update-check response holding version name, code and minimum, an update flag, a
 * download URL and an info text, all as strings. Version name and minimum can only be set, and two
 * getters are named differently from their fields.
 */
package unnamed;

import java.io.Serializable;

public class UpdateResult implements Serializable {
	private String versionName;
	private String versionCode;
	private String versionMini;
	private String needUpdate;
	private String url;
	private String info;

	public String getVersionCode() {
		return versionCode;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	/**
	 * Returns needUpdate as raw text, so callers must compare the string themselves.
	 */
	public String getUpdateFlag() {
		return needUpdate;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public String getUrl() {
		return url;
	}

	public void setVersionMini(String versionMini) {
		this.versionMini = versionMini;
	}

	/**
	 * Returns the info field.
	 */
	public String getDescription() {
		return info;
	}

	public void setNeedUpdate(String needUpdate) {
		this.needUpdate = needUpdate;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	@Override
	public String toString() {
		return "UpdateResult [versionName=" + versionName + ", versionCode=" + versionCode + ", versionMini="
				+ versionMini + ", needUpdate=" + needUpdate + ", url=" + url + ", info=" + info + "]";
	}

}
