package com.unicom.push.shell;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.unicom.msg.unipush.UnipushInfo;
import com.unicom.push.shell.model.UnicomMessage;
import com.unicom.push.shell.utils.MsgLogger;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The shell's side of the push core. The core is this app's own push client and its service, reached
 * by reflection through the app's class loader (the loaded classes are kept until
 * releaseClassLoader). The records the shells share (the apps that announced themselves, the
 * pushes received, shown and expired, the app setting) are kept in the "shell_core" preferences.
 */
public final class ShellReflect {

    private static final String TAG = ShellReflect.class.getName();

    /** The version of the core this app carries; the app with the newest core runs the service. */
    static final int CORE_VERSION = 1;
    static final String CORE_CLIENT = "com.unicom.android.msg.protocol.UUMsgClient";
    private static final String CORE_SERVICE = "com.telnolia.and.quametor.system.UnicomDataService";

    private static final Map<String, Class<?>> sCore = new HashMap<String, Class<?>>();

    private ShellReflect() {
    }

    private static synchronized Class<?> core(Context context, String name) {
        if (!sCore.containsKey(name)) {
            try {
                sCore.put(name, context.getClassLoader().loadClass(name));
            } catch (ClassNotFoundException e) {
                MsgLogger.e(TAG, "no push core: " + name);
                return null;
            }
        }
        return sCore.get(name);
    }

    public static synchronized void releaseClassLoader() {
        sCore.clear();
    }

    static void startCore(Context context) {
        Class<?> service = core(context, CORE_SERVICE);
        if (service != null) {
            context.startService(new Intent(context, service));
        }
    }

    static void stopCore(Context context) {
        Class<?> service = core(context, CORE_SERVICE);
        if (service != null) {
            context.stopService(new Intent(context, service));
        }
    }

    static void setExtInfo(Context context, String extInfo) {
        Class<?> client = core(context, CORE_CLIENT);
        try {
            Object instance = client.getMethod("getInstance").invoke(null);
            client.getMethod("setExtInfo", String.class).invoke(instance, extInfo);
        } catch (Exception e) {
            MsgLogger.e(TAG, "setExtInfo: " + e);
        }
    }

    /** The app key: the channel id in assets/unicom.properties. */
    public static String getCurrentAppKey(Context context) {
        Properties properties = new Properties();
        InputStream in = null;
        try {
            in = context.getAssets().open("unicom.properties");
            properties.load(in);
        } catch (IOException e) {
            MsgLogger.e(TAG, e.toString());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    MsgLogger.e(TAG, e.toString());
                }
            }
        }
        return properties.getProperty("channel_id", "");
    }

    private static int appVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** This app as it announces itself to the other shells; withSetting adds its push setting. */
    public static JSONObject getCurrentAppInfo(Context context, boolean withSetting) {
        JSONObject info = new JSONObject();
        try {
            info.put("appkey", getCurrentAppKey(context));
            info.put("package", context.getPackageName());
            info.put("core", CORE_VERSION);
            if (withSetting) {
                info.put("setting", record(context).optJSONObject("setting"));
            }
        } catch (JSONException e) {
            MsgLogger.e(TAG, e.toString());
        }
        return info;
    }

    // ---- the apps that announced themselves (the app storage): package -> app info

    public static Object getAppStorage(Context context) {
        JSONObject apps = record(context).optJSONObject("apps");
        return apps != null ? apps : new JSONObject();
    }

    /** A new round of announcements: only this app stays. */
    public static void resetAppStorage(Context context, Object storage) {
        JSONObject apps = (JSONObject) storage;
        for (Iterator<String> it = apps.keys(); it.hasNext(); ) {
            if (!context.getPackageName().equals(it.next())) {
                it.remove();
            }
        }
        save(context, "apps", apps);
    }

    public static void addAppInfo(Context context, Object storage, JSONObject appInfo) throws JSONException {
        if (appInfo != null) {
            ((JSONObject) storage).put(appInfo.getString("package"), appInfo);
            save(context, "apps", storage);
        }
    }

    private static int newestCore(Object storage) {
        int newest = CORE_VERSION;
        JSONObject apps = (JSONObject) storage;
        for (Iterator<String> it = apps.keys(); it.hasNext(); ) {
            newest = Math.max(newest, apps.optJSONObject(it.next()).optInt("core"));
        }
        return newest;
    }

    /** Another app carries a core of another version. */
    public static boolean needSyncCoreLib(Context context, Object storage) {
        JSONObject apps = (JSONObject) storage;
        for (Iterator<String> it = apps.keys(); it.hasNext(); ) {
            if (apps.optJSONObject(it.next()).optInt("core") != CORE_VERSION) {
                return true;
            }
        }
        return false;
    }

    /** This app's core is the newest, so the others take it from here. */
    public static boolean isBasedOnSelf(Context context, Object storage) {
        return newestCore(storage) == CORE_VERSION;
    }

    /**
     * This app runs the service: its core is the newest, and among the apps with the newest core its
     * package name comes first.
     */
    public static boolean hasGotPriority(Context context, Object storage) {
        int newest = newestCore(storage);
        if (newest != CORE_VERSION) {
            return false;
        }
        JSONObject apps = (JSONObject) storage;
        for (Iterator<String> it = apps.keys(); it.hasNext(); ) {
            String pkg = it.next();
            if (apps.optJSONObject(pkg).optInt("core") == newest && pkg.compareTo(context.getPackageName()) < 0) {
                return false;
            }
        }
        return true;
    }

    /** The app was updated since its push service started. */
    public static boolean isUpdated(Context context, Object storage) {
        return record(context).optInt("started_version", appVersion(context)) != appVersion(context);
    }

    static void markStarted(Context context) {
        save(context, "started_version", appVersion(context));
    }

    // ---- pushes: received (with their JSON), shown and expired (push ids)

    public static JSONObject getAllSyncData(Context context) {
        JSONObject data = new JSONObject();
        try {
            data.put("messages", list(context, "messages"));
            data.put("displayed", list(context, "displayed"));
            data.put("expired", list(context, "expired"));
        } catch (JSONException e) {
            MsgLogger.e(TAG, e.toString());
        }
        return data;
    }

    public static void setAllSyncData(Context context, JSONObject data) {
        save(context, "messages", data.optJSONArray("messages"));
        save(context, "displayed", data.optJSONArray("displayed"));
        save(context, "expired", data.optJSONArray("expired"));
    }

    /** The received pushes not yet shown, expired or held for good. */
    public static JSONArray getNotShownMessage(Context context) throws JSONException {
        JSONArray messages = list(context, "messages");
        JSONArray notShown = new JSONArray();
        for (int i = 0; i < messages.length(); i++) {
            JSONObject message = messages.getJSONObject(i);
            if (!isDisplayedMessage(context, message) && !has(context, "expired", message)
                    && message.optLong("delay") != -1) {
                notShown.put(message);
            }
        }
        return notShown;
    }

    /** Reads a push's JSON into the message; a push without a received time gets now. */
    public static void convert(Context context, JSONObject message, UnicomMessage push) {
        if (!message.has("received")) {
            try {
                message.put("received", System.currentTimeMillis());
            } catch (JSONException e) {
                MsgLogger.e(TAG, e.toString());
            }
        }
        push.setAppkey(message.optString("appkey"));
        push.setPushid(message.optLong("pushid"));
        push.setDelay(message.optLong("delay"));
        push.setReceived(message.optLong("received"));
        UnipushInfo info = new UnipushInfo().setPushId(push.getPushid())
                .setTitle(message.optString("title")).setDesc(message.optString("desc"))
                .setDisplayType(message.optInt("displayType")).setPushType(message.optInt("pushType"))
                .setDownloadUrl(message.optString("downloadUrl")).setIconUrl(message.optString("iconUrl"));
        push.setPushInfo(info);
    }

    /** Sets the delay left until the push is due (0 once due); an expired push is never shown (-1). */
    public static void displayMessage(Context context, JSONObject message, UnicomMessage push) {
        if (has(context, "expired", message)) {
            push.setDelay(-1);
        } else if (push.getDelay() != -1) {
            push.setDelay(Math.max(0, push.getReceived() + push.getDelay() - System.currentTimeMillis()));
        }
    }

    public static boolean isDisplayedMessage(Context context, JSONObject message) {
        return has(context, "displayed", message);
    }

    public static boolean isReceivedMessage(Context context, JSONObject message) {
        JSONArray messages = list(context, "messages");
        for (int i = 0; i < messages.length(); i++) {
            if (messages.optJSONObject(i).optLong("pushid") == message.optLong("pushid")) {
                return true;
            }
        }
        return false;
    }

    public static void addMessage(Context context, JSONObject message) {
        save(context, "messages", list(context, "messages").put(message));
    }

    public static void saveDisplayMessage(Context context, JSONObject message) {
        save(context, "displayed", list(context, "displayed").put(message.optLong("pushid")));
    }

    /** body: a push's JSON (its pushid counts). */
    public static void addExpiredTogether(Context context, String body) {
        try {
            save(context, "expired", list(context, "expired").put(new JSONObject(body).getLong("pushid")));
        } catch (JSONException e) {
            MsgLogger.e(TAG, "expired: " + e);
        }
    }

    public static void clearRecordTogether(Context context) {
        setAllSyncData(context, new JSONObject());
    }

    public static void updateAppSetting(Context context, JSONObject setting) {
        save(context, "setting", setting);
    }

    // ---- the "shell_core" preferences: one JSON value per key

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("shell_core", Context.MODE_PRIVATE);
    }

    private static JSONObject record(Context context) {
        JSONObject record = new JSONObject();
        try {
            for (Map.Entry<String, ?> e : prefs(context).getAll().entrySet()) {
                record.put(e.getKey(), new JSONArray("[" + e.getValue() + "]").get(0));
            }
        } catch (JSONException e) {
            MsgLogger.e(TAG, e.toString());
        }
        return record;
    }

    private static void save(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value.toString());
        }
        editor.commit();
    }

    private static JSONArray list(Context context, String key) {
        JSONArray list = record(context).optJSONArray(key);
        return list != null ? list : new JSONArray();
    }

    private static boolean has(Context context, String key, JSONObject message) {
        JSONArray ids = list(context, key);
        for (int i = 0; i < ids.length(); i++) {
            if (ids.optLong(i) == message.optLong("pushid")) {
                return true;
            }
        }
        return false;
    }
}
