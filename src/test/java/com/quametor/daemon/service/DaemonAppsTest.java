package com.quametor.daemon.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;

import com.quametor.daemon.service.request.application.SaveApplicationInfoRequest;

import java.io.File;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

import unnamed.AesCipher;
import unnamed.AppDataStore;

/** The app commands: the OTG record, the CPS record, and the application list, install, run and removal. */
@RunWith(RobolectricTestRunner.class)
public class DaemonAppsTest {
	private static final String RECORD = "{\"package\":\"com.example.game\",\"path\":\"http://store.example/user\","
			+ "\"value\":{\"appname\":\"Game\"}}";
	private ServiceController<GuardService> daemon;
	private Application app;

	@Before
	public void start() throws Exception {
		daemon = DaemonClient.startDaemon();
		app = RuntimeEnvironment.getApplication();
		PackageInfo game = new PackageInfo();
		game.packageName = "com.example.game";
		game.versionName = "1.2";
		game.applicationInfo = new ApplicationInfo();
		game.applicationInfo.packageName = game.packageName;
		game.applicationInfo.sourceDir = "/data/app/game.apk";
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Shadows.shadowOf(app.getPackageManager()).installPackage(game);
	}

	@After
	public void stop() {
		daemon.destroy();
	}

	@Test
	public void otgRecordIsStoredListedAndAnnounced() throws Exception {
		try (DaemonClient c = new DaemonClient()) {
			assertEquals(0, c.request("app/saveapplicationinfo?mode=usb").send("save record data", RECORD).answer().code);
			c.request("app/uploadrecord?mode=usb").send("upload record", "{\"package\":\"com.example.map\"}").answer();
		}
		assertEquals("{\"package\":\"com.example.map\"}", AppDataStore.getContent("com.example.map", app));
		assertEquals(RECORD, AppDataStore.getContent("com.example.game", app));
		assertEquals("com.example.game", ((Map) SaveApplicationInfoRequest.mInfoList.get(0)).get("packageName"));
		DaemonClient.idleUntil(() -> !Shadows.shadowOf(app).getBroadcastIntents().isEmpty());
		Intent notice = Shadows.shadowOf(app).getBroadcastIntents().get(0);
		assertEquals("com.telnolia.and.quametor.otgrecfilter", notice.getAction());
		assertEquals(RECORD, notice.getStringExtra("content"));
	}

	@Test
	public void recordWithoutPackageIsRefused() throws Exception {
		try (DaemonClient c = new DaemonClient()) {
			assertEquals(1, c.request("app/saveapplicationinfo").send("save record data", "{\"value\":{}}").answer().code);
		}
	}

	@Test
	public void cpsRecordIsKeptEncryptedAndAnEmptyFieldIsRefused() throws Exception {
		try (DaemonClient c = new DaemonClient()) {
			String ok = c.request("app/saveapplicationcps").send("cps",
					"{\"appid\":\"42\",\"chanelid\":\"7\",\"orderid\":\"9\",\"extend1\":\"\"}").answer().text();
			assertTrue(ok, ok.contains("\"resultCode\":\"000000\""));
			String bad = c.request("app/saveapplicationcps").send("cps",
					"{\"appid\":\"\",\"chanelid\":\"7\",\"orderid\":\"9\",\"extend1\":\"\"}").answer().text();
			assertTrue(bad, bad.contains("\"resultCode\":\"000001\""));
		}
		String hex = new String(java.nio.file.Files.readAllBytes(
				new File(Environment.getExternalStorageDirectory(), ".uw3gi/uw3gi.uwc").toPath())).trim();
		assertTrue(AesCipher.decryptHexToString(hex, "PLACEHOLDER_KEY_").contains("00000007"));
	}

	@Test
	public void iconThatIsNotABitmapIsExported() throws Exception {
		Shadows.shadowOf(app.getPackageManager()).setApplicationIcon("com.example.game",
				new android.graphics.drawable.ColorDrawable(android.graphics.Color.RED));
		try (DaemonClient c = new DaemonClient()) {
			assertEquals(1, c.request("app/exporticon?packagename=com.example.game").answer().type);
		}
	}

	@Test
	public void applicationsAreListedRemovedAndRun() throws Exception {
		try (DaemonClient c = new DaemonClient()) {
			assertTrue(c.request("app/exportapplication").answer().text().contains("packagename=\"com.example.game\""));
			assertTrue(c.request("app/exporttargetapplication?packagename=com.example.game&datatype=json").answer().text()
					.contains("\"versionname\":\"1.2\""));
			c.request("app/uninstallapplication?packagename=com.example.game").answer();
			assertEquals(Intent.ACTION_DELETE, Shadows.shadowOf(app).getNextStartedActivity().getAction());
			String apk = new File(Environment.getExternalStorageDirectory(), "game.apk").getPath();
			assertEquals(0, c.request("app/installapplication?filepath=" + apk).frame("apk", new byte[5]).answer().code);
			assertEquals("application/vnd.android.package-archive", Shadows.shadowOf(app).getNextStartedActivity().getType());
			assertEquals(1, c.request("app/exporticon?packagename=com.example.game").answer().type);
			assertTrue(c.request("app/exportallicon").answer().text().contains("<icon packagename=\"com.example.game\""));
			android.content.ComponentName main = new android.content.ComponentName("com.example.game", "com.example.game.Main");
			Shadows.shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
			android.content.IntentFilter launcher = new android.content.IntentFilter(Intent.ACTION_MAIN);
			launcher.addCategory(Intent.CATEGORY_LAUNCHER);
			Shadows.shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
			c.request("app/runappswithinterval?interval=10").send("apps", "[\"com.example.game\"]").answer();
			// the newest first: home after the launch
			assertEquals(Intent.CATEGORY_HOME, Shadows.shadowOf(app).getNextStartedActivity().getCategories().iterator().next());
			assertEquals("com.example.game.Main", Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
