/*
 * Wraps one AppPackageItem with a result string for a custom bundle request. Both are plain
 * references that start as null and are set independently; toString prints the whole bundle,
 * including every app in it.
 */
package unnamed;

import java.io.Serializable;

/**
 * 自定义捆绑包结果.
 * 
 */
public class CustomPackageResult implements Serializable {

	private AppPackageItem packageItem;

	private String result;

	public AppPackageItem getPackageItem() {
		return packageItem;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setPackageItem(AppPackageItem packageItem) {
		this.packageItem = packageItem;
	}

	public String getResult() {
		return result;
	}

	@Override
	public String toString() {
		return "CustomPackageResult [packageItem=" + packageItem + ", result="
				+ result + "]";
	}

}
