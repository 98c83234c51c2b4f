/*
 * Describes a bundle of apps and converts the bundle's app list to and from a JSON array string.
 * toJsonString walks the AppListItem entries and emits one object per entry, writing null strings
 * as empty strings. parseAppList reads such an array back into a new list of AppListItem using the
 * same key names; neither method handles ext. The other fields (id, name, image, size, count,
 * all-downloaded flag) are simple accessors.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 捆绑包
 * 
 */
public class AppPackageItem implements Serializable{
	
	private int packageId;
	private String packageName;
	private String packageImageUrl;
	/**
	 * appItems is a raw List, but getAppItems returns it as List<AppListItem>, so an element of
	 * another type throws ClassCastException when toJsonString reads it.
	 */
	private List appItems;// 多个AppListItem
	private String size;
	private int num;
	private boolean allDown;
	/**
	 * appItems must be non-null because size() is called on it directly; an empty list produces
	 * "[]".
	 */
	public static String  toJsonString(AppPackageItem appPackageItem){
		JSONArray packArr = new JSONArray();
		for(int i = 0; i < appPackageItem.getAppItems().size(); i++){
			AppListItem item = appPackageItem.getAppItems().get(i);
			// The try wraps each entry separately, so a JSONException skips only that app and the
			// loop continues with the next one.
			try {
				JSONObject objApp = new JSONObject();
				objApp.put("appId", item.getAppId());
				objApp.put("appVersionId", item.getAppVersionId());
				// Nulls are written as "" so that parseAppList's getString finds every key; in
				// org.json, put with a null value removes the key instead of storing it.
				objApp.put("appName", item.getAppName() == null ? "":item.getAppName());
				objApp.put("categoryId", item.getCategoryId());
				objApp.put("categoryName", item.getCategoryName() == null ? "":item.getCategoryName());
				objApp.put("desc", item.getDesc() == null ? "":item.getDesc());
				objApp.put("iconUrl", item.getIconUrl() == null ? "":item.getIconUrl());
				// rating is stored as a float here and read back with getDouble in parseAppList.
				objApp.put("rating", item.getRating());
				objApp.put("rsrc", item.getRsrc() == null ? "":item.getRsrc());
				objApp.put("appPackageName", item.getAppPackageName() == null ? "":item.getAppPackageName());
				objApp.put("appPackageVersion", item.getAppPackageVersion() == null ? "":item.getAppPackageVersion());
				objApp.put("authorName", item.getAuthorName() == null ? "":item.getAuthorName());
				objApp.put("createtime", item.getCreatetime() == null ? "":item.getCreatetime());
				objApp.put("updatetime", item.getUpdatetime() == null ? "":item.getUpdatetime());
				objApp.put("size", item.getSize() == null ? "":item.getSize());
				objApp.put("downUrl", item.getDownUrl() == null ? "":item.getDownUrl());
				objApp.put("instime", item.getInstime() == null ? "":item.getInstime());
				objApp.put("instype", item.getInstype() == null ? "":item.getInstype());
				objApp.put("ip", item.getIp() == null ? "":item.getIp());
				objApp.put("spread", item.getSpread() == null ? "":item.getSpread());
				objApp.put("spreadUrl", item.getSpreadUrl() == null ? "":item.getSpreadUrl());
				objApp.put("isDownLoad", item.isDownloaded());
				packArr.put(objApp);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return packArr.toString();
	}
	/**
	 * Each key is read with a strict getter, so a missing key or a value of the wrong type in any
	 * entry throws JSONException.
	 */
	public static List parseAppList(String jsonString) {
		List appItems = new ArrayList<AppListItem>();
		// A single try wraps the whole loop, so parsing stops at the first bad entry and the
		// result keeps only the entries added before it; input that is not an array yields an
		// empty list.
		try {
			JSONArray arr = new JSONArray(jsonString);
			for(int i=0; i<arr.length(); i++) {
				JSONObject objApp = arr.getJSONObject(i);
				AppListItem appItem = new AppListItem();
				appItem.setAppId(objApp.getInt("appId"));
				appItem.setAppVersionId(objApp.getInt("appVersionId"));
				
				appItem.setAppName(objApp.getString("appName"));
				appItem.setCategoryId(objApp.getInt("categoryId"));
				
				appItem.setCategoryName(objApp.getString("categoryName"));
				appItem.setDesc(objApp.getString("desc"));
				appItem.setIconUrl(objApp.getString("iconUrl"));
				// getDouble returns a double that is narrowed to float, for example 4.5 becomes
				// 4.5f.
				appItem.setRating((float) objApp.getDouble("rating"));
				appItem.setRsrc(objApp.getString("rsrc"));
				appItem.setAppPackageName(objApp.getString("appPackageName"));
				appItem.setAppPackageVersion(objApp.getString("appPackageVersion"));
				appItem.setAuthorName(objApp.getString("authorName"));
				appItem.setCreatetime(objApp.getString("createtime"));
				appItem.setUpdatetime(objApp.getString("updatetime"));
				appItem.setSize(objApp.getString("size"));
				appItem.setDownUrl(objApp.getString("downUrl"));
				appItem.setInstime(objApp.getString("instime"));
				appItem.setInstype(objApp.getString("instype"));
				appItem.setIp(objApp.getString("ip"));
				appItem.setSpread(objApp.getString("spread"));
				appItem.setSpreadUrl(objApp.getString("spreadUrl"));
				appItem.setDownloaded(objApp.getBoolean("isDownLoad"));
				appItems.add(appItem);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Always returns a list, never null; on failure it is empty or partial.
		return appItems;
	}
	public int getNum() {
		return num;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public void setAllDown(boolean allDown) {
		this.allDown = allDown;
	}
	public boolean isAllDown() {
		return allDown;
	}
	public void setPackageImageUrl(String packageImageUrl) {
		this.packageImageUrl = packageImageUrl;
	}
	public void setPackageId(int packageId) {
		this.packageId = packageId;
	}
	public String getSize() {
		return size;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public String getPackageImageUrl() {
		return packageImageUrl;
	}
	public int getPackageId() {
		return packageId;
	}
	public String getPackageName() {
		return packageName;
	}
	public List<AppListItem> getAppItems() {
		return appItems;
	}
	public void setAppItems(List appItems) {
		this.appItems = appItems;
	}
	/**
	 * Embeds the full toString of each element of appItems.
	 */
	@Override
	public String toString() {
		return "AppPackageItem [packageId=" + packageId + ", packageName="
				+ packageName + ", packageImageUrl=" + packageImageUrl
				+ ", appItems=" + appItems + ", size=" + size + ", num=" + num
				+ ", isAllDown=" + allDown + "]";
	}
		
	
}
