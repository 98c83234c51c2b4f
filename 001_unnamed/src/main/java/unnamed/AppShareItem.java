/*
 * Holds one shared app's metadata and converts lists of these items to and from a JSON array
 * string. listToJson writes thirteen fields of each item under fixed keys, and parseAppList reads
 * the same keys back, setting only those present. Any key renamed on one side must be renamed on
 * the other. sourcePath is never written, so it is lost on a round trip. equals and hashCode both
 * go by packageName, so hash-based collections treat items with the same package as one.
 */
package unnamed;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppShareItem implements Serializable {

	private String appName;// 数据名称 比如app的名字
	private long appSize;// 源文件大小 总大小
	private String appPath;// 源文件路径,设备上的路径
	private String packageName;// app的包名，标识唯一一个app
	private String versionName;
	private String receivePath;// 接收文件保存的路径,接收方设备上的路径
	private String time;// 接收时间,发送时间

	/**
	 * Carried through JSON as a string under "historyId".
	 */
	private String historyId;
	
	private boolean opened;
	private boolean installed;
	/**
	 * The traffic counters start at 0 and keep that value after parsing when the JSON lacks their
	 * keys.
	 */
	private long beginTraffic = 0;
	private long endTraffic = 0;
	private String spread;
	/**
	 * Not part of listToJson or parseAppList, so it only lives in memory or in Java serialization.
	 */
	private String sourcePath;

	/**
	 * 将列表转换为json串
	 */
	public static String listToJson(List<AppShareItem> records) {
		JSONArray jsonArray = new JSONArray();
		// Each item gets its own try block, so a JSONException on one item drops only that item
		// and the loop goes on with the rest.
		for (AppShareItem record : records) {

			try {
				JSONObject json = new JSONObject();
				json.put("appname", record.getAppName());
				json.put("appsize", record.getAppSize());// app大小
				json.put("appPath", record.getAppPath());
				json.put("appPackagename", record.getPackageName());// 包名
				json.put("appVersionName", record.getVersionName());
				json.put("appReceivePath", record.getReceivePath());// 接收地址
				json.put("historyId", record.getHistoryId());
				json.put("time", record.getTime());
				// Reads the fields directly rather than through the getters; the values written
				// are the same.
				json.put("isInstalled", record.installed);
				json.put("isOpened", record.opened);
				json.put("beginTraffic", record.getBeginTraffic());
				json.put("endTraffic", record.getEndTraffic());
				json.put("spread", record.getSpread());

				jsonArray.put(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		// Logs the whole array at info level under tag "ee", then serializes it a second time for
		// the return value.
		Log.i("ee", "----" + jsonArray.toString());
		return jsonArray.toString();
	}

	/**
	 * json串转为列表
	 */
	public static ArrayList<AppShareItem> parseAppList(String json) {
		ArrayList<AppShareItem> list = new ArrayList<AppShareItem>();
		try {
			// If the text is not a JSON array, the exception is caught and an empty list comes
			// back. If a later element is not an object, the items already added are kept and the
			// rest are dropped.
			JSONArray jsonArray = new JSONArray(json);

			for (int i = 0; i < jsonArray.length(); ++i) {
				JSONObject itemObj = jsonArray.getJSONObject(i);
				AppShareItem item = new AppShareItem();
				// Each presence check leaves a missing key at its default (null, 0 or false).
				// Android's JSONObject.put removes the key for a null value, so a null string
				// written by listToJson parses back as null rather than as text.
				if (itemObj.has("appname")) {
					item.setAppName(itemObj.optString("appname"));
				}
				if (itemObj.has("appsize")) {
					item.setAppSize(itemObj.optLong("appsize"));
				}
				if (itemObj.has("appPath")) {
					item.setAppPath(itemObj.optString("appPath"));
				}
				if (itemObj.has("appPackagename")) {
					item.setPackageName(itemObj.optString("appPackagename"));
				}
				if (itemObj.has("appVersionName")) {
					item.setVersionName(itemObj.optString("appVersionName"));
				}
				if (itemObj.has("appReceivePath")) {
					item.setReceivePath(itemObj.optString("appReceivePath"));
				}
				if (itemObj.has("historyId")) {
					item.setHistoryId(itemObj.optString("historyId"));
				}
				if (itemObj.has("time")) {
					item.setTime(itemObj.optString("time"));
				}
				if (itemObj.has("isInstalled")) {
					// The JSON key "isInstalled" maps to setAppInstalled, not to a setter with a
					// matching name.
					item.setAppInstalled(itemObj.optBoolean("isInstalled"));
				}
				if (itemObj.has("isOpened")) {
					item.setOpened(itemObj.optBoolean("isOpened"));
				}
				if (itemObj.has("beginTraffic")) {
					item.setBeginTraffic(itemObj.optLong("beginTraffic"));
				}
				if (itemObj.has("endTraffic")) {
					item.setEndTraffic(itemObj.optLong("endTraffic"));
				}
				if (itemObj.has("spread")) {
					item.setSpread(itemObj.optString("spread"));
				}

				list.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}

	public String getSourcePath() {
		return sourcePath;
	}

	public void setAppSize(long appSize) {
		this.appSize = appSize;
	}

	public void setSourcePath(String sourcePath) {
		this.sourcePath = sourcePath;
	}

	public void setAppInstalled(boolean installed) {
		this.installed = installed;
	}

	public String getSpread() {
		return spread;
	}

	public void setOpened(boolean opened) {
		this.opened = opened;
	}

	public void setBeginTraffic(long beginTraffic) {
		this.beginTraffic = beginTraffic;
	}

	public boolean isAppInstalled() {
		return installed;
	}

	public void setSpread(String spread) {
		this.spread = spread;
	}

	public void setEndTraffic(long endTraffic) {
		this.endTraffic = endTraffic;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public long getAppSize() {
		return appSize;
	}

	public void setAppPath(String appPath) {
		this.appPath = appPath;
	}

	public String getAppPath() {
		return appPath;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setReceivePath(String receivePath) {
		this.receivePath = receivePath;
	}

	public String getReceivePath() {
		return receivePath;
	}

	public void setHistoryId(String historyId) {
		this.historyId = historyId;
	}

	public String getHistoryId() {
		return historyId;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTime() {
		return time;
	}

	public boolean isOpened() {
		return opened;
	}

	public long getBeginTraffic() {
		return beginTraffic;
	}

	public long getEndTraffic() {
		return endTraffic;
	}
	
	/**
	 * 根据包名来判断是否同一个软件
	 */
	@Override
	public boolean equals(Object o) {
		// Returns false whenever this item's packageName is null or blank, even when it is
		// compared with itself. Otherwise the package names must be exactly equal, so "com.a"
		// against "com.a" is true and "com.a" against " com.a" is false.
		return (o instanceof AppShareItem)
				&& (packageName != null && !packageName.trim().equals("")
						&& packageName.equals(((AppShareItem) o)
								.getPackageName()));
	}

	@Override
	public int hashCode() {
		// Equal items share a non-blank packageName and so a hash. A null package hashes to 0.
		return packageName == null ? 0 : packageName.hashCode();
	}

}
