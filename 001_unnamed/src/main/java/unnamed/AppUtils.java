package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/** SystemUtils under the name the share and OTG screens use, with their own helpers. */
public class AppUtils extends SystemUtils {

	/** Bytes as B, KB, MB or GB with two decimals. */
	public static String formatFileSize(long size) {
		DecimalFormat df = new DecimalFormat("0.00");
		if (size < 1024)
			return size + "B";
		if (size < 1024 * 1024)
			return df.format(size / 1024.0) + "KB";
		if (size < 1024 * 1024 * 1024)
			return df.format(size / (1024.0 * 1024)) + "MB";
		return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
	}

	/** The package of an APK file, or null if it cannot be read. */
	public static AppInfo getApkInfo(String apkPath, Context context) {
		PackageInfo pi = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
		if (pi == null)
			return null;
		AppInfo info = new AppInfo();
		info.setPackageName(pi.packageName);
		info.setVersionName(pi.versionName);
		info.setSourceDir(apkPath);
		return info;
	}

	public static String getCurrentTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
	}

	public static String getDeviceName() {
		return DeviceNames.getDeviceName();
	}

	public static int install(Context context, String path) {
		return installApk(context, path);
	}

	public static boolean isInstalled(Context context, String packageName) {
		return isPackageInstalled(context, packageName);
	}

	public static boolean launch(String packageName, Context context) {
		return launchApp(packageName, context);
	}

	/** A new id for a transfer record, unique on this device. */
	public static synchronized String nextSequenceId(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("sequence", Context.MODE_PRIVATE);
		long id = prefs.getLong("id", 0) + 1;
		prefs.edit().putLong("id", id).commit();
		return String.valueOf(id);
	}
}
