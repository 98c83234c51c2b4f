/*
 * Process-wide settings kept in the "running_config" SharedPreferences file. getInstance() creates
 * the single instance lazily, and its constructor also sets the static editor that every setter
 * uses. reset() clears the file and drops the instance, so the next getInstance() reopens it.
 * Several getters are aliases that read other keys.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class RunningConfig {

	private static RunningConfig instance;
	/**
	 * Static and assigned only in the constructor, so reset() requires getInstance() to have been
	 * called earlier in the process.
	 */
	private static SharedPreferences.Editor editor;
	private SharedPreferences prefs;

	private RunningConfig() {
		prefs = AppContextProvider.getContext().getSharedPreferences("running_config", Context.MODE_PRIVATE);
		editor = prefs.edit();
	}

	/**
	 * Not synchronized. The first call needs AppContextProvider.getContext() to return a usable
	 * context.
	 */
	public static RunningConfig getInstance() {
		if (instance == null)
			instance = new RunningConfig();

		return instance;
	}

	public static void reset() {
		editor.clear().commit();
		// Dropping the instance makes the next getInstance() build a new object with a fresh
		// editor.
		instance = null;
	}

	/**
	 * setProvinceCode() writes the same "ab" key, so the cache key and the province code are one
	 * stored value.
	 */
	public String getCacheKey() {
		return getAb();
	}

	public void setProvinceCode(String code) {
		setAb(code);
	}

	/**
	 * Reads the "address" key, which setAddress() writes.
	 */
	public String getProvince() {
		return getAddress();
	}

	/**
	 * Same value as getAuid(), which CustomPkgStore also uses to name its file.
	 */
	public String getUserId() {
		return getAuid();
	}

	public void setCid(String cid) {
		// commit() writes synchronously, so each setter blocks its caller until the write
		// finishes.
		editor.putString("cid", cid).commit();
	}

	public String getCid() {
		return prefs.getString("cid", "");
	}

	public void setAb(String ab) {
		editor.putString("ab", ab).commit();
	}

	public String getAb() {
		// Unlike most string getters here, "ab" falls back to a fixed non-empty code instead of
		// empty text when unset.
		return prefs.getString("ab", "1028");
	}

	public void setAsid(String asid) {
		editor.putString("asid", asid).commit();
	}

	public String getAsid() {
		return prefs.getString("asid", "");
	}

	public void setAuid(String auid) {
		editor.putString("auid", auid).commit();
	}

	public String getAuid() {
		return prefs.getString("auid", "");
	}

	public void setAunm(String aunm) {
		editor.putString("aunm", aunm).commit();
	}

	public String getAunm() {
		return prefs.getString("aunm", "");
	}

	public void setCaid(String caid) {
		editor.putString("caid", caid).commit();
	}

	public String getCaid() {
		return prefs.getString("caid", "");
	}

	public void setCanm(String canm) {
		editor.putString("canm", canm).commit();
	}

	public String getCanm() {
		return prefs.getString("canm", "");
	}

	public void setCoid(String coid) {
		editor.putString("coid", coid).commit();
	}

	public String getCoid() {
		return prefs.getString("coid", "");
	}

	public void setConm(String conm) {
		editor.putString("conm", conm).commit();
	}

	public String getConm() {
		return prefs.getString("conm", "");
	}

	public void setCode(String code) {
		editor.putString("code", code).commit();
	}

	public String getCode() {
		return prefs.getString("code", "");
	}

	public void setAssid(String assid) {
		editor.putString("assid", assid).commit();
	}

	public String getAssid() {
		return prefs.getString("assid", "");
	}

	public void setImob(String imob) {
		editor.putString("imob", imob).commit();
	}

	public String getImob() {
		return prefs.getString("imob", "");
	}

	public void setBrandName(String brandName) {
		editor.putString("brandName", brandName).commit();
	}

	public void setModelName(String modelName) {
		editor.putString("modelName", modelName).commit();
	}

	public String getModelName() {
		return prefs.getString("modelName", "");
	}

	/**
	 * Brand and model ids are stored as ints and read back as 0 when unset.
	 */
	public void setBrandId(int brandId) {
		editor.putInt("brandId", brandId).commit();
	}

	public int getBrandId() {
		return prefs.getInt("brandId", 0);
	}

	public String getBrandName() {
		return prefs.getString("brandName", "");
	}

	public void setModelId(int modelId) {
		editor.putInt("modelId", modelId).commit();
	}

	public int getModelId() {
		return prefs.getInt("modelId", 0);
	}

	public void setChannelCategory(String channelCategory) {
		editor.putString("channelcategory", channelCategory).commit();
	}

	public String getChannelCategory() {
		return prefs.getString("channelcategory", "");
	}

	public void setTime(String time) {
		editor.putString("time", time).commit();
	}

	public String getTime() {
		return prefs.getString("time", "");
	}

	public void setImei(String imei) {
		// A null or literal "0" value is stored as empty text, and setImsi and setMac apply the
		// same rule.
		editor.putString("imei", imei == null || imei.equals("0") ? "" : imei).commit();
	}

	public String getImei() {
		return prefs.getString("imei", "");
	}

	public void setImsi(String imsi) {
		editor.putString("imsi", imsi == null || imsi.equals("0") ? "" : imsi).commit();
	}

	public String getImsi() {
		return prefs.getString("imsi", "");
	}

	public void setMac(String mac) {
		editor.putString("mac", mac == null || mac.equals("0") ? "" : mac).commit();
	}

	public String getMac() {
		return prefs.getString("mac", "");
	}

	public void setAddress(String address) {
		editor.putString("address", address).commit();
	}

	public String getAddress() {
		return prefs.getString("address", "");
	}

	public void setLoginName(String loginName) {
		editor.putString("loginName", loginName).commit();
	}

	public String getLoginName() {
		return prefs.getString("loginName", "");
	}

	public void setLoginUserImob(String loginUserImob) {
		editor.putString("loginUserImob", loginUserImob).commit();
	}

	public String getLoginUserImob() {
		return prefs.getString("loginUserImob", "");
	}

	public void setUpdateUrl(String updateUrl) {
		editor.putString("updateUrl", updateUrl).commit();
	}

	/**
	 * 标记设备已经初始化。
	 */
	public void markInitialized() {
		// Only reset(), which clears the whole file, removes this flag.
		editor.putBoolean("isInit", true).commit();
	}

}
