/*
 * Serializable reply to a send-check-code request holding result, code and assid strings, all
 * readable and writable. toString prints the three fields in that order.
 */
package unnamed;

import java.io.Serializable;

public class SendCheckCodeResult implements Serializable
{
	private String result;
	private String code;
	private String assid;
	
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getAssid() {
		return assid;
	}
	public void setAssid(String assid) {
		this.assid = assid;
	}
	@Override
	public String toString() {
		return "SendCheckCodeResult [result=" + result + ", code=" + code
				+ ", assid=" + assid + "]";
	}
	
}
