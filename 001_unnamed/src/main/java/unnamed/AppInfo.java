/*
 * Holds one installed package's details as a mutable record that AppManager fills and callers read
 * through getters. Every string field starts empty, and the string setters ignore null, so those
 * getters never return null. The permission list is created once and returned directly, so callers
 * add to it in place. Equality compares only the label, so two packages with the same display name
 * count as equal.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class AppInfo {
	private String packageName;
	/**
	 * AppManager stores the package's version code here.
	 */
	private int type;
	private String versionName;
	private String sourceDir;
	private long size;
	private String label;
	private String description;
	private List permissions;
	private int installType;
	private int storageLocation;
	
	public AppInfo(){
		packageName = "";
		versionName = "";
		sourceDir = "";
		label = "";
		description = "";
		permissions = new ArrayList();
	}

	public String getPackageName() {
		return packageName;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setPackageName(String packageName) {
		if (packageName != null) {
			this.packageName = packageName;
		}
	}

	public String getVersionName() {
		return versionName;
	}

	public void setInstallType(int installType) {
		this.installType = installType;
	}

	public void setVersionName(String versionName) {
		if (versionName != null) {
			this.versionName = versionName;
		}
	}

	public int getType() {
		return type;
	}

	public void setSourceDir(String sourceDir) {
		if (sourceDir != null) {
			this.sourceDir = sourceDir;
		}
	}
	
	public void setStorageLocation(int loc){
		this.storageLocation = loc;
	}

	public String getSourceDir() {
		return sourceDir;
	}

	public void setLabel(String label) {
		if (label != null) {
			this.label = label;
		}
	}

	public String getLabel() {
		return label;
	}

	public long getSize() {
		return size;
	}

	public List getPermissions() {
		return permissions;
	}

	public int getInstallType() {
		return installType;
	}
	
	public int getStorageLocation(){
		return this.storageLocation;
	}

	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof AppInfo))
			return false;
		AppInfo info = (AppInfo) obj;
		if (this.label.equals(info.label)) {
			return true;
		}
		return false;
	}
}
