package com.uniread.ndk;

import android.content.Context;
import android.provider.Settings;

import unnamed.Md5Util;

/**
 * Stand-in for the app's native anti-fraud library (libDataSecurity), which cannot be had: the members the app
 * calls, giving plain values (a device fingerprint from the Android id, an MD5 code, a fixed client version).
 */
public class DataSecurity {

	public String getDeviceFingerprint(Context context) {
		return a(context);
	}

	/** The device fingerprint. */
	public String a(Context context) {
		return Md5Util.md5("" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
	}

	/** A value as the native side hands it back (here unchanged). */
	public String a(String value, Context context) {
		return value;
	}

	public String b(String fingerprint, Context context) {
		return fingerprint;
	}

	/** The code of a workload record for the app version. */
	public String getCode(String appVersion, Context context) {
		return Md5Util.md5(appVersion + a(context));
	}

	public int getClientVersion() {
		return 1;
	}
}
