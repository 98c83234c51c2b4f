package com.unicom.android.msg.protocol.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named preference file with one pending edit, written by commit().
 */
public class MsgSharedStore {

    private final SharedPreferences mPrefs;
    private final SharedPreferences.Editor mEditor;

    public MsgSharedStore(Context context, String name) {
        mPrefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        mEditor = mPrefs.edit();
    }

    public int getInt(String key, int def) {
        return mPrefs.getInt(key, def);
    }

    public long getLong(String key, long def) {
        return mPrefs.getLong(key, def);
    }

    public String getString(String key, String def) {
        return mPrefs.getString(key, def);
    }

    public void putInt(String key, int value) {
        mEditor.putInt(key, value);
    }

    public void putLong(String key, long value) {
        mEditor.putLong(key, value);
    }

    public void putString(String key, String value) {
        mEditor.putString(key, value);
    }

    public void commit() {
        mEditor.commit();
    }
}
