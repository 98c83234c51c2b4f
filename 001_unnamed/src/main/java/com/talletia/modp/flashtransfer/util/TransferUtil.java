/*
 * Gathers device and network facts for peer-to-peer transfer, stores user settings, and parses
 * peers' JSON messages. Nickname, port, avatar id and client type live in one private
 * SharedPreferences file. The get methods read them with defaults, and the save and set methods
 * write them synchronously. getApSSID and setApSSIDForHTC use reflection on WifiConfiguration and
 * reach into an mWifiApProfile object when one is present. parseAppInfo and parseUserinfo accept
 * fields either nested under an 'appinfo' or 'userinfo' key or at top level, and fill only the
 * keys that are present.
 */
package com.talletia.modp.flashtransfer.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.talletia.modp.flashtransfer.ijetty.IJetty;
import com.talletia.modp.flashtransfer.log.TransferLog;
import com.talletia.modp.flashtransfer.model.Applicationinfo;
import com.talletia.modp.flashtransfer.model.Userinfo;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.HostSetting;

public class TransferUtil {

    /**
     * Keys and file name of the shared preferences store; a get and a save method must use the
     * same key for a value to round-trip.
     */
    private static final String KEY_NICKNAME = "nickname";
    private static final String KEY_PORT = "port";
    private static final String KEY_CLIENT_TYPE = "clientType";
    private static final String KEY_USER_PIC_ID = "userPicId";
    private static final String FILE_TRANSFER = "for_transfer";

    /**
     * Calls the hidden getWifiApConfiguration by reflection and returns its SSID. If that SSID is
     * null, it reads SSID from the mWifiApProfile object held in the configuration. Any reflection
     * failure is swallowed and yields null, so callers must handle null.
     */
    public static String getApSSID(WifiManager wm) {
        String ApSSID = null;
        try {
            Method method = wm.getClass().getDeclaredMethod("getWifiApConfiguration");
            if (method == null) {
                return null;
            }

            Object obj = method.invoke(wm);
            if (obj == null) {
                return null;
            }

            WifiConfiguration wc = (WifiConfiguration) obj;

            if (wc.SSID != null) {
                return wc.SSID;
            }

            //HTC device & no SSID
            Field mWifiApProfileField = WifiConfiguration.class.getDeclaredField("mWifiApProfile");
            if (mWifiApProfileField == null) {
                return null;
            }

            // The field is private, so access is enabled just for the read.
            mWifiApProfileField.setAccessible(true);
            obj = mWifiApProfileField.get(wc);
            mWifiApProfileField.setAccessible(false);
            if (obj == null) {
                return null;
            }

            Field SSIDField = obj.getClass().getDeclaredField("SSID");
            SSIDField.setAccessible(true);
            obj = SSIDField.get(obj);
            if (obj == null) {
                return null;
            }
            SSIDField.setAccessible(false);

            return (String) obj;
        } catch (Exception e) {
        }

        return ApSSID;
    }

    /**
     * Returns the stored client type, or 'unKnownType' when none has been saved through
     * setClientType.
     */
    public static String getClientType(Context context) {
        String clientTypeName = null;
        SharedPreferences sp = context.getSharedPreferences(FILE_TRANSFER, Context.MODE_PRIVATE);
        clientTypeName = sp.getString(KEY_CLIENT_TYPE, "unKnownType");
        if (clientTypeName != null) {
            return clientTypeName;
        }

        return null;
    }

    /**
     * Builds a device label from BRAND and MODEL, leaving out the brand when the model already
     * starts with it, ignoring case. Example: brand 'abc' with model 'ABC-9' gives 'ABC-9', and
     * with model 'X2' gives 'abcX2'. A null part counts as empty, and if both parts are empty the
     * result is 'robin'.
     */
    public static String getDeviceUAInfo() {
        String manufacturer = android.os.Build.BRAND;
        String productName = android.os.Build.MODEL;
        String deviceUAInfo = null;
        if (manufacturer != null && productName != null) {
            if (!productName.toLowerCase().startsWith(manufacturer.toLowerCase())) {
                deviceUAInfo = manufacturer + productName;
            } else {
                deviceUAInfo = productName;
            }
        } else {
            deviceUAInfo = nulltoblank(manufacturer) + nulltoblank(productName);
        }

        if ("".equals(deviceUAInfo)) {
            deviceUAInfo = "robin";
        }
        return deviceUAInfo;
    }

    /**
     * Returns the telephony device id. When that is null or empty, it falls back to the Wi-Fi MAC
     * with colons removed, so 'aa:bb:cc:dd:ee:ff' becomes 'aabbccddeeff'. With no MAC either, it
     * returns an empty string.
     */
    public static String getIMEI(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = tm.getDeviceId();
        if (TextUtils.isEmpty(imei)) {
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wi = wm.getConnectionInfo();
            if (wi != null && wi.getMacAddress() != null)
                imei = wi.getMacAddress().replace(":", "");
            else
                imei = "";
        }
        return imei;
    }

    /**
     * Returns the first address that isReservedAddr lets through, in interface order, or "" when
     * none qualifies or enumeration fails. A run on this machine gives its address through the host
     * setting.
     */
    public static String getLocalIp() {
        String host = HostSetting.host(null);
        if (host != null)
            return host;
        Enumeration<NetworkInterface> ifaces = null;
        try {
            ifaces = NetworkInterface.getNetworkInterfaces();
            while (ifaces.hasMoreElements()) {
                Enumeration<InetAddress> ips = ifaces.nextElement().getInetAddresses();
                while (ips.hasMoreElements()) {
                    InetAddress addr = ips.nextElement();

                    // An address is returned only when isReservedAddr is false: a non-loopback,
                    // non-link-local, non-wildcard address whose text ends in '.1'.
                    if (!isReservedAddr(addr))
                        return addr.getHostAddress();
                }
            }
        } catch (SocketException e) {
            TransferLog.error("FLASH_TRANSFER", "TransferUtil.getLocalIp SocketException:" + e);
        }

        return "";
    }

    /**
     * Stored nickname, defaulting to 'robin' when none has been saved.
     */
    public static String getNickname(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_TRANSFER, Context.MODE_PRIVATE);
        return sp.getString(KEY_NICKNAME, "robin");
    }

    /**
     * Starts from the IJetty port and lets a port saved through savePort override it.
     */
    public static int getPort(Context context) {
        int port = IJetty.getPort();
        SharedPreferences sp = context.getSharedPreferences(FILE_TRANSFER, Context.MODE_PRIVATE);
        port = sp.getInt(KEY_PORT, port);
        return port;
    }

    /**
     * Free space in bytes on the system root partition, computed as available blocks times block
     * size. For example, 1000 blocks of 4096 bytes give 4096000. Both factors are held as long, so
     * the product is computed in long arithmetic.
     */
    public static long getRootAvailableSize() {
        File root = Environment.getRootDirectory();
        StatFs stat = new StatFs(root.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();

        return availableBlocks * blockSize;
    }

    /**
     * Returns 0 when external storage is not mounted. Otherwise it returns available blocks times
     * block size in bytes; blockSize is a long, so the product is computed in long arithmetic.
     */
    public static long getSDCardAvailableSize() {
        long availableSize = 0l;
        // 取得sdcard文件路径
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            // 获取block的SIZE
            long blockSize = stat.getBlockSize();
            // 可使用的Block的数量
            availableSize = stat.getAvailableBlocks() * blockSize;
        }

        return availableSize;
    }

    /**
     * Subscriber id, or '0' when the telephony service reports none.
     */
    public static String getUserImsi(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = tm.getSubscriberId();
        if (TextUtils.isEmpty(imsi)) {
            imsi = "0"; //default
        }
        return imsi;
    }

    /**
     * Returns the MAC of the current Wi-Fi connection as reported, which may be null; unlike
     * getIMEI, no fallback is applied.
     */
    public static String getUserMac(Context context) {
        String macAdress = null;
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        macAdress = info.getMacAddress();
        return macAdress;
    }

    public static int getUserPicId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_TRANSFER, Context.MODE_PRIVATE);
        return sp.getInt(KEY_USER_PIC_ID, 0);
    }

    /**
     * Same mounted check that getSDCardAvailableSize applies before reading sizes.
     */
    public static boolean isExistSdCard() {
        return android.os.Environment.MEDIA_MOUNTED.equals(
                android.os.Environment.getExternalStorageState());
    }

    private static boolean isReservedAddr(InetAddress inetAddr) {
        if (inetAddr.isAnyLocalAddress() || inetAddr.isLinkLocalAddress() || inetAddr.isLoopbackAddress()) {
            return true;
        }

        return !inetAddr.getHostAddress().endsWith(".1");
    }

    /**
     * Maps null to an empty string so that the concatenation in getDeviceUAInfo never produces the
     * text 'null'.
     */
    public static String nulltoblank(String str) {
        if (str == null)
            return "";

        return str;
    }

    /**
     * Parses one application record; returns null only when msg itself is not valid JSON.
     */
    public static Applicationinfo parseAppInfo(String msg) {
        Applicationinfo appinfo = null;
        try {
            JSONObject messageJO = new JSONObject(msg);
            if (messageJO == null)
                return null;

            // app message
            JSONObject appinfoJO = null;

            appinfo = new Applicationinfo();
            // If 'appinfo' is missing or not an object, the exception is logged and fields are
            // read from the top-level object instead.
            try {
                // app wrap
                appinfoJO = messageJO.getJSONObject("appinfo");
            } catch (JSONException e) {
                // direct
                TransferLog.error("FLASH_TRANSFER", "TransferUtil.parseAppInfo JSONException:" + e);
                e.printStackTrace();
            }

            // Each field is set only when its key is present. A present key with an incompatible
            // type, such as a non-numeric 'size', throws into the outer catch, which then returns
            // the partly filled object.
            if (appinfoJO != null) {
                if (appinfoJO.has("appname"))
                    appinfo.setAppname(appinfoJO.getString("appname"));

                if (appinfoJO.has("apppath"))
                    appinfo.setApppath(appinfoJO.getString("apppath"));

                if (appinfoJO.has("size"))
                    appinfo.setSize(appinfoJO.getLong("size"));

                if (appinfoJO.has("appversionname"))
                    appinfo.setVersionName(appinfoJO.getString("appversionname"));

                if (appinfoJO.has("apppackagename"))
                    appinfo.setPackagename(appinfoJO.getString("apppackagename"));

                if (appinfoJO.has("filetype"))
                    appinfo.setFileType(appinfoJO.getInt("filetype"));

                if (appinfoJO.has("spread"))
                    appinfo.setSpread(appinfoJO.getInt("spread"));

                if (appinfoJO.has("spreadurl"))
                    appinfo.setSpreadUrl(appinfoJO.getString("spreadurl"));

                if (appinfoJO.has("spreadurlr"))
                    appinfo.setSpreadUrlR(appinfoJO.getString("spreadurlr"));
            } else {
                if (messageJO.has("appname"))
                    appinfo.setAppname(messageJO.getString("appname"));

                if (messageJO.has("apppath"))
                    appinfo.setApppath(messageJO.getString("apppath"));

                if (messageJO.has("size"))
                    appinfo.setSize(messageJO.getLong("size"));

                if (messageJO.has("appversionname"))
                    appinfo.setVersionName(messageJO.getString("appversionname"));

                if (messageJO.has("apppackagename"))
                    appinfo.setPackagename(messageJO.getString("apppackagename"));

                if (messageJO.has("filetype"))
                    appinfo.setFileType(messageJO.getInt("filetype"));

                if (messageJO.has("spread"))
                    appinfo.setSpread(messageJO.getInt("spread"));

                if (messageJO.has("spreadurl"))
                    appinfo.setSpreadUrl(messageJO.getString("spreadurl"));

                if (messageJO.has("spreadurlr"))
                    appinfo.setSpreadUrlR(messageJO.getString("spreadurlr"));
            }

            return appinfo;
        } catch (JSONException e1) {
            TransferLog.error("FLASH_TRANSFER", "TransferUtil.parseAppInfo JSONException:" + e1);
            e1.printStackTrace();
        }

        return appinfo;
    }

    /**
     * Parses an 'appinfo' array into Applicationinfo objects. Returns null when msg is not JSON,
     * lacks the array, or the array is empty.
     */
    public static List parseAppinfos(String msg) {
        List appinfos = null;

        try {
            JSONObject root = new JSONObject(msg);
            if (root == null)
                return null;

            JSONArray applications = root.getJSONArray("appinfo");
            if (applications == null) {
                return null;
            }

            int length = applications.length();
            if (length <= 0) {
                return null;
            }

            appinfos = new ArrayList();
            for (int i = 0; i < length; i++) {
                JSONObject appinfoJO = applications.getJSONObject(i);

                Applicationinfo appinfo = new Applicationinfo();
                // appname, apppath, apppackagename and size are required. A missing or mistyped
                // one throws, and the catch returns the list holding only the entries parsed
                // before it.
                appinfo.setAppname(appinfoJO.getString("appname"));
                appinfo.setApppath(appinfoJO.getString("apppath"));
                appinfo.setPackagename(appinfoJO.getString("apppackagename"));
                appinfo.setSize(appinfoJO.getLong("size"));

                // The remaining keys are optional and are set only when present.
                if (appinfoJO.has("appversionname"))
                    appinfo.setVersionName(appinfoJO.getString("appversionname"));

                if (appinfoJO.has("filetype"))
                    appinfo.setFileType(appinfoJO.getInt("filetype"));

                if (appinfoJO.has("spread"))
                    appinfo.setSpread(appinfoJO.getInt("spread"));

                if (appinfoJO.has("spreadurl"))
                    appinfo.setSpreadUrl(appinfoJO.getString("spreadurl"));

                if (appinfoJO.has("spreadurlr"))
                    appinfo.setSpreadUrlR(appinfoJO.getString("spreadurlr"));

                appinfos.add(appinfo);

            }
        } catch (JSONException e) {
            TransferLog.error("FLASH_TRANSFER", "TransferUtil.parseAppinfos JSONException:" + e);
            e.printStackTrace();
        }

        return appinfos;
    }

    /**
     * Parses a peer's user record by the same nested-or-flat rule as parseAppInfo, using the
     * 'userinfo' key. Returns null only when msg is not valid JSON, and a partly filled object
     * when a field has the wrong type.
     */
    public static Userinfo parseUserinfo(String msg) {
        Userinfo userinfo = null;
        try {
            JSONObject messageJO = new JSONObject(msg);
            if (messageJO == null)
                return null;

            // user message
            JSONObject userJO = null;

            userinfo = new Userinfo();
            try {
                userJO = messageJO.getJSONObject("userinfo");
            } catch (JSONException ex) {
                TransferLog.error("FLASH_TRANSFER", "TransferUtil.parseUserinfo message(userinfo) JSONException:" + ex);
                ex.printStackTrace();
            }

            // The JSON key 'mac' maps to setMacAdress and 'ua' to setDeviceUA, so senders must use
            // these short names.
            if (userJO != null) {
                if (userJO.has("imageid"))
                    userinfo.setImageid(userJO.getInt("imageid"));

                if (userJO.has("name"))
                    userinfo.setName(userJO.getString("name"));

                if (userJO.has("ip"))
                    userinfo.setIp(userJO.getString("ip"));

                if (userJO.has("imei"))
                    userinfo.setImei(userJO.getString("imei"));

                if (userJO.has("imsi"))
                    userinfo.setImsi(userJO.getString("imsi"));

                if (userJO.has("mac"))
                    userinfo.setMacAdress(userJO.getString("mac"));

                if (userJO.has("ua"))
                    userinfo.setDeviceUA(userJO.getString("ua"));

                if (userJO.has("clienttype"))
                    userinfo.setClientType(userJO.getString("clienttype"));

                if (userJO.has("phonenum"))
                    userinfo.setPhoneNum(userJO.getString("phonenum"));

            } else {
                if (messageJO.has("imageid"))
                    userinfo.setImageid(messageJO.getInt("imageid"));

                if (messageJO.has("name"))
                    userinfo.setName(messageJO.getString("name"));

                if (messageJO.has("ip"))
                    userinfo.setIp(messageJO.getString("ip"));

                if (messageJO.has("imei"))
                    userinfo.setImei(messageJO.getString("imei"));

                if (messageJO.has("imsi"))
                    userinfo.setImsi(messageJO.getString("imsi"));

                if (messageJO.has("mac"))
                    userinfo.setMacAdress(messageJO.getString("mac"));

                if (messageJO.has("ua"))
                    userinfo.setDeviceUA(messageJO.getString("ua"));

                if (messageJO.has("clienttype"))
                    userinfo.setClientType(messageJO.getString("clienttype"));

                if (messageJO.has("phonenum"))
                    userinfo.setPhoneNum(messageJO.getString("phonenum"));
            }

            return userinfo;
        } catch (JSONException e1) {
            TransferLog.error("FLASH_TRANSFER", "TransferUtil.parseUserinfo JSONException:" + e1);
            e1.printStackTrace();
        }

        return userinfo;
    }

    /**
     * Saved with commit, which writes synchronously; getNickname reads the same key.
     */
    public static void saveNickname(Context context, String nickname) {
        SharedPreferences sp = context.getSharedPreferences(FILE_TRANSFER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_NICKNAME, nickname);
        editor.commit();
    }

    /**
     * Overrides the IJetty default that getPort returns on later calls.
     */
    public static void savePort(Context context, int port) {
        SharedPreferences sp = context.getSharedPreferences(FILE_TRANSFER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(KEY_PORT, port);
        editor.commit();
    }

    /**
     * Read back by getUserPicId, which defaults to 0.
     */
    public static void saveUserPicId(Context context, int userPicId) {
        SharedPreferences sp = context.getSharedPreferences(FILE_TRANSFER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(KEY_USER_PIC_ID, userPicId);
        editor.commit();
    }

    /**
     * Writes access-point settings into the mWifiApProfile object of wconfig by reflection: the
     * SSID copied from wconfig, DHCP enabled, WPA-PSK security and a fixed key. Returns false when
     * any field is missing or inaccessible. Otherwise it returns true, including when the profile
     * object is null and nothing is written.
     */
    public static boolean setApSSIDForHTC(WifiConfiguration wconfig) {
        try {
            Field mWifiApProfileField = WifiConfiguration.class.getDeclaredField("mWifiApProfile");
            mWifiApProfileField.setAccessible(true);
            Object obj = mWifiApProfileField.get(wconfig);
            // Access is turned back off right after each read or write of a private field.
            mWifiApProfileField.setAccessible(false);
            if (obj != null) {
                Field SSIDField = obj.getClass().getDeclaredField("SSID");
                SSIDField.setAccessible(true);
                SSIDField.set(obj, wconfig.SSID);
                SSIDField.setAccessible(false);

                TransferLog.info("set htc wifi ap SSID", "set htc wifi ap SSID :" + wconfig.SSID);

                Field dhcpEnableField = obj.getClass().getDeclaredField("dhcpEnable");
                dhcpEnableField.setAccessible(true);
                // The boxed Integer 1 is unboxed by Field.set if the target field is a primitive
                // int.
                dhcpEnableField.set(obj, 1);
                dhcpEnableField.setAccessible(false);

                TransferLog.info("set htc wifi ap dhcpEnable", "set htc wifi ap dhcpEnable :1");

                Field secureTypeField = obj.getClass().getDeclaredField("secureType");
                secureTypeField.setAccessible(true);
                secureTypeField.set(obj, "wpa-psk");
                secureTypeField.setAccessible(false);

                TransferLog.info("set htc wifi ap secureType", "set htc wifi ap secureType :wpa-psk");

                Field keyField = obj.getClass().getDeclaredField("key");
                keyField.setAccessible(true);
                keyField.set(obj, "flashtransfer");
                keyField.setAccessible(false);

                TransferLog.info("set htc wifi ap key", "set htc wifi ap key :flashtransfer");
                TransferLog.info("wifi ap", "this is a HTC phone & create ap in htc way");
            }
        } catch (Exception ex) {
            TransferLog.info("WifiAP", "set htc ap ssid failed");
            TransferLog.saveErrorLog("WifiAP", "TransferUtil.setApSSIDForHTC set htc ap ssid failed");
            return false;
        }

        return true;
    }

    /**
     * The stored value is what getClientType returns; until it is set, that method reports
     * 'unKnownType'.
     */
    public static void setClientType(Context context, String clientType) {
        SharedPreferences sp = context.getSharedPreferences(FILE_TRANSFER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_CLIENT_TYPE, clientType);
        editor.commit();
    }
}
