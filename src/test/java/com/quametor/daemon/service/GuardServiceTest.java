package com.quametor.daemon.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;

import com.quametor.daemon.notify.UsbBroadcastReceiver;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;

import unnamed.ConnectionServer;

/** The daemon's lifetime, its connection commands and the framing rules its requests rest on. */
@RunWith(RobolectricTestRunner.class)
public class GuardServiceTest {
	private ServiceController<GuardService> daemon;

	@Before
	public void start() throws Exception {
		daemon = DaemonClient.startDaemon();
	}

	@After
	public void stop() {
		daemon.destroy();
	}

	@Test
	public void pingAnswersWithTheConnectionsEndsAndDestroyClosesThePort() throws Exception {
		// the version file the OTG sender pulls: versionCode###fingerprint###imsi
		String version = new String(Files.readAllBytes(new File(daemon.get().getFilesDir(), "version.txt").toPath()));
		assertTrue(version, version.matches("\\d+###.+###.*"));
		try (DaemonClient c = new DaemonClient()) {
			DaemonClient.Answer a = c.request("init/ping").answer();
			assertEquals(Build.VERSION.SDK_INT, a.sdk);
			assertEquals(0, a.code);
			assertEquals(0, a.type);
			assertTrue(a.text(), a.text().contains("remoteport=\"" + c.socket.getLocalPort() + "\""));
			// one connection carries further requests
			assertTrue(c.request("init/netconnectstate").answer().text().contains("\"type\""));
		}
		daemon.destroy();
		try {
			new Socket("127.0.0.1", ConnectionServer.port()).close();
			throw new AssertionError("the port is still open");
		} catch (IOException expected) {
		}
		daemon = DaemonClient.startDaemon();
	}

	@Test
	public void exitAcknowledgesThenDropsTheClient() throws Exception {
		final DaemonClient c = new DaemonClient();
		DaemonClient.Answer ack = c.request("init/exit").answer();
		assertEquals(0, ack.length);
		assertEquals(1, ack.type);
		assertClosedAfterIdle(c);
		new DaemonClient().request("init/ping").answer();
	}

	@Test
	public void wifiDisconnectNoticeDropsTheClient() throws Exception {
		DaemonClient c = new DaemonClient();
		c.request("init/ping").answer();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.quametor.daemon.wifidisconnected"));
		assertClosedAfterIdle(c);
	}

	@Test
	public void usbNoticesStartAndStopTheDaemonAndKeepTheLink() {
		Context app = RuntimeEnvironment.getApplication();
		new UsbBroadcastReceiver().onReceive(app, new Intent("android.intent.action.UMS_CONNECTED"));
		assertEquals(GuardService.class.getName(),
				Shadows.shadowOf((android.app.Application) app).getNextStartedService().getComponent().getClassName());
		assertTrue(app.getSharedPreferences("app_config", 0).getBoolean("USB_LINK", false));
		// the system now lists the daemon as running: a disconnect stops it
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(app, GuardService.class);
		Shadows.shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setServices(Collections.singletonList(running));
		new UsbBroadcastReceiver().onReceive(app, new Intent("android.intent.action.UMS_DISCONNECTED"));
		assertEquals(GuardService.class.getName(),
				Shadows.shadowOf((android.app.Application) app).getNextStoppedService().getComponent().getClassName());
		assertFalse(app.getSharedPreferences("app_config", 0).getBoolean("USB_LINK", true));
	}

	@Test
	public void mobileInfoComesAsXmlOrJson() throws Exception {
		try (DaemonClient c = new DaemonClient()) {
			String xml = c.request("init/getmobileinfo").answer().text();
			assertTrue(xml, xml.contains("<mobile") && xml.contains("model=\"" + Build.MODEL + "\""));
			String json = c.request("init/getmobileinfo?datatype=json").answer().text();
			assertTrue(json, json.startsWith("{") && json.contains("\"sdk\":\"" + Build.VERSION.SDK_INT + "\""));
		}
	}

	@Test
	public void connectWifiJoinsTheNetworkThenAnswersOnce() throws Exception {
		try (DaemonClient c = new DaemonClient()) {
			DaemonClient.Answer a = c.request("init/connectwifi?ssid=home&password=secret12").answer();
			assertEquals(0, a.code);
			assertEquals(0, a.length);
			// no second answer: the next one belongs to the next request
			assertTrue(c.request("init/ping").answer().text().contains("<socket"));
		}
	}

	@Test
	public void connectWifiWithoutSsidAnswersFailure() throws Exception {
		try (DaemonClient c = new DaemonClient()) {
			assertEquals(1, c.request("init/connectwifi").answer().code);
		}
	}

	@Test
	public void connectVerifySendsTheAddressUntilTheClientLeaves() throws Exception {
		DaemonClient c = new DaemonClient();
		c.socket.setSoTimeout(15000);
		assertEquals(0, c.request("init/connectverify").answer().type);
		assertEquals(0, c.answer().type);
		c.close();
	}

	@Test
	public void unknownCommandClosesTheConnection() throws Exception {
		DaemonClient c = new DaemonClient();
		c.request("init/nosuchcommand");
		assertEquals(-1, c.in.read());
	}

	@Test
	public void framesSplitAcrossWritesAreReadWhole() throws Exception {
		try (DaemonClient c = new DaemonClient()) {
			byte[] uri = (DaemonClient.BASE + "file/importfile?filepath=split.bin").getBytes("UTF-8");
			byte[] uriHead = new byte[20];
			uriHead[16] = (byte) uri.length;
			byte[] fileHead = new byte[20];
			fileHead[16] = (byte) 0xd0;
			fileHead[17] = 0x07;
			byte[] file = new byte[2000];
			for (int i = 0; i < file.length; i++) {
				file[i] = (byte) (i % 251);
			}
			for (byte[] part : new byte[][]{Arrays.copyOf(uriHead, 10), Arrays.copyOfRange(uriHead, 10, 20), uri,
					Arrays.copyOf(fileHead, 18), Arrays.copyOfRange(fileHead, 18, 20), Arrays.copyOf(file, 1500),
					Arrays.copyOfRange(file, 1500, 2000)}) {
				c.out.write(part);
				c.out.flush();
				Thread.sleep(50);
			}
			assertTrue(c.answer().text().contains("split.bin\" size=\"2000\""));
			assertArrayEquals(file, Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "split.bin").toPath()));
		}
	}

	private static void assertClosedAfterIdle(final DaemonClient c) throws Exception {
		c.socket.setSoTimeout(200);
		final boolean[] closed = {false};
		DaemonClient.idleUntil(() -> {
			try {
				closed[0] = c.in.read() == -1;
			} catch (java.net.SocketTimeoutException e) {
				return false;
			} catch (IOException e) {
				closed[0] = true;
			}
			return closed[0];
		});
		assertTrue(closed[0]);
	}
}
