package com.unicom.android.msg.protocol.utils;

/**
 * The ids of the last pushes handed on (comma-separated), so that a push sent twice shows once.
 */
public class PushPreferences {

    public static final PreferenceFile pushedIds = new PreferenceFile("pushed_ids");
}
