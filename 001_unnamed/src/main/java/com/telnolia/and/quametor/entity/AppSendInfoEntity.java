/*
 * Plain holder of public fields that describe an app and records linked to it; other code reads
 * and writes the fields directly, since the class has no methods.
 */
package com.telnolia.and.quametor.entity;

import com.talletia.modp.flashtransfer.model.Applicationinfo;

public class AppSendInfoEntity {
	public String fCode;
	public String iCode;
	public String instime;
	public String aunm;
	public String canm;
	public String conm;
	public String brname;
	public String appName;
	public String assid;
	public String imei;
	public String imob;
	public String mac;
	public String phone;
	public String imsi;
	public String model;
	public String instype;
	public String desc;
	public String appRsrc;
	/**
	 * result is the only field given a starting value, "1"; every other string starts null,
	 * comefrom starts at 0 and isTransOk at false.
	 */
	public String result = "1";

	public String appVersion;
	public String cv;
	public String auid;
	public String coid;
	public String downLoadUrl;
	public String iconUrl;
	public String pkgVersion;
	public String ab;
	public String appId;
	public String asid;
	/** 分类id */
	public String cagid;
	/** 分类名称 */
	public String cagnm;
	/** 专题id */
	public String caid;

	public String size;

	/** 进入方式 */
	public int comefrom;

	public boolean isTransOk;

	/**
	 * Holds an object from the imported transfer model next to the flat string fields.
	 */
	public Applicationinfo mWifiAppInfo;
}
