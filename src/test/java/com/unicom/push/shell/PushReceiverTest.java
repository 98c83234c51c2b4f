package com.unicom.push.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.activity.PushDialogActivity;
import com.unicom.msg.unipush.UnipushInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/**
 * The push shell's broadcasts and alarms, as PushReceiver (declared in the manifest) gets them.
 */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    private Application app;
    private AlarmManager alarms;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The alarm that would send sync_type type, or null. */
    private ScheduledAlarm alarm(int type) {
        for (ScheduledAlarm a : shadowOf(alarms).getScheduledAlarms()) {
            if (shadowOf(a.operation).getSavedIntent().getIntExtra(PushReceiver.PUSH_SYNC_ACTION_TYPE, 0) == type) {
                return a;
            }
        }
        return null;
    }

    private void fire(int type) throws Exception {
        ScheduledAlarm a = alarm(type);
        alarms.cancel(a.operation);
        a.operation.send();
        idle();
    }

    private void sync(int type, String body) {
        app.sendBroadcast(new Intent(PushReceiver.PUSH_SYNC_ACTION)
                .putExtra(PushReceiver.PUSH_SYNC_ACTION_TYPE, type).putExtra(PushReceiver.PUSH_SYNC_ACTION_BODY, body));
        idle();
    }

    private List<UnipushInfo> pushesToApp() {
        List<UnipushInfo> pushes = new ArrayList<UnipushInfo>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (UnicomPush.getBoardcastReceiverAction(app).equals(i.getAction())) {
                pushes.add((UnipushInfo) i.getSerializableExtra("push_message"));
            }
        }
        return pushes;
    }

    private String message(long pushid, long delay) throws Exception {
        return new JSONObject().put("appkey", "3001").put("pushid", pushid).put("delay", delay)
                .put("title", "Push " + pushid).toString();
    }

    @Test
    public void startAnnouncesTheAppThenStartsThePushService() throws Exception {
        UnicomPush.start(app);
        idle();
        assertTrue(alarm(1) != null); // the check in 5 minutes that the start went through
        fire(2); // this app's info, 5 s later
        ComponentName service = new ComponentName(app, UnicomPushService.class);
        long end = System.currentTimeMillis() + 15000; // the priority check runs 10 s later
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) == null && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertEquals(service, started.getComponent());

        ServiceController<UnicomPushService> controller = Robolectric.buildService(UnicomPushService.class);
        controller.create().startCommand(0, 1);
        idle();
        assertTrue(UnicomPushService.hasLaunched(app));
        assertNull(alarm(1)); // the service told the shell it started
        assertTrue(alarm(4) != null); // and the shell checks on it every 5 minutes
        controller.destroy();
    }

    @Test
    public void bootCompletedAnnouncesTheShell() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertTrue(alarm(2) != null);
    }

    @Test
    public void theKeepAliveAlarmRestartsAStoppedService() throws Exception {
        Robolectric.buildService(UnicomPushService.class).create().startCommand(0, 1).destroy();
        idle();
        shadowOf(app).clearStartedServices();
        fire(4);
        assertEquals(new ComponentName(app, UnicomPushService.class), shadowOf(app).getNextStartedService().getComponent());
        assertTrue(alarm(4) != null);
    }

    @Test
    public void aReceivedMessageOpensThePushDialogOnce() throws Exception {
        sync(8, new JSONObject(message(7, 0)).put("desc", "see http://a.example").put("pushType", 2).toString());
        fire(7);
        Activity dialog = Robolectric.buildActivity(PushDialogActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
        assertEquals("Push 7", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("see http://a.example", ((TextView) dialog.findViewById(R.id.desc)).getText().toString());
        assertEquals("下载应用", ((TextView) dialog.findViewById(R.id.enterApp)).getText().toString());
        sync(8, message(7, 0)); // received before: no new alarm
        assertNull(alarm(7));
        sync(7, message(7, 0)); // shown before: not again
        sync(8, message(10, 0).replace("3001", "3002")); // another app's push
        assertNull(alarm(7));
        sync(7, message(10, 0).replace("3001", "3002"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aDelayedMessageWaitsAndAnExpiredOneIsNeverShown() throws Exception {
        sync(8, message(8, 60000));
        ScheduledAlarm a = alarm(7);
        assertTrue(a.getTriggerAtMs() >= System.currentTimeMillis() + 50000);
        PushReceiver.sendAddExpired(app, new JSONObject(message(8, 60000)));
        idle();
        fire(7);
        assertEquals(0, pushesToApp().size());
    }

    @Test
    public void clearedRecordsLetAMessageInAgain() throws Exception {
        sync(8, message(9, 60000));
        alarms.cancel(alarm(7).operation);
        PushReceiver.sendClearSync(app);
        idle();
        sync(8, message(9, 60000));
        assertTrue(alarm(7) != null);
    }

    @Test
    public void anotherAppWithANewerCoreOrAnEarlierNameRunsThePushInstead() throws Exception {
        ComponentName service = new ComponentName(app, UnicomPushService.class);
        Object storage = ShellReflect.getAppStorage(app);
        // the shell's app storage, as the app-info broadcasts (type 2) fill it
        Field shared = PushReceiver.class.getDeclaredField("mAppStorage");
        shared.setAccessible(true);
        shared.set(null, storage);
        ShellReflect.addAppInfo(app, storage, ShellReflect.getCurrentAppInfo(app, false));
        new PushReceiver().check(app);
        assertEquals(service, shadowOf(app).getNextStartedService().getComponent());
        ShellReflect.addAppInfo(app, storage, new JSONObject().put("package", "com.other").put("core", 2));
        new PushReceiver().check(app);
        assertEquals(service, shadowOf(app).getNextStoppedService().getComponent());
        ShellReflect.addAppInfo(app, storage, new JSONObject().put("package", "com.other").put("core", 1)
                .put("appkey", "3001"));
        new PushReceiver().check(app);
        assertEquals(service, shadowOf(app).getNextStoppedService().getComponent());
    }
}
