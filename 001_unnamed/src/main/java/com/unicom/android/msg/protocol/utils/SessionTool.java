package com.unicom.android.msg.protocol.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The device's push uid: made once, then kept in "uid_info"/"uid".
 */
public class SessionTool {

    private final SharedPreferences mPrefs;

    private SessionTool(Context context) {
        mPrefs = context.getSharedPreferences("uid_info", Context.MODE_PRIVATE);
    }

    public static SessionTool getInstance(Context context) {
        return new SessionTool(context);
    }

    public String fetchSessionId() {
        String uid = mPrefs.getString("uid", null);
        if (uid == null) {
            uid = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            mPrefs.edit().putString("uid", uid).commit();
        }
        return uid;
    }
}
