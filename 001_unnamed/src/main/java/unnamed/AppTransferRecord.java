/*
 * Models one app transfer record and encodes lists of records into a JSON envelope object.
 * recordsToJson places the per-record objects under "data" next to two flags, "isopenstep" and
 * "wifistate". parseRecords, parseOpenStep and parseWifiState each parse that same whole string
 * again to read their own part. The sender's Userinfo travels as a JSON string nested inside each
 * record: userinfoToJson produces it and parseUserinfo reads it back. JSONExceptions are caught
 * and logged, so bad input gives defaults or partial results instead of an error.
 */
package unnamed;

import com.talletia.modp.flashtransfer.model.Userinfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * APP数据传输接收记录
 * 
 */
public final class AppTransferRecord implements Serializable {

	/**
	 * Only some fields travel through recordsToJson and parseRecords. sourceId, sourceName,
	 * category, selected, sourcePath, updateTime, sendTime, ignored and isNewRecommend are never
	 * written, so after a round trip they come back at their defaults.
	 */
	private String sourceId;
	private String sourceName;// 资源名称
	private int category;// 所属类别

	private String appName;// 数据名称 比如app的名字
	private long appSize;// 源文件大小 总大小
	private String appPath;// 源文件路径,设备上的路径
	private String packageName;// app的包名，标识唯一一个app
	private String versionName;
	private String receivePath;// 接收文件保存的路径,接收方设备上的路径
	private String time;// 接收时间,发送时间

	private long updateTime = 0;
	private long sentAppSize;// 已发送的app的大小
	private boolean sendOk;// 数据是否已发送成功
	private boolean installSuccess;// 数据是否已安装成功
	private String historyId;
	/**
	 * Serialized under the lowercase key "senderip".
	 */
	private String senderIp;// 发送方ip
	private boolean appInstalled;// 接收方是否已安装
	private boolean selected;
	private boolean opened;
	private String sourcePath;

	private long sendTime = 0;
	private long beginTraffic = 0;
	private long endTraffic = 0;
	private int fileType = 0;
	private int spread = 0;
	private String spreadUrl;
	private boolean clicked;
	private boolean failed;
	/**
	 * recordsToJson needs this set on every record. userinfoToJson calls methods on it directly,
	 * and a NullPointerException is not a JSONException, so it is not caught and escapes
	 * recordsToJson.
	 */
	private Userinfo senderUserinfo;
	private boolean isNewRecommend = false;
	/**
	 * Transient, so Java serialization skips it and a deserialized record has it false. It is not
	 * part of the JSON format either.
	 */
	private transient boolean ignored;
	
	public AppTransferRecord() {
	}

	/**
	 * Fields not passed in, such as versionName, the traffic counters, fileType and
	 * senderUserinfo, keep their defaults until set.
	 */
	public AppTransferRecord(String sourceId, String sourceName, int category,
			String appName, long appSize, String appPath, String packageName,
			String receivePath, String historyId, String senderIp,
			boolean selected, boolean sendOk, String time) {
		this.sourceId = sourceId;
		this.sourceName = sourceName;
		this.category = category;
		this.appName = appName;
		this.appSize = appSize;
		this.appPath = appPath;
		this.packageName = packageName;
		this.receivePath = receivePath;
		this.historyId = historyId;
		this.senderIp = senderIp;
		this.selected = selected;
		this.sendOk = sendOk;
		this.time = time;
	}


	
	
	/**
	 * 将用户信息转为Json串
	 */
	public static String userinfoToJson(Userinfo user){
		// Stays "" if building the object throws, and a caller such as recordsToJson then embeds
		// that value unchanged.
		String json = "";
		
		try {
			JSONObject userJson = new JSONObject();
			// The eight keys written here are the ones parseUserinfo looks for. imageid is written
			// as a number and read back with optInt.
			userJson.put("imageid", user.getImageid());
			userJson.put("clienttype", user.getClientType());
			userJson.put("deviceua", user.getDeviceUA());
			userJson.put("imei", user.getImei());
			userJson.put("imsi", user.getImsi());
			userJson.put("ip", user.getIp());
			userJson.put("mac", user.getMacAdress());
			userJson.put("name", user.getName());
			
			json = userJson.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return json;
	}
	
	/**
	 * 将列表转换为json串
	 */
	public static String recordsToJson(List<AppTransferRecord> records,boolean openStep,boolean wifiState){
		// openStep and wifiState are not stored per record; they are written once into the
		// envelope.
		JSONArray jsonArray = new JSONArray();
		for(AppTransferRecord record:records){
			
			try {
				JSONObject json = new JSONObject();
				json.put("appname", record.getAppName());
				json.put("appsize", record.getAppSize());// app大小
				json.put("appPath", record.getAppPath());
				// The key is spelled "sendedAppsize", and parseRecords reads exactly that
				// spelling.
				json.put("sendedAppsize", record.getSentAppSize());// 已发送大小
				json.put("appPackagename", record.getPackageName());// 包名
				json.put("appVersionName", record.getVersionName());
				json.put("appReceivePath", record.getReceivePath());// 接收地址
				json.put("historyId", record.getHistoryId());
				json.put("bSendOK", record.isSendOk());
				json.put("bInstall", record.isInstallSuccess());
				json.put("time", record.getTime());
				// Reads the fields directly instead of through isAppInstalled and isOpened; the
				// values are the same.
				json.put("isInstalled", record.appInstalled);
				json.put("isOpened", record.opened);
				json.put("beginTraffic",record.getBeginTraffic());
				json.put("endTraffic", record.getEndTraffic());
				json.put("fileType", record.getFileType());
				json.put("spread", record.getSpread());
				json.put("spreadUrl", record.getSpreadUrl());
				json.put("isClicked", record.isClicked());
				json.put("isFailed", record.isFailed());
				json.put("senderip", record.getSenderIp());
				// Stored as a string value, so the user JSON ends up escaped inside the record.
				// parseRecords reads it with optString and parses it a second time.
				json.put("senderUserinfo", userinfoToJson(record.getSenderUserinfo()));
				
				// A record whose put throws is skipped, and the other records are still added.
				jsonArray.put(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		
		}
		
		JSONObject mainObj = new JSONObject();
		try {
			mainObj.put("data", jsonArray);
			mainObj.put("isopenstep", openStep);
			mainObj.put("wifistate", wifiState);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// The result has the shape {"data":[{...},...],"isopenstep":true,"wifistate":false}. An
		// empty list still produces an empty "data" array.
		return mainObj.toString();
	}
	
	/**
	 * 解析用户信息json串
	 */
	public static Userinfo parseUserinfo(String json){
		// A Userinfo is always returned. If the text is not a JSON object, the exception is logged
		// and no setter runs.
		Userinfo user = new Userinfo();

		try {
			JSONObject userJSON = new JSONObject(json);
		
			if (userJSON.has("imageid")) {
				user.setImageid(userJSON.optInt("imageid"));
			}
			if (userJSON.has("clienttype")) {
				user.setClientType(userJSON.optString("clienttype"));
			}
			if (userJSON.has("deviceua")) {
				user.setDeviceUA(userJSON.optString("deviceua"));
			}
			if (userJSON.has("imei")) {
				user.setImei(userJSON.optString("imei"));
			}
			if (userJSON.has("imsi")) {
				user.setImsi(userJSON.optString("imsi"));
			}
			if (userJSON.has("ip")) {
				user.setIp(userJSON.optString("ip"));
			}
			
			// The key "mac" goes to setMacAdress.
			if (userJSON.has("mac")) {
				user.setMacAdress(userJSON.optString("mac"));
			}
			if (userJSON.has("name")) {
				user.setName(userJSON.optString("name"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return user;
	}
	
	/**
	 * 解析isopenstep设置，解析失败时为true
	 */
	public static boolean parseOpenStep(String json){
		// true is only the result when the text cannot be parsed. optBoolean returns false for a
		// missing key, so {"data":[]} yields false while unparseable text yields true.
		boolean openStep = true;
		
		try {
			JSONObject json_step = new JSONObject(json);
			openStep = json_step.optBoolean("isopenstep");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return openStep;
	}
	
	/**
	 * 解析wifi状态，解析失败时为true
	 */
	public static boolean parseWifiState(String json){
		// Same rule as parseOpenStep: missing key gives false, unparseable text gives true.
		boolean wifiState = true;
		
		try {
			JSONObject json_wifi = new JSONObject(json);
			wifiState = json_wifi.optBoolean("wifistate");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return wifiState;
	}
	
	/**
	 * json串转为列表
	 */
	public static ArrayList<AppTransferRecord> parseRecords(String json){
		ArrayList<AppTransferRecord> list = new ArrayList<AppTransferRecord>();
		try {
			JSONObject mainObj = new JSONObject(json);
			// getJSONArray throws when "data" is missing or is not an array, and the method then
			// returns an empty list. An element that is not an object ends the loop but keeps the
			// records already added.
			JSONArray jsonArray = mainObj.getJSONArray("data");
			for (int i = 0; i < jsonArray.length(); ++i) {
				JSONObject itemObj = jsonArray.getJSONObject(i);
				AppTransferRecord record = new AppTransferRecord();
				// A key that is absent leaves that field at its default, so older or partial
				// payloads still parse.
				if (itemObj.has("appname")) {
					record.setAppName(itemObj.optString("appname"));
				}
				if (itemObj.has("appsize")) {
					record.setAppSize(itemObj.optLong("appsize"));
				}
				if (itemObj.has("appPath")) {
					record.setAppPath(itemObj.optString("appPath"));
				}
				if (itemObj.has("sendedAppsize")) {
					record.setSentAppSize(itemObj.optLong("sendedAppsize"));
				}
				if (itemObj.has("appPackagename")) {
					record.setPackageName(itemObj.optString("appPackagename"));
				}
				if (itemObj.has("appVersionName")) {
					record.setVersionName(itemObj.optString("appVersionName"));
				}
				if (itemObj.has("appReceivePath")) {
					record.setReceivePath(itemObj.optString("appReceivePath"));
				}
				if (itemObj.has("historyId")) {
					record.setHistoryId(itemObj.optString("historyId"));
				}
				if (itemObj.has("bSendOK")) {
					record.setSendOk(itemObj.optBoolean("bSendOK"));
				}
				if (itemObj.has("bInstall")) {
					record.setInstallSuccess(itemObj.optBoolean("bInstall"));
				}
				if (itemObj.has("time")) {
					record.setTime(itemObj.optString("time"));
				}
				if (itemObj.has("isInstalled")) {
					record.setAppInstalled(itemObj.optBoolean("isInstalled"));
				}
				if (itemObj.has("isOpened")) {
					record.setOpened(itemObj.optBoolean("isOpened"));
				}
				if(itemObj.has("beginTraffic")){
					record.setBeginTraffic(itemObj.optLong("beginTraffic"));
				}
				if(itemObj.has("endTraffic")){
					record.setEndTraffic(itemObj.optLong("endTraffic"));
				}
				if(itemObj.has("fileType")){
					record.setFileType(itemObj.optInt("fileType"));
				}
				if(itemObj.has("spread")){
					// Read with optInt, so a non-numeric "spread" value becomes 0.
					record.setSpread(itemObj.optInt("spread"));
				}
				if(itemObj.has("spreadUrl")){
					record.setSpreadUrl(itemObj.optString("spreadUrl"));
				}
				if(itemObj.has("isClicked")){
					record.setClicked(itemObj.optBoolean("isClicked"));
				}
				if(itemObj.has("isFailed")){
					record.setFailed(itemObj.optBoolean("isFailed"));
				}
				if(itemObj.has("senderip")){
					record.setSenderIp(itemObj.optString("senderip"));
				}
				if (itemObj.has("senderUserinfo")) {
					// Parses the nested string from userinfoToJson. If that string is not valid
					// JSON, the record gets a Userinfo with no fields set.
					record.setSenderUserinfo(parseUserinfo(itemObj.optString("senderUserinfo")));
				}
				
				list.add(record);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return list;
	}
	
	

	public String getSourcePath() {
		return sourcePath;
	}

	public void setSpread(int spread) {
		this.spread = spread;
	}

	public void setBeginTraffic(long beginTraffic) {
		this.beginTraffic = beginTraffic;
	}

	public void setSourcePath(String sourcePath) {
		this.sourcePath = sourcePath;
	}

	public void setFailed(boolean failed) {
		this.failed = failed;
	}

	public void setFileType(int fileType) {
		this.fileType = fileType;
	}

	public void setEndTraffic(long endTraffic) {
		this.endTraffic = endTraffic;
	}

	public void setSenderUserinfo(Userinfo senderUserinfo) {
		this.senderUserinfo = senderUserinfo;
	}

	public void setClicked(boolean clicked) {
		this.clicked = clicked;
	}

	public boolean isFailed() {
		return failed;
	}

	public void setAppSize(long appSize) {
		this.appSize = appSize;
	}

	public void setOpened(boolean opened) {
		this.opened = opened;
	}

	public boolean isClicked() {
		return clicked;
	}

	public String getSpreadUrl() {
		return spreadUrl;
	}

	public void setSentAppSize(long sentAppSize) {
		this.sentAppSize = sentAppSize;
	}

	public void setSendOk(boolean sendOk) {
		this.sendOk = sendOk;
	}

	public int getSpread() {
		return spread;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public void setInstallSuccess(boolean installSuccess) {
		this.installSuccess = installSuccess;
	}

	public int getFileType() {
		return fileType;
	}

	public void setSpreadUrl(String spreadUrl) {
		this.spreadUrl = spreadUrl;
	}

	public void setAppInstalled(boolean appInstalled) {
		this.appInstalled = appInstalled;
	}

	public long getSendTime() {
		return sendTime;
	}

	public boolean isIgnored() {
		return ignored;
	}

	public void setIgnored(boolean ignored) {
		this.ignored = ignored;
	}

	public void setSendTime(long sendTime) {
		this.sendTime = sendTime;
	}

	public long getBeginTraffic() {
		return beginTraffic;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public long getEndTraffic() {
		return endTraffic;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setReceivePath(String receivePath) {
		this.receivePath = receivePath;
	}

	public boolean isOpened() {
		return opened;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppPath(String appPath) {
		this.appPath = appPath;
	}

	public long getAppSize() {
		return appSize;
	}

	public void setHistoryId(String historyId) {
		this.historyId = historyId;
	}

	public long getSentAppSize() {
		return sentAppSize;
	}

	public void setSenderIp(String senderIp) {
		this.senderIp = senderIp;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getReceivePath() {
		return receivePath;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	
	public String getAppPath() {
		return appPath;
	}

	public String getHistoryId() {
		return historyId;
	}

	public boolean isSendOk() {
		return sendOk;
	}

	public String getSenderIp() {
		return senderIp;
	}

	public boolean isInstallSuccess() {
		return installSuccess;
	}

	public String getTime() {
		return time;
	}

	public Userinfo getSenderUserinfo() {
		return senderUserinfo;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public String getVersionName() {
		return versionName;
	}

	public boolean isAppInstalled() {
		return appInstalled;
	}

	
	
	
}
