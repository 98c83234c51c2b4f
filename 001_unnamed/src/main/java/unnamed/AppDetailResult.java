/*
 * Pairs one AppDetailItem with an error message string; either can be null, because nothing checks
 * them.
 */
package unnamed;

import java.io.Serializable;

public class AppDetailResult implements Serializable{
	private AppDetailItem item;
	private String errorMsg;
	public AppDetailItem getItem() {
		return item;
	}
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
	public void setItem(AppDetailItem item) {
		this.item = item;
	}
	public String getErrorMsg() {
		return errorMsg;
	}
	
	
}
