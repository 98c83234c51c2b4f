package com.unicom.push.shell;

import android.content.Context;

import com.unicom.push.shell.utils.MsgLogger;

/**
 * Tells the other shells which core this app carries (its name and version). The core is the app's
 * own code, so a core another app announces is logged, never loaded.
 */
public final class CoreLibHelper {

    private static final String TAG = CoreLibHelper.class.getName();

    private CoreLibHelper() {
    }

    public static void syncCoreLib(Context context) {
        PushReceiver.syncCoreLib(context, ShellReflect.CORE_CLIENT,
                String.valueOf(ShellReflect.CORE_VERSION).getBytes());
    }

    public static void syncCoreLib(Context context, String className, byte[] data) {
        MsgLogger.i(TAG, "core announced: " + className + " version " + (data == null ? null : new String(data)));
    }
}
