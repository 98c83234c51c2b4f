/*
 * Stores the logged-in user's profile in a private preferences file and mirrors it into the
 * RunningConfig singleton and the push library's extra-info fields. The constructor loads the
 * stored values into RunningConfig right away. saveLoginInfo and clearLoginInfo commit the
 * preferences first, then add or remove the push fields, then reload RunningConfig, so every copy
 * matches what was just written. Per-source counters and flags are kept under keys built from a
 * caller-supplied prefix, and buildQueryString and toUserInfoMap expose the stored values to
 * callers.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.unicom.push.shell.UnicomPush;
import com.telnolia.and.quametor.activity.LoadingActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class LoginPrefs {
	/**
	 * Every key below lives in this one file, opened with MODE_PRIVATE in the constructor.
	 */
	private final String prefFileName = "loginmsg";	//偏好设置文件名
	private final String provinceKey = "province";	//省份
	private final String auidKey = "auid";
	private final String usernameKey = "username";
	private final String caidKey = "caid";
	private final String canmKey = "canm";
	private final String coidKey = "coid";
	private final String conmKey = "conm";
	private final String gradeidKey = "gradeid";
	private final String gradenameKey = "gradename";
	private final String roleidKey = "roleid";
	private final String rolenameKey = "rolename";
	private final String groupidKey = "groupid";
	private final String groupnameKey = "groupname";
	private final String channelnoKey = "channelno";
	private final String channelnameKey = "channelname";
	private final String channeltypeKey = "channeltype";
	private final String channelcategoryKey = "channelcategory";
	private final String channeltypedescKey = "channeltypedesc";
	private final String utagKey = "utag";
	private final String salesidKey = "salesid";
	private final String checkproKey = "checkpro";
	private final String lastloginKey = "lastlogin";
	private final String appversionKey = "appversion";	//版本号
	private final String abKey = "ab";
	private final String phonenumKey = "phonenum";	//电话号码
	private final String isfirstrunKey = "isfirstrun";
	private Context context;
	private SharedPreferences prefs;

	public LoginPrefs(Context context) {

		this.context = context;
		prefs = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
		// Runs during construction, so RunningConfig holds the stored values, or their defaults,
		// as soon as an instance exists.
		this.restoreUserState();
	}

	/**
	 * 添加额外信息
	 *
	 */
	private void addExtInfos() {
		// Each value is read from the preferences at call time, so saveLoginInfo must commit
		// before calling this; appversion comes from SystemUtils and userType from RunningConfig,
		// not from the file.
		UnicomPush.addExtInfo(context, "ab", prefs.getString(abKey, ""));
		UnicomPush.addExtInfo(context, "userName", prefs.getString(usernameKey,""));
		UnicomPush.addExtInfo(context, "userId", prefs.getString(auidKey, ""));
		UnicomPush.addExtInfo(context, "phoneNum", prefs.getString(phonenumKey, ""));
		UnicomPush.addExtInfo(context, "appversion", SystemUtils.getAppVersionName());
		UnicomPush.addExtInfo(context, "lastLogin", prefs.getString(lastloginKey, ""));
		UnicomPush.addExtInfo(context, "salesId", prefs.getString(salesidKey, ""));
		UnicomPush.addExtInfo(context, "userType", RunningConfig.getInstance().getChannelCategory());
	}

	/**
	 * 移除额外信息
	 *
	 */
	private void removeExtInfos() {
		UnicomPush.removeExtInfo(context, "ab");
		UnicomPush.removeExtInfo(context, "userName");
		UnicomPush.removeExtInfo(context, "userId");
		UnicomPush.removeExtInfo(context, "phoneNum");
		UnicomPush.removeExtInfo(context, "appversion");
		UnicomPush.removeExtInfo(context, "lastLogin");
		UnicomPush.removeExtInfo(context, "salesId");
		UnicomPush.removeExtInfo(context, "userType");
	}

	private void restoreUserState() {
		// Missing keys fall back to "1028" for ab, "中国" for province and "0" for auid, caid, coid
		// and channel category, which are the values clearLoginInfo writes, so a cleared user
		// loads the same state as a fresh install.
		RunningConfig.getInstance().setAb(prefs.getString(abKey, "1028")); //默认1028
		RunningConfig.getInstance().setAddress(prefs.getString(provinceKey, "中国")); //地址默认中国
		RunningConfig.getInstance().setLoginName(prefs.getString(usernameKey, ""));
		RunningConfig.getInstance().setAunm(prefs.getString(usernameKey, ""));
		RunningConfig.getInstance().setCid(prefs.getString(channelnoKey, ""));
		RunningConfig.getInstance().setAuid(prefs.getString(auidKey, "0"));
		RunningConfig.getInstance().setAunm(prefs.getString(usernameKey, ""));
		RunningConfig.getInstance().setCaid(prefs.getString(caidKey, "0"));
		RunningConfig.getInstance().setCanm(prefs.getString(canmKey, ""));
		RunningConfig.getInstance().setCoid(prefs.getString(coidKey, "0"));
		RunningConfig.getInstance().setConm(prefs.getString(conmKey, ""));
		RunningConfig.getInstance().setChannelCategory(prefs.getString(channelcategoryKey, "0"));
		// The username is used as the login phone number only when PhoneValidator accepts it;
		// otherwise LoginUserImob is set to "".
		if(PhoneValidator.isValid(prefs.getString(usernameKey, ""))) {
			RunningConfig.getInstance().setLoginUserImob(prefs.getString(usernameKey, ""));
		} else {
			RunningConfig.getInstance().setLoginUserImob("");
		}
	}

	/**
	 * Builds ab, userName, userId, phoneNum, appversion, lastLogin, userType and salesId as
	 * key=value pairs joined by "&" in that fixed order; values are appended as stored with no
	 * encoding, and a missing key gives an empty value.
	 */
	public String buildQueryString() {
		String ab = prefs.getString(abKey, "");
		String userName = prefs.getString(usernameKey, "");
		String userId = prefs.getString(auidKey, "");
		String phoneNum = prefs.getString(phonenumKey, "");
		String appversion = SystemUtils.getAppVersionName();
		String lastLogin = prefs.getString(lastloginKey, "");
		String userType = RunningConfig.getInstance().getChannelCategory();
		String salesId = prefs.getString(salesidKey, "");

		// 用户名为"0"时按空处理
		if("0".equals(userName)) {
			// For example, a stored username "0" produces the segment "userName=&".
			userName = "";
		}

		StringBuffer buff = new StringBuffer();
		buff.append("ab=").append(ab).append("&");
		buff.append("userName=").append(userName).append("&");
		buff.append("userId=").append(userId).append("&");
		buff.append("phoneNum=").append(phoneNum).append("&");
		buff.append("appversion=").append(appversion).append("&");
		buff.append("lastLogin=").append(lastLogin).append("&");
		buff.append("userType=").append(userType).append("&");
		buff.append("salesId=").append(salesId);
		return buff.toString();

	}

	public void saveCheckPro(String value) {
		SharedPreferences.Editor editor = prefs.edit();
		// Integer.parseInt throws NumberFormatException for a null or non-numeric value, and then
		// nothing is saved.
		editor.putInt(this.checkproKey, Integer.parseInt(value));
		editor.commit();
	}

	//保存proNum
	public void saveProNum(String from, String value) {
		SharedPreferences.Editor editor = prefs.edit();
		int num = Integer.parseInt(value);
		// The key is from followed by "proNum", for example from "list" is stored under
		// "listproNum"; a null from gives "nullproNum" through String.valueOf.
		editor.putInt(new StringBuilder(String.valueOf(from)).append("proNum").toString(), num);
		editor.commit();
	}

	/**
	 * Each AppInfo2 getter fills one stored user key as written below, and restoreUserState then
	 * loads those keys into RunningConfig under their user-profile names.
	 */
	public void saveLoginInfo(String provinceCode,
			String provinceName, AppInfo2 appInfo) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(abKey, provinceCode);
		editor.putString(provinceKey, provinceName);
		editor.putString(auidKey, appInfo.getPackageName());
		editor.putString(caidKey, appInfo.getDownloadUrl());
		editor.putString(canmKey, appInfo.getIconUrl());
		editor.putString(coidKey, appInfo.getDescription());
		editor.putString(conmKey, appInfo.getCategory());
		editor.putString(channelnoKey, appInfo.getSize());
		editor.putString(channelcategoryKey, appInfo.getUpdateTime());
		editor.putString(usernameKey, appInfo.getVersionName());
		// The commit comes before addExtInfos and restoreUserState because both read the new
		// values back from the preferences.
		editor.commit();
		this.addExtInfos();
		this.restoreUserState();
	}

	public void saveCheckSuccess(String from, boolean ischecksuccess){
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(new StringBuilder(String.valueOf(from)).append("ischecksuccess").toString(), ischecksuccess);
		editor.commit();
	}

	public int getProNum(String from){
		// Returns -1 when nothing was saved for this from, which tells "never saved" apart from a
		// saved 0.
		int ans = prefs.getInt(new StringBuilder(String.valueOf(from)).append("proNum").toString(), -1);
		return ans;
	}

	/**
	 * Writes the default values explicitly instead of removing keys; salesid, phonenum, lastlogin,
	 * checkpro and the per-source keys are left as they are.
	 */
	public void clearLoginInfo(){
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(provinceKey, "中国");
		editor.putString(abKey, "1028");
		editor.putString(auidKey, "0");
		editor.putString(caidKey, "0");
		editor.putString(canmKey, "");
		editor.putString(coidKey, "0");
		editor.putString(conmKey, "");
		editor.putString(channelnoKey, "");
		editor.putString(channelcategoryKey, "0");
		editor.putString(usernameKey, "");
		editor.commit();
		this.removeExtInfos();
		this.restoreUserState();
	}

	//保存total数
	public void saveTotal(String from ,String value) {
		SharedPreferences.Editor editor = prefs.edit();
		int total = Integer.parseInt(value);
		editor.putInt(new StringBuilder(String.valueOf(from)).append("total").toString(), total);
		editor.commit();
	}

	/**
	 * Uses the same key scheme as saveTotal, from followed by "total", and returns -1 if that key
	 * is absent.
	 */
	public int getTotal(String from) {
		return prefs.getInt(new StringBuilder(String.valueOf(from)).append("total").toString(), -1);
	}

	/**
	 * auid values of "", "0" or a missing key count as logged out; "0" is the value clearLoginInfo
	 * writes.
	 */
	public boolean isLoggedIn(){
		boolean flag = false;
		// Returns false until LoadingActivity.appInitialized is set, whatever auid holds.
		if (LoadingActivity.appInitialized) {
			String auid = prefs.getString(auidKey, "");
			if (auid != null && !"".equals(auid) && !"0".equals(auid)) {
				flag = true;
			}
		}
		return flag;
	}
	/**
	 * 用户信息Map
	 */
	public Map toUserInfoMap() {
		// Returns a raw HashMap with seven string entries; a missing key maps to "" here, not to
		// the defaults that restoreUserState uses.
		Map map = new HashMap();
		map.put("ab", prefs.getString(abKey, ""));
		map.put("auid", prefs.getString(auidKey, ""));
		map.put("aunm", prefs.getString(usernameKey, ""));
		map.put("caid", prefs.getString(caidKey, ""));
		map.put("canm", prefs.getString(canmKey, ""));
		map.put("conm", prefs.getString(conmKey, ""));
		map.put("coid", prefs.getString(coidKey, ""));
		return map;
	}

	public boolean getCheckSuccess(String from){
		// Returns false when no flag was saved for this from.
		boolean ischecksuccess = prefs.getBoolean(new StringBuilder(String.valueOf(from)).append("ischecksuccess").toString(), false);
		return ischecksuccess;
	}
	/**
	 * 更新最后登录时间
	 */
	public void updateLastLogin() {
		// 登录的时间
		long time = ServerTime.getInstance().getCurrentTimeMillis();
		// Takes the time from ServerTime instead of the device clock and formats it as
		// yyyyMMddHHmmss in the device's default time zone.
		String currentDate = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(time));
		// The literal "lastlogin" matches lastloginKey, so buildQueryString and addExtInfos pick
		// up this value.
		prefs.edit().putString("lastlogin", currentDate).commit();
	}

	/**
	 * 保存已读状态
	 */
	public void markHelpRead() {
		prefs.edit().putBoolean("help_read", true).commit();
	}

	/**
	 * 获取checkpro值，默认10
	 */
	public int getCheckPro() {
		// Returns 10 until saveCheckPro stores a value.
		return prefs.getInt(this.checkproKey, 10);
	}
}
