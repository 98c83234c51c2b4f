package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

/** SystemUtils under the name some callers use, with the forms that take their own context. */
public class DeviceInfo extends SystemUtils {

	public static String getImei(Context context) {
		String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		return imei == null ? "" : imei;
	}

	public static String getSimSerial(Context context) {
		String serial = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimSerialNumber();
		return serial == null ? "" : serial;
	}

	/** The app's version name. */
	public static String getWifiVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}
}
