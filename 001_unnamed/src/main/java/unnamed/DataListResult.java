/*
 * Serializable result pairing a message string with a raw data list. getDataList returns that list
 * as List<AppPackageItem> without checking it, so an element of another type only fails when it is
 * read.
 */
package unnamed;

import java.io.Serializable;
import java.util.List;

public class DataListResult implements Serializable {
	private String mResultMsg;
	private List mDataList;

	public String getResultMsg() {
		return mResultMsg;
	}

	public void setResultMsg(String mResultMsg) {
		this.mResultMsg = mResultMsg;
	}

	public List<AppPackageItem> getDataList() {
		return mDataList;
	}

	public void setDataList(List mDataList) {
		this.mDataList = mDataList;
	}
}
