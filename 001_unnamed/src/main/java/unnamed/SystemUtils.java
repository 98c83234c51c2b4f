/*
 * Static helpers around the package manager, telephony, Wi-Fi, HTTP reachability, APK install,
 * root probing and click debouncing. getAppVersionName, getImei and getSimSerial read
 * AppContext.getContext() rather than taking a Context. Most lookups turn failures into an empty
 * string or false, but setWifiEnabled and installApk let exceptions through.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.EditText;

import java.io.DataOutputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

public class SystemUtils
{
  /**
   * Time of the last click accepted by isDoubleClick, in ms since the epoch; it starts at 0.
   */
  private static long lastClickTime;

  /**
   * Returns "" when the package lookup fails or when a NullPointerException occurs, e.g. if
   * AppContext has no context yet.
   */
  public static String getAppVersionName()
  {
    try
    {
      PackageManager localPackageManager = AppContext.getContext().getPackageManager();
      String strPackageName = AppContext.getContext().getPackageName();
      int flags = 0;
      PackageInfo localPackageInfo = localPackageManager.getPackageInfo(strPackageName,
          flags);
      return localPackageInfo.versionName;
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException)
    {
      localNameNotFoundException.printStackTrace();
    }
    catch (NullPointerException localNullPointerException)
    {
      localNullPointerException.printStackTrace();
    }
    return "";
  }


  /**
   * Reads the package name from an archive file without installing it. A null or empty path, or an
   * archive that cannot be parsed, yields "".
   */
  public static String getApkPackageName(String apkPath, Context context)
  {
    String packageName = "";
    if ((apkPath != null) && (!"".equals(apkPath)))
    {
      PackageManager localPackageManager = context.getPackageManager();
      int i = 0;
      PackageInfo localPackageInfo = localPackageManager.getPackageArchiveInfo(apkPath, i);
      if (localPackageInfo != null)
      {
        ApplicationInfo localApplicationInfo = localPackageInfo.applicationInfo;
        if (localApplicationInfo != null)
          return localApplicationInfo.packageName;
      }
    }
    return packageName;
  }

  public static void addNoSpaceWatcher(EditText editText)
  {
    editText.addTextChangedListener(new SpaceTrimWatcher(editText));
  }

  /**
   * NameNotFoundException means not installed; a null or empty name returns false without a
   * lookup.
   */
  public static boolean isPackageInstalled(Context context, String packageName)
  {
    boolean installed = false;
    if ((packageName != null) && (!"".equals(packageName)))
    {
      PackageInfo localPackageInfo;
      try
      {
        PackageManager localPackageManager = context.getPackageManager();
        int i = 0;
        localPackageInfo = localPackageManager.getPackageInfo(packageName, i);
      }
      catch (PackageManager.NameNotFoundException localNameNotFoundException)
      {
        localNameNotFoundException.printStackTrace();
        localPackageInfo = null;
      }
      if (localPackageInfo != null)
        installed = true;
    }
    return installed;
  }

  public static boolean setWifiEnabled(Context context, boolean enabled)
  {
    WifiManager localWifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
    return localWifiManager.setWifiEnabled(enabled);
  }

  /**
   * Connect and read each time out after 1500 ms. Only HTTP 200 counts as reachable, so redirects,
   * errors and exceptions all return false.
   */
  public static boolean isUrlReachable(String url)
  {
    int responseCode = 0;
    boolean bool = false;
    HttpURLConnection localHttpURLConnection = null;
    try
    {
      localHttpURLConnection = (HttpURLConnection)new URL(HostSetting.url(url)).openConnection();
      localHttpURLConnection.setConnectTimeout(1500);
      localHttpURLConnection.setReadTimeout(1500);
      responseCode = localHttpURLConnection.getResponseCode();
      bool = responseCode == 200;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      bool = false;
    }
    finally
    {
      if (localHttpURLConnection != null)
        localHttpURLConnection.disconnect();
    }
    return bool;
  }

  public static int installApk(Context context, String path)
  {
    int i = 0;
    File localFile = new File(path);
    // The text from the last dot in the absolute path must contain "apk" or "APK": "/sdcard/a.apk"
    // passes, "a.Apk" fails, and a missing file fails.
    if ((localFile.exists()) && (localFile.getAbsolutePath().lastIndexOf(".") >= 0) && ((localFile.getAbsolutePath().substring(localFile.getAbsolutePath().lastIndexOf(".")).contains("APK")) || (localFile.getAbsolutePath().substring(localFile.getAbsolutePath().lastIndexOf(".")).contains("apk"))))
    {
      Intent localIntent = new Intent("android.intent.action.VIEW");
      localIntent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
      localIntent.setDataAndType(Uri.fromFile(localFile), "application/vnd.android.package-archive");
      // Returns 1 once the install view is started, 0 when the file check fails.
      context.startActivity(localIntent);
      i = 1;
    }
    return i;
  }

  public static String getImei()
  {
    String deviceId;
    try
    {
      TelephonyManager localTelephonyManager = (TelephonyManager)AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
      deviceId = localTelephonyManager.getDeviceId();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      deviceId = "";
    }
    // A null device id is returned as "".
    return deviceId == null ? "" : deviceId;
  }

  /**
   * Any exception from starting the launch intent is caught and gives false.
   */
  public static boolean launchApp(String packageName, Context context)
  {
    boolean launched;
    PackageManager localPackageManager = context.getPackageManager();
    Intent launchIntent = localPackageManager.getLaunchIntentForPackage(packageName);
    try
    {
      context.startActivity(launchIntent);
      launched = true;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      launched = false;
    }
    return launched;
  }

  public static String getSdkVersion()
  {
    return Build.VERSION.SDK;
  }

  public static String getSimSerial()
  {
    String serial = "";
    try
    {
      TelephonyManager localTelephonyManager = (TelephonyManager)AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
      serial = localTelephonyManager.getSimSerialNumber();
      if (serial == null)
        serial = "";
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return serial;
  }

  /**
   * Returns true only if "su" starts and exits with code 0 after being sent "exit". If exec fails,
   * process is null and the exception from destroy is caught by the inner handler, so the result
   * is still false.
   */
  public static boolean isRooted()
  {
    Process process = null;
    DataOutputStream localDataOutputStream = null;
    boolean bool;
    try
    {
      process = Runtime.getRuntime().exec("su");
      localDataOutputStream = new DataOutputStream(process.getOutputStream());
      localDataOutputStream.writeBytes("exit\n");
      localDataOutputStream.flush();
      bool = process.waitFor() == 0;
    }
    catch (Exception e)
    {
      Log.d("Root", "Unexpected error - Here is what I know: " + e.getMessage());
      bool = false;
    }
    finally
    {
      try
      {
        if (localDataOutputStream != null)
          localDataOutputStream.close();
        process.destroy();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    return bool;
  }

  // True when called again within 800 ms of the last recorded click.
  public static boolean isDoubleClick() {
		// The gap must be strictly between 0 and 800 ms. A click inside the window does not update
		// lastClickTime, so the window counts from the last accepted click: clicks at 0, 500 and
		// 900 ms return false, true, false.
		long start = 0L;
		long remain = 800L;
		long now = System.currentTimeMillis();
		long tempTime = now - lastClickTime;
		if ((start < tempTime) && (tempTime < remain))
			return true;
		else {
			lastClickTime = now;
			return false;
		}
  }
}
