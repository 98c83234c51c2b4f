/*
 * Serializable bean carrying one app's listing details (name, package, version name, download and
 * icon addresses, description, category, size and update time), each read and written through a
 * matching getter and setter. Nothing is validated or converted: a field stays null until its
 * setter runs, and size and update time keep whatever text they were given.
 */
package unnamed;

import java.io.Serializable;

/**
 * With no declared serialVersionUID the JVM derives one from the class shape, so adding, removing
 * or retyping a field makes previously serialized copies unreadable.
 */
public class AppInfo2 implements Serializable 
{
	private String name;
	
	private String packageName;
	
	private String versionName;	

	private String downloadUrl;
	
	private String iconUrl;
	
	private String description;

	private String category;

	private String size;
	
	private String updateTime;	
	
	public String getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPackageName() {
		return packageName;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public String getVersionName() {
		return versionName;
	}
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	public String getDownloadUrl() {
		return downloadUrl;
	}
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
	public String getIconUrl() {
		return iconUrl;
	}
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public String getSize() {
		return size;
	}
	public void setSize(String size) {
		this.size = size;
	}
}
