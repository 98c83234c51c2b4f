package com.unicom.android.msg.protocol.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import unnamed.HostSetting;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device facts for the device report, and the first (stat) server's address: its two hosts go
 * through the host setting, its port is the system property {@code quametor.push.port} (default
 * 8000). A fact the device won't give is null.
 */
public class MsgDeviceInfo {

    public static final String PORT_PROPERTY = "quametor.push.port";

    public static String getStatSrvMainUrl(Context context) {
        return HostSetting.host("statsrv.push.example");
    }

    public static String getStatSrvAssiantUrl(Context context) {
        return HostSetting.host("statsrv2.push.example");
    }

    public static int getStatSrvPort(Context context) {
        return Integer.getInteger(PORT_PROPERTY, 8000);
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private static TelephonyManager phone(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getDeviceId(Context context) {
        try {
            return phone(context).getDeviceId();
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String getSim(Context context) {
        try {
            return phone(context).getSimSerialNumber();
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String getPhoneNumber(Context context) {
        try {
            return phone(context).getLine1Number();
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String getSimOperatorName(Context context) {
        return phone(context).getSimOperatorName();
    }

    public static String getSerialNumber(Context context) {
        return Build.SERIAL;
    }

    public static String getMacAddress(Context context) {
        WifiInfo info = ((WifiManager) context.getApplicationContext().getSystemService(
                Context.WIFI_SERVICE)).getConnectionInfo();
        return info == null ? null : info.getMacAddress();
    }

    public static String getIPAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            MsgLogger.e("MsgDeviceInfo", e.toString());
        }
        return null;
    }

    public static String getScreen(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static int getAppVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
