/*
 * Serializable notice response holding a result string, a count kept as text, and a raw list that
 * getNoticeData returns as List<NamePair> without checking it.
 */
package unnamed;

import java.io.Serializable;
import java.util.List;

public class NoticeResult implements Serializable{
	private String result;
	private String count;
	private List noticeData;
	public List<NamePair> getNoticeData() {
		return noticeData;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public void setNoticeData(List noticeData) {
		this.noticeData = noticeData;
	}
	public String getResult() {
		return result;
	}
	public void setCount(String count) {
		this.count = count;
	}
	/**
	 * The only place count is read, since it has no getter.
	 */
	@Override
	public String toString() {
		return "NoticeResult [mNoticeData=" + noticeData + ", result="
				+ result + ", count=" + count + "]";
	}
	
	
	
}
