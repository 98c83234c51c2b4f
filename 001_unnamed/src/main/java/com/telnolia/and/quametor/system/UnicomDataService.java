package com.telnolia.and.quametor.system;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import com.unicom.android.msg.protocol.UUMsgClient;
import com.unicom.push.shell.ShellReflect;
import com.unicom.push.shell.UnicomPush;

import unnamed.PushEventReceiver;
import unnamed.ServiceHandler;

/**
 * Runs the push client on its own handler thread: each start hands its intent to initMsgClient.
 * Pushes and errors go to PushEventReceiver, which stops this service after an error.
 */
public class UnicomDataService extends Service {

    private HandlerThread mThread;
    private Handler mHandler;

    public static Handler getHandler(UnicomDataService service) {
        return service.mHandler;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mThread = new HandlerThread("UnicomDataService");
        mThread.start();
        mHandler = new ServiceHandler(this, mThread.getLooper());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mHandler.obtainMessage(0, intent).sendToTarget();
        return START_STICKY;
    }

    /**
     * The client's channel is the app key of assets/unicom.properties; the ext info is what
     * UnicomPush keeps.
     */
    public void initMsgClient(Intent intent) {
        UUMsgClient client = UUMsgClient.getInstance(getApplicationContext(), new PushEventReceiver(this));
        client.setChannelId(Integer.parseInt(ShellReflect.getCurrentAppKey(this)));
        client.setExtInfo(UnicomPush.getExtInfo(this));
        client.start();
    }

    @Override
    public void onDestroy() {
        UUMsgClient.getInstance().stop();
        mThread.quit();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
