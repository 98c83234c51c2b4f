/*
 * Holds one app entry of a list as a serializable bean. It carries catalogue fields, install
 * details (instime, instype, ip), spread fields and a local downloaded flag. AppPackageItem writes
 * these fields to JSON and reads them back under the same key names, so a field added here must
 * also be added to toJsonString and parseAppList to survive that round trip. Only downloaded has
 * an explicit initial value; the other fields start at null or zero.
 */
package unnamed;

import java.io.Serializable;

public class AppListItem implements Serializable{
	private int appId;
	private int appVersionId;
	private String appName;
	private int categoryId;
	private String categoryName;
	private String desc;
	private String iconUrl;
	/**
	 * rating is a float; AppPackageItem writes it into JSON and reads it back as a double cast to
	 * float, so it keeps float precision.
	 */
	private float rating;
	private String rsrc;
	private String appPackageName;
	private String appPackageVersion;
	private String authorName;
	private String createtime;
	private String updatetime;
	/**
	 * size and the time fields are plain strings carried as received; nothing here parses them.
	 */
	private String size;
	private String downUrl;
	/**
	 * ext has accessors but is left out of toString and of the JSON that AppPackageItem writes, so
	 * it is lost in that round trip.
	 */
	private String ext;
	
	/**
	 * instime, instype and ip are written to and read from JSON by AppPackageItem like the
	 * catalogue fields; each is a string and null until set.
	 */
	private String instime;
	private String instype;
	private String ip;
	private String spread;
	private String spreadUrl;
	/**
	 * downloaded starts false; in JSON and in toString it appears under the name isDownLoad, not
	 * downloaded.
	 */
	private boolean downloaded = false;
	
	public String getExt() {
		return ext;
	}
	public void setRating(float rating) {
		this.rating = rating;
	}
	public void setAppId(int appId) {
		this.appId = appId;
	}
	public void setExt(String ext) {
		this.ext = ext;
	}
	public void setDownloaded(boolean downloaded) {
		this.downloaded = downloaded;
	}
	public String getSpread() {
		return spread;
	}
	public void setAppVersionId(int appVersionId) {
		this.appVersionId = appVersionId;
	}
	public void setSpread(String spread) {
		this.spread = spread;
	}
	public String getSpreadUrl() {
		return spreadUrl;
	}
	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}
	public void setSpreadUrl(String spreadUrl) {
		this.spreadUrl = spreadUrl;
	}
	public void setInstype(String instype) {
		this.instype = instype;
	}
	public boolean isDownloaded() {
		return downloaded;
	}
	public String getInstype() {
		return instype;
	}
	public void setInstime(String instime) {
		this.instime = instime;
	}
	public String getInstime() {
		return instime;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public String getIp() {
		return ip;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public String getSize() {
		return size;
	}
	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}
	public String getDownUrl() {
		return downUrl;
	}
	public void setRsrc(String rsrc) {
		this.rsrc = rsrc;
	}
	public String getRsrc() {
		return rsrc;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public int getAppId() {
		return appId;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public int getAppVersionId() {
		return appVersionId;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getAppName() {
		return appName;
	}
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	public int getCategoryId() {
		return categoryId;
	}
	public void setAppPackageName(String appPackageName) {
		this.appPackageName = appPackageName;
	}
	public String getCategoryName() {
		return categoryName;
	}
	public void setAppPackageVersion(String appPackageVersion) {
		this.appPackageVersion = appPackageVersion;
	}
	public String getDesc() {
		return desc;
	}
	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}
	public String getIconUrl() {
		return iconUrl;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public float getRating() {
		return rating;
	}
	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}
	public String getAppPackageName() {
		return appPackageName;
	}
	public String getAppPackageVersion() {
		return appPackageVersion;
	}
	public String getAuthorName() {
		return authorName;
	}
	public String getCreatetime() {
		return createtime;
	}
	public String getUpdatetime() {
		return updatetime;
	}
	/**
	 * Prints every field except ext, with downloaded shown as isDownLoad.
	 */
	@Override
	public String toString() {
		return "AppListItem [appId=" + appId + ", appVersionId="
				+ appVersionId + ", appName=" + appName + ", categoryId="
				+ categoryId + ", categoryName=" + categoryName + ", desc="
				+ desc + ", iconUrl=" + iconUrl + ", rating=" + rating
				+ ", rsrc=" + rsrc + ", appPackageName=" + appPackageName
				+ ", appPackageVersion=" + appPackageVersion + ", authorName="
				+ authorName + ", createtime=" + createtime + ", updatetime="
				+ updatetime + ", size=" + size + ", downUrl=" + downUrl
				+ ", instime=" + instime + ", instype=" + instype + ", ip="
				+ ip + ", spread=" + spread + ", spreadUrl=" + spreadUrl
				+ ", isDownLoad=" + downloaded + "]";
	}
	
	
}
