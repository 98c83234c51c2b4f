package unnamed;

import android.content.Context;
import android.provider.Settings;

/** The device's id (Android id), the salt of the workload records' signature. */
public class DeviceIdHolder {

	public static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}
}
