package com.unicom.push.shell;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * The shell's push service: while it runs, the push core (the app's own push client service,
 * reached through ShellReflect) runs too. It tells the shells when it starts and stops.
 */
public class UnicomPushService extends Service {

    private static boolean sLaunched;

    public static boolean hasLaunched(Context context) {
        return sLaunched;
    }

    public static void startPushService(Context context) {
        context.startService(new Intent(context, UnicomPushService.class));
    }

    public static void stopPushService(Context context) {
        context.stopService(new Intent(context, UnicomPushService.class));
    }

    public static void restartPushService(Context context) {
        stopPushService(context);
        startPushService(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sLaunched = true;
        ShellReflect.markStarted(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ShellReflect.startCore(this);
        PushReceiver.serviceStart(this);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        sLaunched = false;
        ShellReflect.stopCore(this);
        PushReceiver.serviceStop(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
