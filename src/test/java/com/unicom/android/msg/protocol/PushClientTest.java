package com.unicom.android.msg.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.brariria.msg.protocol.packets.OnlineCheckReplyPacket;
import com.unicom.android.msg.protocol.biz.BizReceiveEvent;
import com.unicom.android.msg.protocol.thread.RestartConnection;
import com.unicom.msg.unipush.UnipushInfo;
import com.unicom.push.shell.UnicomPush;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.PushServer;

/**
 * The push client against the stand-in push server on loopback: what the server's device record
 * shows, and what the client hands the app.
 */
@RunWith(RobolectricTestRunner.class)
public class PushClientTest {

    private static final int CHANNEL = 3001;

    private final List<UnipushInfo> pushes = new CopyOnWriteArrayList<UnipushInfo>();
    private final List<String> errors = new CopyOnWriteArrayList<String>();
    private final BizReceiveEvent events = new BizReceiveEvent() {
        public void onReceive(String message) {
        }

        public void onReceive(byte[] data) {
        }

        public void onReceive(UnipushInfo info) {
            pushes.add(info);
        }

        public void onError(int code) {
            errors.add("error " + code);
        }

        public void onConnectError(int code, String message) {
            errors.add("connect " + code);
        }
    };

    private Application app;
    private PushServer server;
    private UUMsgClient client;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Field single = UUMsgClient.class.getDeclaredField("UUMSG_CLIENT");
        single.setAccessible(true);
        single.set(null, null);
        server = PushServer.start();
        System.setProperty("quametor.host", "127.0.0.1");
        client = UUMsgClient.getInstance(app, events);
        client.setChannelId(CHANNEL);
        // the resend queue is static: drop what an earlier test's client (another uid) left there
        communication().clearResendQueue();
    }

    @After
    public void tearDown() throws Exception {
        client.stop();
        server.stop();
        System.clearProperty("quametor.host");
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** Starts the client and waits until the server holds an authenticated link for it. */
    private PushServer.Device online() throws Exception {
        client.start();
        final PushServer.Device d = server.device(client.getUID());
        await(() -> d.auths > 0);
        return d;
    }

    private UnipushInfo push(long id) {
        return new UnipushInfo().setPushId(id).setTitle("Title " + id).setDesc("see http://a.example")
                .setPushType(2).setDownloadUrl("http://a.example/app.apk");
    }

    private MessageCommunication communication() throws Exception {
        Field f = UUMsgClient.class.getDeclaredField("mMessageCommunication");
        f.setAccessible(true);
        return (MessageCommunication) f.get(client);
    }

    @Test
    public void registersAuthenticatesAndKeepsTheLinkAlive() throws Exception {
        server.keepAliveSeconds = 1;
        PushServer.Device d = online();
        assertEquals(CHANNEL, (int) d.apkids.get(0));
        await(() -> d.keepalives >= 1);
        // the server's timing is kept; the first keepalives may already run on the old one, as the
        // auth reply can come back before the setting is stored
        assertEquals(1000, app.getSharedPreferences("msg_store", 0).getInt("msgagent_keepalive_delay", 0));
    }

    @Test
    public void aClientAskedForBeforeThePushStartsIsReplacedByAWorkingOne() throws Exception {
        client.stop();
        Field single = UUMsgClient.class.getDeclaredField("UUMSG_CLIENT");
        single.setAccessible(true);
        single.set(null, null);
        UUMsgClient.getInstance().setExtInfo("ab=1"); // as the OTG screen may do first
        client = UUMsgClient.getInstance(app, events);
        client.setChannelId(CHANNEL);
        online();
    }

    @Test
    public void reconnectsAfterTheServerDropsTheLink() throws Exception {
        PushServer.Device d = online();
        MessageCommunication communication = communication();
        server.dropLinks();
        await(() -> !communication.isTCPConn());
        // what the client scheduled for later (after 1 to 10 minutes) runs now
        new RestartConnection(communication).call();
        await(() -> d.auths == 2 && communication.isTCPConn());
    }

    @Test
    public void receivesAcksAndDecodesAPush() throws Exception {
        PushServer.Device d = online();
        server.push(client.getUID(), CHANNEL, push(41), (byte) 3);
        await(() -> d.acked.contains(41L) && pushes.size() == 1);
        assertEquals("Title 41", pushes.get(0).getTitle());
        assertEquals("http://a.example/app.apk", pushes.get(0).downloadUrl);
        assertTrue(d.pending.isEmpty());
    }

    @Test
    public void aPushLongerThanOneReadArrivesWhole() throws Exception {
        online();
        StringBuilder desc = new StringBuilder();
        while (desc.length() < 70000) {
            desc.append("see http://a.example ");
        }
        server.push(client.getUID(), CHANNEL, push(44).setDesc(desc.toString()), (byte) 0);
        await(() -> pushes.size() == 1);
        assertEquals(desc.toString(), pushes.get(0).getDesc());
    }

    @Test
    public void aPushWaitingOnTheServerArrivesOnConnect() throws Exception {
        server.device(client.getUID());
        server.push(client.getUID(), CHANNEL, push(42), (byte) 0);
        online();
        await(() -> pushes.size() == 1);
        assertEquals(42L, pushes.get(0).getPushId());
    }

    @Test
    public void aRepeatedPushOrOneForAnotherChannelIsAckedButNotHandedOn() throws Exception {
        PushServer.Device d = online();
        server.push(client.getUID(), CHANNEL, push(43), (byte) 1);
        server.push(client.getUID(), CHANNEL, push(43), (byte) 1);
        server.push(client.getUID(), CHANNEL + 1, push(44), (byte) 2);
        await(() -> d.acked.size() == 3 && pushes.size() > 0);
        Thread.sleep(200);
        assertEquals(1, pushes.size());
    }

    @Test
    public void answersAnOnlineCheckWithTheDeviceReport() throws Exception {
        PushServer.Device d = online();
        client.setExtInfo("userName=alice");
        server.onlineCheck(client.getUID());
        await(() -> d.report != null);
        OnlineCheckReplyPacket report = d.report;
        assertTrue(new String(report.getData()).startsWith("userName=alice&simtype="));
        assertTrue(report.isSetImei());
        // the device details go once a day only
        server.onlineCheck(client.getUID());
        await(() -> d.report != null);
        assertFalse(d.report.isSetImei());
    }

    @Test
    public void extInfoAddedAndRemovedReachesTheNextReport() throws Exception {
        PushServer.Device d = online();
        UnicomPush.addExtInfo(app, "userName", "bob");
        UnicomPush.addExtInfo(app, "ab", "1028");
        server.onlineCheck(client.getUID());
        await(() -> d.report != null);
        assertTrue(new String(d.report.getData()).startsWith("ab=1028&userName=bob&"));
        UnicomPush.removeExtInfo(app, "userName");
        server.onlineCheck(client.getUID());
        await(() -> d.report != null);
        assertTrue(new String(d.report.getData()).startsWith("ab=1028&simtype="));
    }

    @Test
    public void reportsNoNetworkNoChannelAndAnUnreachableServer() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        client.start();
        shadowOf(cm).setActiveNetworkInfo(network);
        client.setChannelId(0);
        client.start();
        assertEquals("[error 0, error 1]", errors.toString());
        server.stop();
        client.setChannelId(CHANNEL);
        client.start();
        assertEquals("[error 0, error 1, connect 1]", errors.toString());
    }
}
