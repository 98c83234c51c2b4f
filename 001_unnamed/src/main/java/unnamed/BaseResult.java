/*
 * Carries the result code and result description that AppDetailItem inherits. Both are strings,
 * start as null, and are changed only through their setters.
 */
package unnamed;

import java.io.Serializable;

/**
 * BaseResult对象
 * 
 */
public class BaseResult implements Serializable{
	private String resultCode;
	private String resultDesc;
	
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
	public void setResultDesc(String resultDesc) {
		this.resultDesc = resultDesc;
	}
	
	public String getResultCode() {
		return resultCode;
	}
	public String getResultDesc() {
		return resultDesc;
	}
	@Override
	public String toString() {
		return "BaseResult [resultCode=" + resultCode + ", resultDesc="
				+ resultDesc + "]";
	}
	
	
}
