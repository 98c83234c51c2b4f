package com.unicom.android.msg.protocol.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One string value in the client's preference file "msg_pref"; init gives the file.
 */
public class PreferenceFile {

    private static SharedPreferences sPrefs;

    private final String mKey;

    public PreferenceFile(String key) {
        mKey = key;
    }

    public static void init(Context context) {
        sPrefs = context.getSharedPreferences("msg_pref", Context.MODE_PRIVATE);
    }

    public String get() {
        return sPrefs.getString(mKey, null);
    }

    public void put(String value) {
        sPrefs.edit().putString(mKey, value).commit();
    }
}
