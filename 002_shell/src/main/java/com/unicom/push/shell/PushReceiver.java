package com.unicom.push.shell;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.unicom.push.shell.model.UnicomMessage;
import com.unicom.push.shell.utils.MsgLogger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public final class PushReceiver extends BroadcastReceiver {

    private static final String TAG = PushReceiver.class.getName();

    private static final String SP_NAME = "shell_pref";
    private static final String SP_KEY_INIT_TIME = "init_time";

    private static final int REQUEST_CODE_SEND_APP_INFO = 16;
    private static final int REQUEST_CODE_CHECK_SERVICE_KA = 17;
    private static final int REQUEST_CODE_INIT_CHECK = 19;

    private static final long WAKE_UP_SEND_APP_INFO = 5 * 1000;
    private static final long WAKE_UP_SUMMARY = 10 * 1000;
    private static final long WAKE_UP_KEEP_ALIVE = 5 * 60 * 1000;

    public static final String PUSH_SYNC_ACTION = "com.unicom.android.pushservice.action.SYNC";
    public static final String PUSH_SYNC_ACTION_TYPE = "sync_type";
    public static final String PUSH_SYNC_ACTION_BODY = "sync_body";
    private static final String PUSH_SYNC_ACTION_BODY_EXT = "sync_body_extend";

    private static final int SYNC_TYPE_ANNOUNCE_START = 1;
    private static final int SYNC_TYPE_RECEIVE_APP_INFO = 2;
    private static final int SYNC_TYPE_SERVICE_START = 3;
    private static final int SYNC_TYPE_SERVICE_KEEP_ALIVE = 4;
    private static final int SYNC_TYPE_SERVICE_STOP = 5;
    private static final int SYNC_TYPE_SYNC_DATA = 6;
    private static final int SYNC_TYPE_SHOW_MESSAGE = 7;
    private static final int SYNC_TYPE_RECEIVE_MESSAGE = 8;
    private static final int SYNC_TYPE_SYNC_LIB = 9;
    private static final int SYNC_TYPE_UPDATE_LIB = 10;
    private static final int SYNC_TYPE_RECEIVE_APP_SETTING = 12;
    private static final int SYNC_TYPE_CLEAR_REC = 13;
    public static final int SYNC_TYPE_RESEND_UNDISPLAY_MESSAGE = 14;
    private static final int SYNC_TYPE_SAVE_DISPLAY = 15;
    private static final int SYNC_TYPE_ADD_EXPIRED_REC = 16;

    private static final int AM_TYPE = 1;

    private static Object mAppStorage;

    public static final void onError(Context context, int error) {

        MsgLogger.e(TAG, "error, message = " + error);
        Intent intent = new Intent(UnicomPush.getBoardcastErrorAction(context));
        intent.putExtra("push_error_message", error);
        context.sendBroadcast(intent);
    }

    public static final void onConnectError(Context context, int errorType, String errorMessage) {
        MsgLogger.e(TAG, "connect error, type = " + errorType + ", message = " + errorMessage);
        Intent intent = new Intent(UnicomPush.getBoardcastConnectErrorAction(context));
        intent.putExtra("push_error_type", errorType);
        intent.putExtra("push_error_message", errorMessage);
        context.sendBroadcast(intent);
    }

    public static final void receiveMessage(Context context, JSONObject message) {


        Intent intent = getIntent();
        intent.putExtra(PushReceiver.PUSH_SYNC_ACTION_TYPE, PushReceiver.SYNC_TYPE_RECEIVE_MESSAGE);
        intent.putExtra(PushReceiver.PUSH_SYNC_ACTION_BODY, message.toString());
        context.sendBroadcast(intent);
    }

    public static final void receiveAppSetting(Context context, JSONObject setting) {

        if (setting != null && setting.length() > 0) {
            Intent intent = getIntent();
            intent.putExtra(PushReceiver.PUSH_SYNC_ACTION_TYPE,
                    PushReceiver.SYNC_TYPE_RECEIVE_APP_SETTING);
            MsgLogger.e("InvocationTargetException", "setting=   " + setting);
            intent.putExtra(PushReceiver.PUSH_SYNC_ACTION_BODY, setting.toString());
            context.sendBroadcast(intent);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        MsgLogger.i(TAG, "action : " + action);

        if (PUSH_SYNC_ACTION.equals(action)) {

            int type = intent.getIntExtra(PUSH_SYNC_ACTION_TYPE, 0);

            MsgLogger.i(TAG, "type : " + type);

            switch (type) {
                case SYNC_TYPE_ANNOUNCE_START: {

                    String s = intent.getStringExtra(PUSH_SYNC_ACTION_BODY);
                    if (!TextUtils.isEmpty(s)) {
                        MsgLogger.i(TAG, s + "  " + context.getPackageName());
                    }
                    prepareReceiveAppInfo(context);
                    break;
                }
                case SYNC_TYPE_RECEIVE_APP_INFO: {

                    MsgLogger.i(TAG, "SYNC_TYPE_RECEIVE_APP_INFO");

                    String sAppInfo = intent.getStringExtra(PUSH_SYNC_ACTION_BODY);
                    MsgLogger.i(TAG, "announce info received : " + sAppInfo);

                    try {
                        JSONObject appInfo = null;
                        if (!TextUtils.isEmpty(sAppInfo)) {

                            appInfo = new JSONObject(sAppInfo);
                        }

                        ShellReflect.addAppInfo(context, getAppStorage(context), appInfo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    addTimerSummary(context);
                    break;
                }
                case SYNC_TYPE_SERVICE_START: {

                    cancelCheckStartBroadcast(context);

                    String appkey = intent.getStringExtra(PUSH_SYNC_ACTION_BODY);
                    MsgLogger.i(TAG, "service start : " + appkey);
                    String coreAppKey = ShellReflect.getCurrentAppKey(context);

                    if (coreAppKey.equals(appkey)) {

                        addTimerCheckService(context);
                    } else {
                        MsgLogger.i(TAG, "appkey is " + coreAppKey);
                    }

                    break;
                }
                case SYNC_TYPE_SERVICE_KEEP_ALIVE: {
                    String appkey = intent.getStringExtra(PUSH_SYNC_ACTION_BODY);
                    MsgLogger.i(TAG, "check service KA, appkey is " + appkey);
                    if (ShellReflect.getCurrentAppKey(context).equals(appkey)) {
                        if (!UnicomPushService.hasLaunched(context)) {
                            UnicomPushService.startPushService(context);
                        }

                        addTimerCheckService(context);
                    }
                    break;
                }
                case SYNC_TYPE_SERVICE_STOP: {
                    String appkey = intent.getStringExtra(PUSH_SYNC_ACTION_BODY);
                    if (ShellReflect.getCurrentAppKey(context).equals(appkey)) {
                        releaseExecutor();
                    }
                    break;
                }
                case SYNC_TYPE_SYNC_DATA: {

                    MsgLogger.i(TAG, "SYNC_TYPE_SYNC_DATA");

                    String data = intent.getStringExtra(PUSH_SYNC_ACTION_BODY);
                    try {
                        JSONObject allData = new JSONObject(data);
                        ShellReflect.setAllSyncData(context, allData);

                        JSONArray array = ShellReflect.getNotShownMessage(context);
                        if (array != null && array.length() > 0) {

                            int size = array.length();
                            for (int i = 0; i < size; i++) {

                                JSONObject message = array.getJSONObject(i);

                                setMessageBoardcast(context, message);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        break;
                    }
                    break;
                }
                case SYNC_TYPE_SHOW_MESSAGE: {
                    try {
                        String s = intent.getStringExtra(PUSH_SYNC_ACTION_BODY);
                        if (!TextUtils.isEmpty(s)) {

                            JSONObject message = new JSONObject(s);

                            if (!ShellReflect.isDisplayedMessage(context, message)) {
                                UnicomMessage push = new UnicomMessage();
                                ShellReflect.convert(context, message, push);
                                MsgLogger.e("delay=", "convert delay= " + push.getDelay());
                                if (ShellReflect.getCurrentAppKey(context).equals(push.getAppkey())) {
                                    ShellReflect.displayMessage(context, message, push);
                                    MsgLogger.e("delay=", "displayMessage delay= " + push.getDelay());
                                    if (push.getDelay() == 0) {

                                        push2app(context, push);
                                        sendSaveDisplayBroadcast(context, message);
                                    } else if (push.getDelay() != -1) {

                                        showMessage(context, push, message);
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                }
                case SYNC_TYPE_RECEIVE_MESSAGE: {
                    try {
                        String s = intent.getStringExtra(PUSH_SYNC_ACTION_BODY);
                        if (!TextUtils.isEmpty(s)) {

                            JSONObject message = new JSONObject(s);
                            MsgLogger.e(TAG, "收到message的pushid ： " + message.getString("pushid"));

                            if (!ShellReflect.isReceivedMessage(context, message)) {
                                setMessageBoardcast(context, message);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                }
                case SYNC_TYPE_SYNC_LIB: {

                    String bodyExt = intent.getStringExtra(PUSH_SYNC_ACTION_BODY_EXT);
                    byte[] body = intent.getByteArrayExtra(PUSH_SYNC_ACTION_BODY);
                    CoreLibHelper.syncCoreLib(context, bodyExt, body);
                    break;
                }
                case SYNC_TYPE_UPDATE_LIB: {

                    String bodyExt = intent.getStringExtra(PUSH_SYNC_ACTION_BODY_EXT);
                    byte[] body = intent.getByteArrayExtra(PUSH_SYNC_ACTION_BODY);
                    CoreLibHelper.syncCoreLib(context, bodyExt, body);
                    break;
                }
                case SYNC_TYPE_CLEAR_REC:

                    ShellReflect.clearRecordTogether(context);

                    break;
                case SYNC_TYPE_RECEIVE_APP_SETTING:

                    try {
                        String s = intent.getStringExtra(PUSH_SYNC_ACTION_BODY);
                        if (!TextUtils.isEmpty(s)) {

                            JSONObject appSetting = new JSONObject(s);
                            ShellReflect.updateAppSetting(context, appSetting);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                case SYNC_TYPE_RESEND_UNDISPLAY_MESSAGE: {
                    try {
                        JSONArray array = ShellReflect.getNotShownMessage(context);
                        if (array != null && array.length() > 0) {

                            int size = array.length();
                            for (int i = 0; i < size; i++) {

                                JSONObject message = array.getJSONObject(i);

                                UnicomMessage push = new UnicomMessage();
                                ShellReflect.convert(context, message, push);

                                showMessage(context, push, message);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                }
                case SYNC_TYPE_SAVE_DISPLAY: {
                    try {
                        String s = intent.getStringExtra(PUSH_SYNC_ACTION_BODY);
                        if (!TextUtils.isEmpty(s)) {

                            JSONObject message = new JSONObject(s);
                            MsgLogger.e(TAG, "保存display。。。   " + message.getString("pushid"));
                            if (message != null && message.length() > 0) {
                                saveDisplayMessage(context, message);

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                }
                case SYNC_TYPE_ADD_EXPIRED_REC: {
                    String body = intent.getStringExtra(PUSH_SYNC_ACTION_BODY);
                    ShellReflect.addExpiredTogether(context, body);

                    break;
                }
            }
        } else {
            MsgLogger.i(TAG, "receive 3rd party broadcast");

            prepareReceiveAppInfo(context);
        }
    }

    /**
     * 记录首次初始化时间，并广播启动同步消息。
     */
    public static final void start(Context context) {

        long after = getInitTime(context);
        if (after == 0) {
            recordInitTime(context, System.currentTimeMillis());
        }

        Intent intent = getIntent();
        intent.putExtra(PUSH_SYNC_ACTION_TYPE, SYNC_TYPE_ANNOUNCE_START);
        intent.putExtra(PUSH_SYNC_ACTION_BODY, "start");
        context.sendBroadcast(intent);
    }

    public static final void startFromSystem(Context context) {

        MsgLogger.setLogState(false);

        if (launchFromSystem(context)) {

            PushReceiver.start(context);
        }
    }

    public static final void restart(Context context) {

        ShellReflect.releaseClassLoader();
        mAppStorage = null;
        UnicomPushService.stopPushService(context);

        PushReceiver.start(context);
    }

    public static final void restartFromSystem(Context context) {

        MsgLogger.setLogState(false);

        if (launchFromSystem(context)) {

            PushReceiver.restart(context);
        }
    }

    private void prepareReceiveAppInfo(Context context) {

        sendCheckStartBroadcast(context);

        initAppStorage(context);

        releaseExecutor();
        JSONObject appInfo = ShellReflect.getCurrentAppInfo(context, false);
        if (appInfo != null && appInfo.length() > 0) {

            Intent intent = getIntent();
            intent.putExtra(PUSH_SYNC_ACTION_TYPE, SYNC_TYPE_RECEIVE_APP_INFO);
            intent.putExtra(PUSH_SYNC_ACTION_BODY, appInfo.toString());
            MsgLogger.i(TAG, "get current Appinfo :" + appInfo.toString());

            PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                    REQUEST_CODE_SEND_APP_INFO, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            getAlarmManager(context).set(AM_TYPE, System.currentTimeMillis() + WAKE_UP_SEND_APP_INFO,
                    pendingIntent);
        }
    }

    private Object getAppStorage(Context context) {

        if (mAppStorage == null) {

            mAppStorage = ShellReflect.getAppStorage(context);
        }

        return mAppStorage;
    }

    private static void initAppStorage(Context context) {

        if (mAppStorage == null) {

            mAppStorage = ShellReflect.getAppStorage(context);
        } else {

            ShellReflect.resetAppStorage(context, mAppStorage);
        }
    }

    private static final Intent getIntent() {

        Intent intent = new Intent(PUSH_SYNC_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        }

        return intent;
    }

    private synchronized void addTimerCheckService(Context context) {

        MsgLogger.i(TAG, "KA for Service : add timer to check service in "
                + WAKE_UP_KEEP_ALIVE / 1000 + " seconds");
        Intent intent = getIntent();
        intent.putExtra(PUSH_SYNC_ACTION_TYPE, SYNC_TYPE_SERVICE_KEEP_ALIVE);
        intent.putExtra(PUSH_SYNC_ACTION_BODY, ShellReflect.getCurrentAppKey(context));
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                REQUEST_CODE_CHECK_SERVICE_KA, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        getAlarmManager(context).set(AM_TYPE, System.currentTimeMillis() + WAKE_UP_KEEP_ALIVE,
                pendingIntent);
    }

    private void sendCheckStartBroadcast(Context context) {

        MsgLogger.e(TAG, "start check start broadcast...  " + context.getPackageName());

        Intent intent = getIntent();
        intent.putExtra(PUSH_SYNC_ACTION_TYPE, SYNC_TYPE_ANNOUNCE_START);
        intent.putExtra(PUSH_SYNC_ACTION_BODY, "check start broadcast");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, REQUEST_CODE_INIT_CHECK,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        getAlarmManager(context).set(AM_TYPE, System.currentTimeMillis() + WAKE_UP_KEEP_ALIVE,
                pendingIntent);
    }

    private synchronized void cancelCheckStartBroadcast(Context context) {
        MsgLogger.e(TAG, "cancel check start broadcast...  " + context.getPackageName());

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, REQUEST_CODE_INIT_CHECK,
                getIntent(), PendingIntent.FLAG_UPDATE_CURRENT);
        getAlarmManager(context).cancel(pendingIntent);
    }

    private synchronized void addTimerSummary(final Context context) {

        MsgLogger.i(TAG, "ready to statistics in " + WAKE_UP_SUMMARY / 1000 + " seconds");

        releaseExecutor();
        executor = Executors.newSingleThreadScheduledExecutor();
        executor.schedule(new Runnable() {

            @Override
            public void run() {

                check(context);
            }
        }, WAKE_UP_SUMMARY, TimeUnit.MILLISECONDS);
        executor.shutdown();
    }

    private static ScheduledExecutorService executor = null;

    private void releaseExecutor() {

        if (executor != null && !executor.isTerminated()) {
            executor.shutdownNow();
        }
        executor = null;
    }

    final synchronized void check(Context context) {

        MsgLogger.i(TAG, "check core lib version");
        mAppStorage = getAppStorage(context);
        boolean syncLib = ShellReflect.needSyncCoreLib(context, mAppStorage);

        if (syncLib) {
            MsgLogger.i(TAG, "核心库有差异，需要同步");

            boolean basedOnSelf = ShellReflect.isBasedOnSelf(context, mAppStorage);

            if (basedOnSelf) {
                MsgLogger.i(TAG, "hasGotVersionPriority");

                CoreLibHelper.syncCoreLib(context);
                return;
            }
        }

        MsgLogger.i(TAG, "check priority");

        boolean getPriority = ShellReflect.hasGotPriority(context, mAppStorage);
        if (getPriority) {
            MsgLogger.i(TAG, "get priority success");
            boolean restartSyncData = false;

            boolean hasStarted = UnicomPushService.hasLaunched(context);
            if (hasStarted) {

                MsgLogger.i(TAG, "service already started");

                boolean hasUpdated = ShellReflect.isUpdated(context, mAppStorage);
                if (hasUpdated) {

                    MsgLogger.i(TAG, "app updated, need to restart");

                    UnicomPushService.restartPushService(context);
                    restartSyncData = true;
                }

                addTimerCheckService(context);
                cancelCheckStartBroadcast(context);

            } else {

                MsgLogger.i(TAG, "start service");

                UnicomPushService.startPushService(context);
                restartSyncData = true;
            }

            if (restartSyncData) {

                JSONObject allData = ShellReflect.getAllSyncData(context);
                syncData(context, allData);
            }
        } else {
            MsgLogger.i(TAG, "get priority failed");

            UnicomPushService.stopPushService(context);
        }
    }

    private void syncData(Context context, JSONObject allData) {

        Intent intent = getIntent();
        intent.putExtra(PUSH_SYNC_ACTION_TYPE, SYNC_TYPE_SYNC_DATA);
        intent.putExtra(PUSH_SYNC_ACTION_BODY, allData.toString());
        context.sendBroadcast(intent);
    }

    private void setMessageBoardcast(Context context, JSONObject msg) {

        UnicomMessage push = new UnicomMessage();
        ShellReflect.convert(context, msg, push);
        if (push.getDelay() != -1) {

            ShellReflect.addMessage(context, msg);
        }

        String appkey = ShellReflect.getCurrentAppKey(context);

        if (appkey.equals(push.getAppkey())) {
            showMessage(context, push, msg);
        }

    }

    private void sendSaveDisplayBroadcast(Context context, JSONObject message) {

        Intent intent = getIntent();
        intent.putExtra(PUSH_SYNC_ACTION_TYPE, SYNC_TYPE_SAVE_DISPLAY);
        intent.putExtra(PUSH_SYNC_ACTION_BODY, message.toString());
        context.sendBroadcast(intent);

    }

    public static final void sendClearSync(Context context) {

        Intent intent = getIntent();
        intent.putExtra(PUSH_SYNC_ACTION_TYPE, SYNC_TYPE_CLEAR_REC);
        context.sendBroadcast(intent);
    }

    public static final void sendAddExpired(Context context, JSONObject expied) {

        Intent intent = getIntent();
        intent.putExtra(PUSH_SYNC_ACTION_TYPE, SYNC_TYPE_ADD_EXPIRED_REC);
        intent.putExtra(PUSH_SYNC_ACTION_BODY, expied.toString());
        context.sendBroadcast(intent);
    }

    public static final void sendResendBroadcast(Context context) {

        Intent intent = getIntent();
        intent.putExtra(PUSH_SYNC_ACTION_TYPE, SYNC_TYPE_RESEND_UNDISPLAY_MESSAGE);
        context.sendBroadcast(intent);
    }

    public static final void syncCoreLib(Context context, String lib, byte[] version) {

        Intent intent = getIntent();
        intent.putExtra(PUSH_SYNC_ACTION_TYPE, SYNC_TYPE_SYNC_LIB);
        intent.putExtra(PUSH_SYNC_ACTION_BODY_EXT, lib);
        intent.putExtra(PUSH_SYNC_ACTION_BODY, version);
        context.sendBroadcast(intent);
    }

    public static final void updateCoreLib(Context context, String lib, byte[] version) {

        MsgLogger.i(TAG, "start to update core lib");

        Intent intent = getIntent();
        intent.putExtra(PUSH_SYNC_ACTION_TYPE, SYNC_TYPE_UPDATE_LIB);
        intent.putExtra(PUSH_SYNC_ACTION_BODY, version);
        intent.putExtra(PUSH_SYNC_ACTION_BODY_EXT, lib);
        context.sendBroadcast(intent);
    }

    private static long getInitTime(Context context) {

        long after = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getLong(
                SP_KEY_INIT_TIME, 0);
        return after;
    }

    private static void recordInitTime(Context context, long time) {

        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putLong(SP_KEY_INIT_TIME, time);

        edit.commit();
    }

    private static int enableSystemBC(Context context) {

        int delay = 0;
        if (context != null) {
            try {

                Properties property = new Properties();
                InputStream in = context.getAssets().open("unicom.properties");
                try {
                    property.load(in);
                } finally {
                    in.close();
                }
                String val = property.getProperty("system_bc_delay");

                MsgLogger.i(TAG, "system boardcast will be disabled in first " + val + " days");
                if (!TextUtils.isEmpty(val)) {
                    delay = Integer.valueOf(val);
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return delay;
    }

    private static boolean launchFromSystem(Context context) {

        boolean result = true;

        int days = enableSystemBC(context);
        if (days != 0) {
            long after = getInitTime(context);
            long now = System.currentTimeMillis();
            if (after == 0) {

                MsgLogger.i(TAG, "ignore first time launched by system boardcast");
                recordInitTime(context, now);

                result = false;
            } else {

                long expect = after + days * 24L * 60 * 60 * 1000;
                if (expect > System.currentTimeMillis()) {

                    MsgLogger.i(TAG, "can't be launched by system boardcast this time");
                    result = false;
                }
            }
        }

        return result;
    }

    public static final void serviceStart(Context context) {

        Intent intent = getIntent();
        intent.putExtra(PUSH_SYNC_ACTION_TYPE, SYNC_TYPE_SERVICE_START);
        intent.putExtra(PUSH_SYNC_ACTION_BODY, ShellReflect.getCurrentAppKey(context));
        context.sendBroadcast(intent);
    }

    public static final void serviceStop(Context context) {

        Intent intent = getIntent();
        intent.putExtra(PUSH_SYNC_ACTION_TYPE, SYNC_TYPE_SERVICE_STOP);
        intent.putExtra(PUSH_SYNC_ACTION_BODY, ShellReflect.getCurrentAppKey(context));
        context.sendBroadcast(intent);
    }

    private static AlarmManager getAlarmManager(Context context) {

        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private void showMessage(Context context, UnicomMessage push, JSONObject message) {

        try {
            String appkey = ShellReflect.getCurrentAppKey(context);

            if (push.getAppkey().equals(appkey)) {

                Intent intent = getIntent();
                intent.putExtra(PUSH_SYNC_ACTION_TYPE, SYNC_TYPE_SHOW_MESSAGE);
                intent.putExtra(PUSH_SYNC_ACTION_BODY, message.toString());

                PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                        push.getMessageId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                MsgLogger.e(TAG,
                        push.getDelay() / 1000 / 60 + " 分钟  " + push.getDelay() / 1000 % 60 + " 秒   "
                                + (push.getDelay() - (push.getDelay() / 1000 * 1000)) + " 毫秒  "
                                + "  received+delay>now?  = "
                                + ((push.getReceived() + push.getDelay() <= System
                                        .currentTimeMillis()) ? false : true) + "  "
                                + message.getLong("pushid") + "   " + message.getString("appkey"));

                getAlarmManager(context).set(AM_TYPE, push.getReceived() + push.getDelay(),
                        pendingIntent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void push2app(Context context, UnicomMessage push) {

        String appkey = ShellReflect.getCurrentAppKey(context);
        MsgLogger.e(TAG, "push2App, appkey = " + push.getAppkey() + " (expect : " + appkey
                + "), pushid = " + push.getPushid());
        if (push.getAppkey().equals(appkey)) {

            MsgLogger.e(TAG, push.getPushInfo().toString());

            Intent intent = new Intent(UnicomPush.getBoardcastReceiverAction(context));

            MsgLogger.i(TAG, "action : " + intent.getAction());

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            }

            intent.putExtra("push_message", push.getPushInfo());
            context.sendBroadcast(intent);
        }
    }

    private void saveDisplayMessage(Context context, JSONObject message) {

        ShellReflect.saveDisplayMessage(context, message);

    }

}
