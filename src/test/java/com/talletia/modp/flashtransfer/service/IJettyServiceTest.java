package com.talletia.modp.flashtransfer.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;

import com.talletia.modp.flashtransfer.download.DownloadListener;
import com.talletia.modp.flashtransfer.http.HttpClient;
import com.talletia.modp.flashtransfer.http.HttpProcess;
import com.talletia.modp.flashtransfer.ijetty.IJetty;
import com.talletia.modp.flashtransfer.model.Applicationinfo;
import com.talletia.modp.flashtransfer.model.Userinfo;
import com.talletia.modp.flashtransfer.util.FileUtil;
import com.talletia.modp.flashtransfer.util.TransferUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import unnamed.HostSetting;

/**
 * Both phones' transfer servers on loopback (sender 127.0.0.1, receiver 127.0.0.2, one port) and the client.
 * The app's own Application class is in the home screen's cycle, outside the build: a plain one runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IJettyServiceTest {

	private static final String ACTION = "com.talletia.modp.flashtransfer.receiver.action.";

	private Application app;
	private String savedHost;
	private int port;
	private final List<ServiceController<IJettyService>> phones = new ArrayList<>();
	private final List<Intent> broadcasts = new ArrayList<>();
	private final List<String> events = new ArrayList<>();
	private final DownloadListener listener = new DownloadListener() {
		public void downloadbegin(String id) { events.add("begin " + id); }
		public void download(String id, String path, int size) { events.add("progress " + size); }
		public void downloaddone(String id, boolean reported) { events.add("done " + reported); }
		public void downloadfailure(String id) { events.add("failure " + id); }
	};

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		savedHost = System.getProperty(HostSetting.PROPERTY);
		System.setProperty(HostSetting.PROPERTY, "127.0.0.1");
		port = freePort();
		IJetty.setPort(port);
		IntentFilter filter = new IntentFilter();
		for (String a : Arrays.asList("USER_INFO", "APP_INFO", "CUSTOM_INFORMATION", "APP_SEND_RESULT", "APP_INSTALL"))
			filter.addAction(ACTION + a);
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				broadcasts.add(intent);
			}
		}, filter);
	}

	@After
	public void tearDown() {
		for (ServiceController<IJettyService> phone : phones)
			phone.destroy();
		if (savedHost == null)
			System.clearProperty(HostSetting.PROPERTY);
		else
			System.setProperty(HostSetting.PROPERTY, savedHost);
	}

	/** A phone's server, started as Android starts the service, bound to the phone's address. */
	private ServiceController<IJettyService> startPhone(String address) {
		String host = System.getProperty(HostSetting.PROPERTY);
		System.setProperty(HostSetting.PROPERTY, address);
		ServiceController<IJettyService> phone = Robolectric.buildService(IJettyService.class).create().startCommand(0, 1);
		System.setProperty(HostSetting.PROPERTY, host);
		phones.add(phone);
		return phone;
	}

	private static int freePort() throws Exception {
		while (true) {
			try (ServerSocket one = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
					ServerSocket two = new ServerSocket(one.getLocalPort(), 1, InetAddress.getByName("127.0.0.2"))) {
				return one.getLocalPort();
			} catch (java.net.BindException e) {
				// taken on the second address: try another
			}
		}
	}

	private static String get(String address, int port, String path) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://" + address + ":" + port + "/valronor/" + path).openConnection();
		try (InputStream in = c.getInputStream()) {
			return new String(readAll(in), "UTF-8");
		}
	}

	private static byte[] readAll(InputStream in) throws Exception {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		return out.toByteArray();
	}

	private static void assertRefused(String address, int port) throws Exception {
		try {
			get(address, port, "helloworld");
			fail("server still answers on " + port);
		} catch (ConnectException expected) {
		}
	}

	/** The last broadcast, delivered on the main looper, of the given action. */
	private Intent broadcast(String action) {
		shadowOf(Looper.getMainLooper()).idle();
		Intent last = null;
		for (Intent i : broadcasts)
			if (i.getAction().equals(ACTION + action))
				last = i;
		assertNotNull(action + " not broadcast", last);
		return last;
	}

	private File sharedFile(int size) throws Exception {
		File file = new File(app.getFilesDir(), "shared app.apk");
		byte[] data = new byte[size];
		for (int i = 0; i < size; i++)
			data[i] = (byte) (i * 31);
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(data);
		}
		return file;
	}

	@Test
	public void serviceStartsRestartsOnPortChangeAndStopsWithTheService() throws Exception {
		ServiceController<IJettyService> phone = startPhone("127.0.0.1");
		assertEquals("helloworld!!!", get("127.0.0.1", port, "helloworld"));

		int newPort = freePort();
		IJetty.setPort(newPort);
		phone.startCommand(0, 2);
		assertEquals("helloworld!!!", get("127.0.0.1", newPort, "helloworld"));
		assertRefused("127.0.0.1", port);

		phone.destroy();
		phones.clear();
		assertRefused("127.0.0.1", newPort);
	}

	@Test
	public void twoPhonesExchangeEveryMessageThroughTheServlets() throws Exception {
		TransferUtil.saveNickname(app, "sender");
		startPhone("127.0.0.1");
		startPhone("127.0.0.2");
		HttpClient toSender = new HttpClient("127.0.0.1");
		HttpClient toReceiver = new HttpClient("127.0.0.2");

		// the receiver registers; the sender answers with its own data, its address from the host setting
		Userinfo receiver = new Userinfo("receiver", "imei-2", "127.0.0.2", 3);
		Userinfo sender = toSender.postUserinfo(receiver);
		assertEquals("127.0.0.1", sender.getIp());
		assertEquals("sender", sender.getName());
		Intent userInfo = broadcast("USER_INFO");
		assertEquals("receiver", TransferUtil.parseUserinfo(userInfo.getStringExtra("message")).getName());
		assertNull(userInfo.getStringExtra("status"));

		// the sender pushes its list to the receiver's server
		File file = sharedFile(3000);
		Applicationinfo app1 = new Applicationinfo(file.getAbsolutePath(), "shared app", "com.example.shared", file.length(), "1.0");
		assertTrue(toReceiver.postAppinfos(sender, Arrays.asList(app1)));
		List<?> list = TransferUtil.parseAppinfos(broadcast("APP_INFO").getStringExtra("message"));
		Applicationinfo received = (Applicationinfo) list.get(0);
		assertEquals(file.getAbsolutePath(), received.getApppath());

		// the receiver fetches the file and reports the result
		assertTrue(toSender.downloadFile("shared app.apk", received.getApppath(), "h1", received.getSize(), listener));
		File other = new File(app.getFilesDir(), "other.apk"); // a file it has not offered is not served
		Files.write(other.toPath(), new byte[10]);
		assertFalse(toSender.downloadFile("other.apk", other.getAbsolutePath(), "h2", 10, listener));
		assertTrue(toSender.postAppTransferEndInfo(received, true, 1.5f));
		JSONObject result = new JSONObject(broadcast("APP_SEND_RESULT").getStringExtra("message"));
		assertTrue(result.getBoolean("successed"));
		assertEquals("com.example.shared", result.getJSONObject("appinfo").getString("apppackagename"));

		assertTrue(toReceiver.postCustomInformation("{\"packageName\":\"com.example.shared\"}"));
		assertEquals("{\"packageName\":\"com.example.shared\"}", broadcast("CUSTOM_INFORMATION").getStringExtra("message"));

		assertTrue(toSender.postAppInstallInfo(sender, "com.example.shared"));
		Intent install = broadcast("APP_INSTALL");
		assertEquals("com.example.shared", install.getStringExtra("appName"));
		assertEquals(14, install.getStringExtra("time").length());

		assertTrue(toSender.postUserinfoOffline(receiver));
		assertEquals("offline", broadcast("USER_INFO").getStringExtra("status"));
	}

	@Test
	public void downloadSavesTheFileWithProgressThenDone() throws Exception {
		startPhone("127.0.0.1");
		File file = sharedFile(300 * 1024);
		new HttpClient("127.0.0.1").postAppinfos(new Userinfo("sender", "imei-1", "127.0.0.1", 3),
				Arrays.asList(new Applicationinfo(file.getAbsolutePath(), "shared app", "com.example.shared", file.length(), "1.0")));

		assertTrue(new HttpClient("127.0.0.1").downloadFile("copy.apk", file.getAbsolutePath(), "h7", file.length(), listener));

		File saved = new File(FileUtil.getAppStoragePath(), "copy.apk");
		assertTrue(Arrays.equals(Files.readAllBytes(file.toPath()), Files.readAllBytes(saved.toPath())));
		assertEquals("begin h7", events.get(0));
		assertTrue(events.size() > 3);
		assertEquals("progress " + file.length(), events.get(events.size() - 2));
		assertEquals("done true", events.get(events.size() - 1));
	}

	@Test
	public void downloadFailuresReachTheListener() throws Exception {
		startPhone("127.0.0.1");
		HttpClient client = new HttpClient("127.0.0.1");

		// a path the sender lacks: 400, failure then done, no file left
		assertFalse(client.downloadFile("missing.apk", "/no/such/file.apk", "h1", 10, listener));
		assertEquals(Arrays.asList("failure h1", "done false"), events);
		assertFalse(new File(FileUtil.getAppStoragePath(), "missing.apk").exists());

		// no server on the port
		events.clear();
		IJetty.setPort(freePort());
		assertFalse(new HttpClient("127.0.0.1").downloadFile("x.apk", "/x.apk", "h2", 10, listener));
		assertEquals(Arrays.asList("failure h2", "done false"), events);

		// no storage: failure only
		events.clear();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertFalse(client.downloadFile("x.apk", "/x.apk", "h3", 10, listener));
		assertEquals(Arrays.asList("failure h3"), events);
	}

	@Test
	public void servletRulesOnOfflineAndMalformedBodies() throws Exception {
		startPhone("127.0.0.1");
		String base = "http://127.0.0.1:" + port + "/valronor/";

		// an offline notice is broadcast but gets no reply body
		assertEquals("", HttpProcess.postUserInfo(base + "userinfo?status=offline", "{\"name\":\"b\"}"));
		assertEquals("offline", broadcast("USER_INFO").getStringExtra("status"));

		// an install report that is not JSON is still handed on, without the parsed extras
		assertTrue(HttpProcess.post(base + "appinstallinfo", "not json"));
		Intent install = broadcast("APP_INSTALL");
		assertEquals("not json", install.getStringExtra("message"));
		assertFalse(install.hasExtra("appName"));

		// the client APK is served only while its package is installed
		HttpURLConnection custom = (HttpURLConnection) new URL(base + "customdownload").openConnection();
		assertEquals(400, custom.getResponseCode());
		PackageInfo client = new PackageInfo();
		client.packageName = "com.infinit.valronor.ui";
		client.applicationInfo = new ApplicationInfo();
		client.applicationInfo.packageName = client.packageName;
		client.applicationInfo.sourceDir = sharedFile(2000).getAbsolutePath();
		shadowOf(app.getPackageManager()).installPackage(client);
		custom = (HttpURLConnection) new URL(base + "customdownload").openConnection();
		assertEquals(2000, readAll(custom.getInputStream()).length);

		// without the host setting only a non-loopback address ending in .1 (the hotspot's) counts
		System.clearProperty(HostSetting.PROPERTY);
		String ip = TransferUtil.getLocalIp();
		assertTrue(ip, ip.isEmpty() || ip.endsWith(".1") && !InetAddress.getByName(ip).isLoopbackAddress());
		System.setProperty(HostSetting.PROPERTY, "127.0.0.1");

		// registering with a phone whose server is down gives no user
		IJetty.setPort(freePort());
		assertNull(new HttpClient("127.0.0.1").postUserinfo(new Userinfo("b", "i", "127.0.0.2", 0)));
	}
}
