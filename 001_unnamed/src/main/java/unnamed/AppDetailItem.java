package unnamed;

import java.util.List;
import java.util.Map;

public class AppDetailItem extends BaseResult{
	private int appId;
	private int appVersionId;
	private String appName;
	private String rsrc;
	private int categoryId;
	private String categoryName;
	private String desc;
	private String shotDesc;
	private String iconUrl;
	private String updateTime;
	/**
	 * rating is the only float field and stays 0.0 until setRating is called.
	 */
	private float rating;
	private String copyright;
	private String appPackageName;
	private String version;
	private String durl;
	/**
	 * size is kept as a String, so any unit or formatting from the source passes through
	 * unchanged.
	 */
	private String size;
	/**
	 * screenShots is a raw List; the inline note says its elements are URLs, but no element type
	 * is enforced, so callers cast each element themselves.
	 */
	private List  screenShots;//url
	private boolean cpsApp;
	/**
	 * itgconfig is a raw Map with untyped keys and values; the setter stores the given reference
	 * and the getter returns that same reference.
	 */
	private Map itgconfig;
	private String rule;
	private String ext;
	
	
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
	public void setScreenShots(List screenShots) {
		this.screenShots = screenShots;
	}
	public void setItgconfig(Map itgconfig) {
		this.itgconfig = itgconfig;
	}
	public void setCpsApp(boolean cpsApp) {
		this.cpsApp = cpsApp;
	}
	public int getAppId() {
		return appId;
	}
	public void setAppVersionId(int appVersionId) {
		this.appVersionId = appVersionId;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public int getAppVersionId() {
		return appVersionId;
	}
	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}
	public void setRsrc(String rsrc) {
		this.rsrc = rsrc;
	}
	public String getAppName() {
		return appName;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public String getRsrc() {
		return rsrc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public int getCategoryId() {
		return categoryId;
	}
	public void setShotDesc(String shotDesc) {
		this.shotDesc = shotDesc;
	}
	public String getCategoryName() {
		return categoryName;
	}
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	public String getDesc() {
		return desc;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	public String getIconUrl() {
		return iconUrl;
	}
	public void setCopyright(String copyright) {
		this.copyright = copyright;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setAppPackageName(String appPackageName) {
		this.appPackageName = appPackageName;
	}
	public String getAppPackageName() {
		return appPackageName;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getVersion() {
		return version;
	}
	public void setDurl(String durl) {
		this.durl = durl;
	}
	public String getDurl() {
		return durl;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public String getSize() {
		return size;
	}
	public void setRule(String rule) {
		this.rule = rule;
	}
	public List getScreenShots() {
		return screenShots;
	}
	public Map getItgconfig() {
		return itgconfig;
	}
	public String getRule() {
		return rule;
	}
	/**
	 * Prints every field, including those with no getter, and labels cpsApp as isCPSAPP; ext and
	 * the inherited BaseResult fields are not included.
	 */
	@Override
	public String toString() {
		return "AppDetailItem [appId=" + appId + ", appVersionId="
				+ appVersionId + ", appName=" + appName + ", rsrc=" + rsrc
				+ ", categoryId=" + categoryId + ", categoryName="
				+ categoryName + ", desc=" + desc + ", shotDesc=" + shotDesc
				+ ", iconUrl=" + iconUrl + ", updateTime=" + updateTime
				+ ", rating=" + rating + ", copyright=" + copyright
				+ ", appPackageName=" + appPackageName + ", version=" + version
				+ ", durl=" + durl + ", size=" + size + ", screenShots="
				+ screenShots + ", isCPSAPP=" + cpsApp + ", itgconfig="
				+ itgconfig + ", rule=" + rule + "]";
	} 
	
	
}
