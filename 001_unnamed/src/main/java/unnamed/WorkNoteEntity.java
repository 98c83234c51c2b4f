/*
 * Carries one app install record: app, category and user identifiers, device fields, a result flag
 * that defaults to "1", and a derived time stamp and code. The full constructor stores every
 * argument and then calls prepare. prepare formats the install time, blanks placeholder device
 * values and hashes selected fields with the device id into code. The no-argument constructor
 * skips all of that, leaving code and timeStamp null until parseJson fills them. toJson and
 * parseJson move the fields through org.json, each under its own field name, and WorkNoteDao maps
 * the same fields to database columns.
 */
package unnamed;

import android.content.Context;
import android.text.format.DateFormat;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkNoteEntity implements Serializable {

	private String instime;
	private String appId;
	private String appVersion;
	private String appName;
	private String cagnm;
	private String cagid;
	private String appRsrc;
	private String instype;
	private String ab;
	private String assid;
	private String imob;
	private String conm;
	private String coid;
	private String canm;
	private String caid;
	private String aunm;
	private String auid;
	private String asid;
	/**
	 * Entities built with the no-argument constructor keep "1" here until it is set. parseJson
	 * overwrites it, with "" when the key is absent.
	 */
	private String result = "1";
	private String imei;
	private String imsi;
	private String mac;
	private String required;
	private String rtype;
	private String iptype;
	private String product;
	private String isd;
	private String icode;
	private String model;
	private String brname;
	/**
	 * Filled only by prepare or parseJson; prepare folds it into code.
	 */
	private String timeStamp;
	/**
	 * Holds the MD5 text from prepare, "error" if hashing threw, or whatever parseJson read.
	 */
	private String code;
	private String fcode;

	private String cv;

	private String pkgName;
	/**
	 * Set only through the full constructor or parseJson; there is no setter.
	 */
	private String pkgVersion;

	private String size;

	public String getPkgName() {
		return pkgName;
	}

	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}

	/**
	 * prepare runs last because it reads instime, the ids and the device fields assigned just
	 * above. A null or non-numeric instime makes the constructor throw.
	 */
	public WorkNoteEntity(String instime, String appId,
			String appVersion, String appName, String cagnm, String cagid,
			String appRsrc, String instype, String ab, String assid,
			String imob, String conm, String coid, String canm, String caid,
			String aunm, String auid, String asid, String result, String imei,
			String imsi, String mac, String required, String rtype,
			String iptype, String product, String isd, String icode,
			String model, String brname, String fcode,String cv,
			String pkgName, String pkgVersion, String size,Context ctx) {
		super();
		this.instime = instime;
		this.appId = appId;
		this.appVersion = appVersion;
		this.appName = appName;
		this.cagnm = cagnm;
		this.cagid = cagid;
		this.appRsrc = appRsrc;
		this.instype = instype;
		this.ab = ab;
		this.assid = assid;
		this.imob = imob;
		this.conm = conm;
		this.coid = coid;
		this.canm = canm;
		this.caid = caid;
		this.aunm = aunm;
		this.auid = auid;
		this.asid = asid;
		this.result = result;
		this.imei = imei;
		this.imsi = imsi;
		this.mac = mac;
		this.required = required;
		this.rtype = rtype;
		this.iptype = iptype;
		this.product = product;
		this.isd = isd;
		this.icode = icode;
		this.model = model;
		this.brname = brname;
		this.fcode = fcode;
		this.cv = cv;
		this.pkgName = pkgName;
		this.pkgVersion = pkgVersion;
		this.size = size;
		prepare(ctx);
	}

	public WorkNoteEntity() {

	}

	/**
	 * Derives the time stamp from the install time, blanks missing device
	 * identifiers and computes the MD5 code over appid, appversionid, assid,
	 * auid, imac, imei, imob, imsi and time followed by the device id.
	 * 
	 * @param ctx
	 */
	private void prepare(Context ctx) {
		// instime holds seconds since the epoch. Multiplying by 1000 gives the milliseconds
		// DateFormat.format takes, which it renders as 14 digits of year, month, day, hour, minute
		// and second in the default zone. Long.valueOf sits outside the try, so its
		// NumberFormatException escapes.
		this.timeStamp = DateFormat.format("yyyyMMddkkmmss",
				Long.valueOf(this.instime) * 1000).toString();

		// A null, "null" or "0" value, ignoring surrounding spaces, becomes "". The null test
		// comes first, so trim is never called on null.
		if (this.getImei() == null || "null".equals(this.getImei().trim())
				|| "0".equals(this.getImei().trim())) {
			this.setImei("");
		}

		if (this.getImsi() == null || "null".equals(this.getImsi().trim())
				|| "0".equals(this.getImsi().trim())) {
			this.setImsi("");
		}

		if (this.getMac() == null || "null".equals(this.getMac().trim())
				|| "0".equals(this.getMac().trim())) {
			this.setMac("");
		}

		try {
			// The blanking above has to run first, because mac, imei and imsi enter the hash. The
			// device id is appended straight after the time value with no separator, so time T and
			// device id xyz end the input with "&time=Txyz".
			this.code = Md5Util.md5(("appid=" + this.getAppId()
					+ "&appversionid=" + this.getAppVersion() + "&assid="
					+ this.getAssid() + "&auid=" + this.getAuid() + "&imac="
					+ this.getMac() + "&imei=" + this.getImei() + "&imob="
					+ this.getImob() + "&imsi=" + this.getImsi() + "&time="
					+ this.getTimeStamp() + DeviceIdHolder.getDeviceId(ctx)));
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure in building the string or hashing it leaves the literal code "error"
			// instead of propagating.
			this.code = "error";
		}
	}

	public String getAunm() {
		return aunm;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public String getAuid() {
		return auid;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getAsid() {
		return asid;
	}

	/**
	 * org.json's optString returns "" for a missing key, so absent fields become empty strings
	 * rather than null. code and timeStamp are taken as stored and are not recomputed.
	 */
	public void parseJson(String jsonStr) throws JSONException {
		JSONObject jsonObj = new JSONObject(jsonStr);

		this.instime = jsonObj.optString("instime");
		this.appId = jsonObj.optString("appId");
		this.appVersion = jsonObj.optString("appVersion");
		this.appName = jsonObj.optString("appName");
		this.cagnm = jsonObj.optString("cagnm");
		this.cagid = jsonObj.optString("cagid");
		this.appRsrc = jsonObj.optString("appRsrc");
		this.instype = jsonObj.optString("instype");
		this.ab = jsonObj.optString("ab");
		this.assid = jsonObj.optString("assid");
		this.imob = jsonObj.optString("imob");
		this.conm = jsonObj.optString("conm");
		this.coid = jsonObj.optString("coid");
		this.canm = jsonObj.optString("canm");
		this.caid = jsonObj.optString("caid");
		this.aunm = jsonObj.optString("aunm");
		this.auid = jsonObj.optString("auid");
		this.asid = jsonObj.optString("asid");
		this.result = jsonObj.optString("result");
		this.imei = jsonObj.optString("imei");
		this.imsi = jsonObj.optString("imsi");
		this.mac = jsonObj.optString("mac");
		this.required = jsonObj.optString("required");
		this.rtype = jsonObj.optString("rtype");
		this.iptype = jsonObj.optString("iptype");
		this.product = jsonObj.optString("product");
		this.isd = jsonObj.optString("isd");
		this.icode = jsonObj.optString("icode");
		this.model = jsonObj.optString("model");
		this.brname = jsonObj.optString("brname");
		this.pkgName = jsonObj.optString("pkgName");
		this.pkgVersion = jsonObj.optString("pkgVersion");
		this.size = jsonObj.optString("size");
		this.code = jsonObj.optString("code");
		this.timeStamp = jsonObj.optString("timeStamp");

		// fcode and cv are overwritten only when their keys exist, so a missing key keeps the
		// earlier value instead of clearing it.
		if (jsonObj.has("fcode")) {
			this.fcode = jsonObj.optString("fcode");
		}
		if (jsonObj.has("cv")) {
			this.cv = jsonObj.optString("cv");
		}
	}

	public String getResult() {
		return result;
	}

	public String getImei() {
		return imei;
	}

	public String getImsi() {
		return imsi;
	}

	public String getMac() {
		return mac;
	}

	/**
	 * org.json removes a key when put is given null, so unset fields are left out of the text.
	 * When read back through parseJson they become "", while an unset fcode or cv keeps the
	 * reader's old value.
	 */
	public String toJson() throws JSONException {
		JSONObject jsonObj = new JSONObject();

		jsonObj.put("instime", this.instime);
		jsonObj.put("appId", this.appId);
		jsonObj.put("appVersion", this.appVersion);
		jsonObj.put("appName", this.appName);
		jsonObj.put("cagnm", this.cagnm);
		jsonObj.put("cagid", this.cagid);
		jsonObj.put("appRsrc", this.appRsrc);
		jsonObj.put("instype", this.instype);
		jsonObj.put("ab", this.ab);
		jsonObj.put("assid", this.assid);
		jsonObj.put("imob", this.imob);
		jsonObj.put("conm", this.conm);
		jsonObj.put("coid", this.coid);
		jsonObj.put("canm", this.canm);
		jsonObj.put("caid", this.caid);
		jsonObj.put("aunm", this.aunm);
		jsonObj.put("auid", this.auid);
		jsonObj.put("asid", this.asid);
		jsonObj.put("result", this.result);
		jsonObj.put("imei", this.imei);
		jsonObj.put("imsi", this.imsi);
		jsonObj.put("mac", this.mac);
		jsonObj.put("required", this.required);
		jsonObj.put("rtype", this.rtype);
		jsonObj.put("iptype", this.iptype);
		jsonObj.put("product", this.product);
		jsonObj.put("isd", this.isd);
		jsonObj.put("icode", this.icode);
		jsonObj.put("model", this.model);
		jsonObj.put("brname", this.brname);
		jsonObj.put("code", this.code);
		jsonObj.put("timeStamp", this.timeStamp);
		jsonObj.put("fcode", this.fcode);
		jsonObj.put("cv", this.cv);
		jsonObj.put("pkgName", this.pkgName);
		jsonObj.put("pkgVersion", this.pkgVersion);
		jsonObj.put("size", this.size);

		return jsonObj.toString();
	}

	public String getPkgVersion() {
		return pkgVersion;
	}

	public void setBrname(String brname) {
		this.brname = brname;
	}

	public String getCv() {
		return cv;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getFcode() {
		return fcode;
	}

	public void setIcode(String icode) {
		this.icode = icode;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setRtype(String rtype) {
		this.rtype = rtype;
	}

	public String getCode() {
		return code;
	}

	public void setInstime(String instime) {
		this.instime = instime;
	}

	public String getBrname() {
		return brname;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getModel() {
		return model;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getIcode() {
		return icode;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getRtype() {
		return rtype;
	}

	public void setCagnm(String cagnm) {
		this.cagnm = cagnm;
	}

	public String getInstime() {
		return instime;
	}

	public void setCagid(String cagid) {
		this.cagid = cagid;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppRsrc(String appRsrc) {
		this.appRsrc = appRsrc;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setInstype(String instype) {
		this.instype = instype;
	}

	public String getAppName() {
		return appName;
	}

	public void setAb(String ab) {
		this.ab = ab;
	}

	public String getCagnm() {
		return cagnm;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getCagid() {
		return cagid;
	}

	public void setAssid(String assid) {
		this.assid = assid;
	}

	public String getAppRsrc() {
		return appRsrc;
	}

	public void setImob(String imob) {
		this.imob = imob;
	}

	public String getInstype() {
		return instype;
	}

	public void setConm(String conm) {
		this.conm = conm;
	}

	public String getAb() {
		return ab;
	}

	public void setCoid(String coid) {
		this.coid = coid;
	}

	public String getAssid() {
		return assid;
	}

	public void setCanm(String canm) {
		this.canm = canm;
	}

	@Override
	public String toString() {
		// Prints every field, including required, for logging, with fcode labelled fCode.
		return "WorkNoteEntity [instime=" + instime + ", appId=" + appId
				+ ", appVersion=" + appVersion + ", appName=" + appName
				+ ", pkgName=" + pkgName + ", pkgVersion=" + pkgVersion
				+ ", cagnm=" + cagnm + ", cagid=" + cagid + ", appRsrc="
				+ appRsrc + ", instype=" + instype + ", ab=" + ab + ", assid="
				+ assid + ", imob=" + imob + ", conm=" + conm + ", coid="
				+ coid + ", canm=" + canm + ", caid=" + caid + ", aunm="
				+ aunm + ", auid=" + auid + ", asid=" + asid + ", result="
				+ result + ", imei=" + imei + ", imsi=" + imsi + ", mac="
				+ mac + ", required=" + required + ", rtype=" + rtype
				+ ", iptype=" + iptype + ", product=" + product + ", isd="
				+ isd + ", icode=" + icode + ", model=" + model + ", brname="
				+ brname + ", timeStamp=" + timeStamp + ", code=" + code
				+ ", fCode=" + fcode + ", cv=" + cv + ", size="
				+ size + "]";
	}

	public String getSize() {
		return size;
	}

	public void setCaid(String caid) {
		this.caid = caid;
	}

	public String getImob() {
		return imob;
	}

	public void setAunm(String aunm) {
		this.aunm = aunm;
	}

	public String getConm() {
		return conm;
	}

	public void setAuid(String auid) {
		this.auid = auid;
	}

	public String getCoid() {
		return coid;
	}

	public void setAsid(String asid) {
		this.asid = asid;
	}

	public String getCanm() {
		return canm;
	}

	/**
	 * Replaces the "1" default; WorkNoteDao sets it from the first NEWA part.
	 */
	public void setResult(String result) {
		this.result = result;
	}

	public String getCaid() {
		return caid;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}
}
