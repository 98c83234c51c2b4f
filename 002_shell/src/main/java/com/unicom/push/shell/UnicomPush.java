package com.unicom.push.shell;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.TreeMap;

/**
 * The app's door to the push shell: start it, keep the user's ext info that goes with each device
 * report, and name the broadcasts the shell sends to this app.
 */
public final class UnicomPush {

    private static final String EXT_INFO = "push_ext_info";

    private UnicomPush() {
    }

    public static void start(Context context) {
        PushReceiver.start(context);
    }

    public static void addExtInfo(Context context, String key, String value) {
        extInfo(context).edit().putString(key, value).commit();
        ShellReflect.setExtInfo(context, getExtInfo(context));
    }

    public static void removeExtInfo(Context context, String key) {
        extInfo(context).edit().remove(key).commit();
        ShellReflect.setExtInfo(context, getExtInfo(context));
    }

    /**
     * The ext info as URL query text, keys in order: "ab=1028&userName=x".
     */
    public static String getExtInfo(Context context) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ?> e : new TreeMap<String, Object>(extInfo(context).getAll()).entrySet()) {
            sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    private static SharedPreferences extInfo(Context context) {
        return context.getSharedPreferences(EXT_INFO, Context.MODE_PRIVATE);
    }

    public static String getBoardcastReceiverAction(Context context) {
        return context.getPackageName() + ".push.RECEIVE";
    }

    public static String getBoardcastErrorAction(Context context) {
        return context.getPackageName() + ".push.ERROR";
    }

    public static String getBoardcastConnectErrorAction(Context context) {
        return context.getPackageName() + ".push.CONNECT_ERROR";
    }
}
