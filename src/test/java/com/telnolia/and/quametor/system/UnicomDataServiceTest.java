package com.telnolia.and.quametor.system;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.activity.PushDialogActivity;
import com.unicom.android.msg.protocol.UUMsgClient;
import com.unicom.msg.unipush.UnipushInfo;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import stubs.AppServer;
import stubs.LogServer;
import stubs.PushServer;
import stubs.UploadLogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The push data service (started by the push shell) against the stand-in push server: a push is shown in PushDialogActivity. */
@RunWith(RobolectricTestRunner.class)
public class UnicomDataServiceTest {

	private Application app;
	private PushServer server;
	private ServiceController<UnicomDataService> service;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		Field single = UUMsgClient.class.getDeclaredField("UUMSG_CLIENT"); // one client a process: a fresh one a test
		single.setAccessible(true);
		single.set(null, null);
		AppServer.start();
		LogServer.reset();
		server = PushServer.start();
	}

	@After
	public void tearDown() throws Exception {
		if (service != null)
			service.destroy();
		server.stop();
	}

	private static void await(Callable<Boolean> condition) throws Exception {
		for (long end = System.currentTimeMillis() + 10000; !condition.call();) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private void startService() {
		service = Robolectric.buildService(UnicomDataService.class).create();
		service.get().onStartCommand(new Intent(app, UnicomDataService.class), 0, 1);
	}

	@Test
	public void aPushIsShownInThePushDialog() throws Exception {
		startService();
		await(() -> !server.uids().isEmpty() && server.device(server.uids().get(0)).auths > 0);
		UnipushInfo push = new UnipushInfo().setPushId(77).setTitle("新应用").setDesc("详情见 http://a.example/x 页")
				.setPushType(2).setDownloadUrl("a.example/app.apk").setIconUrl("http://127.0.0.1:" + AppServer.start().port() + "/images/00aa00.png");
		server.push(server.uids().get(0), 3001, push, (byte) 1);
		await(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent shown = shadowOf(app).getNextStartedActivity();
		assertEquals(PushDialogActivity.class.getName(), shown.getComponent().getClassName());
		await(() -> LogServer.events().size() > 0); // the access is reported to the log server
		assertEquals("3gwoPushclick", LogServer.events().get(0).key);
		assertEquals("77", LogServer.events().get(0).data.get("Pushid").getAsString());

		PushDialogActivity dialog = Robolectric.buildActivity(PushDialogActivity.class, shown).setup().get();
		assertEquals("新应用", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
		assertEquals("下载应用", ((TextView) dialog.findViewById(R.id.enterApp)).getText().toString());
		android.text.Spanned desc = (android.text.Spanned) ((TextView) dialog.findViewById(R.id.desc)).getText();
		assertEquals("http://a.example/x", desc.getSpans(0, desc.length(), android.text.style.URLSpan.class)[0].getURL());
		dialog.findViewById(R.id.enterApp).performClick(); // a download push opens its address (given without scheme)
		assertEquals("http://a.example/app.apk", shadowOf(dialog).getNextStartedActivity().getDataString());
		assertTrue(dialog.isFinishing());
		await(() -> UploadLogs.PUSH_CLICKS.stream().anyMatch(form -> form.contains("pushid=77"))); // the click is logged
	}

	@Test
	public void aPushErrorStopsTheServiceAfterTwentySeconds() throws Exception {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		startService();
		final Looper looper = UnicomDataService.getHandler(service.get()).getLooper();
		await(() -> shadowOf(looper).isIdle() && shadowOf(looper).getNextScheduledTaskTime().toMillis() > 0);
		assertFalse(shadowOf(service.get()).isStoppedBySelf());
		shadowOf(looper).idleFor(java.time.Duration.ofSeconds(20));
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
	}
}
