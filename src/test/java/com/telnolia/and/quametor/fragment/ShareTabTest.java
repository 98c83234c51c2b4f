package com.telnolia.and.quametor.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.widget.GridView;
import android.widget.TextView;

import com.talletia.modp.flashtransfer.http.HttpClient;
import com.talletia.modp.flashtransfer.ijetty.IJetty;
import com.talletia.modp.flashtransfer.model.Userinfo;
import com.talletia.modp.flashtransfer.service.IJettyService;
import com.talletia.modp.flashtransfer.util.TransferUtil;
import com.talletia.modp.flashtransfer.wifi.WifiAP;
import com.talletia.modp.flashtransfer.wifi.WifiAdmin;
import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.activity.HomePageActivity;
import com.telnolia.and.quametor.activity.ShareActivity;
import com.telnolia.and.quametor.page.ShareFileView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import stubs.HotspotRadio;
import stubs.SendEndpoints;
import stubs.StartApp;
import unnamed.HostSetting;
import unnamed.RunningConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The share tab from the app's start: the guest's file picker, the hotspot send, the receive search. */
@RunWith(RobolectricTestRunner.class)
public class ShareTabTest {

	private final List<ServiceController<IJettyService>> phones = new ArrayList<ServiceController<IJettyService>>();

	@Before
	public void freshSingletons() { // each test is a new process
		ReflectionHelpers.setStaticField(WifiAP.class, "wifiAP", null);
		ReflectionHelpers.setStaticField(WifiAdmin.class, "wifiAdmin", null);
	}

	@After
	public void tearDown() {
		for (ServiceController<IJettyService> phone : phones)
			phone.destroy();
		if (HomePageActivity.pendingList != null)
			HomePageActivity.pendingList.clear();
		if (HomePageActivity.installedApps != null)
			HomePageActivity.installedApps.clear();
	}

	/** A first run from the launcher to the home screen, whose default tab is the share screen. */
	public static ShareActivity toShareTab() throws Exception {
		return (ShareActivity) toHome().getLocalActivityManager().getCurrentActivity();
	}

	/** A first run from the launcher to the home screen; its share tab drawn once. */
	public static HomePageActivity toHome() throws Exception {
		Activity loading = StartApp.launch();
		StartApp.awaitDialogOrNext(loading, true);
		StartApp.helpPages(loading).setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		loading.findViewById(R.id.introduce_enter_button).performClick();
		StartApp.awaitDialogOrNext(loading, false).findViewById(android.R.id.button2).performClick();
		StartApp.awaitDialogOrNext(loading, false);
		HomePageActivity home = (HomePageActivity) StartApp.next(loading);
		Activity share = home.getLocalActivityManager().getCurrentActivity();
		// a phone draws the screen before any tap: the tab bar places its underline in its first draw
		if (share.findViewById(R.id.share_navigationbar) != null)
			share.findViewById(R.id.share_navigationbar).draw(new android.graphics.Canvas(
					android.graphics.Bitmap.createBitmap(480, 80, android.graphics.Bitmap.Config.ARGB_8888)));
		return home;
	}

	public static void settle(Callable<Boolean> condition) throws Exception {
		assertTrue(StartApp.settle(condition));
	}

	public static Callable<Boolean> shows(final Activity screen, final int id, final String text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				TextView view = (TextView) screen.findViewById(id);
				return view != null && view.getText().toString().startsWith(text);
			}
		};
	}

	/** An app the user installed, its APK a file of the given size. */
	private static File installApp(String pkg, String label, int size) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		File apk = new File(app.getFilesDir(), pkg + ".apk");
		FileOutputStream out = new FileOutputStream(apk);
		out.write(new byte[size]);
		out.close();
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionName = "1.0";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = apk.getAbsolutePath();
		shadowOf(app.getPackageManager()).installPackage(info);
		return apk;
	}

	static void back(Activity screen) {
		screen.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN,
				android.view.KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A second later (taps within a second count once). */
	private static void later() throws InterruptedException {
		Thread.sleep(1100); // the listener reads the wall clock
	}

	/** The grid row of the file, or -1. */
	private static int row(FileGridViewFragment grid, File file) {
		List<unnamed.FileEntry> list = FileGridViewFragment.getFileList(grid);
		for (int i = 0; i < list.size(); i++)
			if (file.getAbsolutePath().equals(list.get(i).path))
				return i;
		return -1;
	}

	public static int freePort() throws Exception {
		while (true) {
			try (ServerSocket one = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
					ServerSocket two = new ServerSocket(one.getLocalPort(), 1, InetAddress.getByName("127.0.0.2"))) {
				return one.getLocalPort();
			} catch (java.net.BindException e) {
				// taken on the second address
			}
		}
	}

	/** The other phone's transfer server, on the second loopback address. */
	public static ServiceController<IJettyService> startPhone(String address) {
		String host = System.getProperty(HostSetting.PROPERTY);
		System.setProperty(HostSetting.PROPERTY, address);
		ServiceController<IJettyService> phone = Robolectric.buildService(IJettyService.class).create().startCommand(0, 1);
		System.setProperty(HostSetting.PROPERTY, host);
		return phone;
	}

	private HotspotRadio radio;
	private File apk;

	/** From the start to the send screen: a guest picks an app on the share tab, then taps the cart badge. */
	private ShareActivity sendScreen() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		IJetty.setPort(freePort());
		radio = HotspotRadio.install(RuntimeEnvironment.getApplication()); // the phone's radio, from its start
		apk = installApp("com.example.game", "游戏", 2500000);
		final ShareActivity share = toShareTab();
		radio.on(share);
		Fragment pkgs = share.getSupportFragmentManager().findFragmentByTag("SharePkgsFragment");
		ShareFileView files = (ShareFileView) pkgs.getView();
		final FileGridViewFragment apps = (FileGridViewFragment) ShareFileView.getFragments(files).get(0);
		settle(new Callable<Boolean>() {
			public Boolean call() {
				return row(apps, apk) >= 0;
			}
		});

		// the badge with an empty cart refuses
		share.findViewById(R.id.sharefile_num_tv).performClick();
		assertEquals("请选择分享文件", ShadowToast.getTextOfLatestToast());

		GridView grid = (GridView) apps.getView().findViewById(R.id.basefragment_gridview);
		grid.getAdapter().getView(row(apps, apk), null, grid).findViewById(R.id.page_filelist_item_sel_cb).performClick();
		assertEquals("1", ((TextView) share.findViewById(R.id.sharefile_num_tv)).getText().toString());
		assertEquals(apk.getAbsolutePath(), HomePageActivity.pendingList.get(0).path);

		// the badge opens the send screen: hotspot, transfer server, host name
		share.findViewById(R.id.sharefile_num_tv).performClick();
		settle(shows(share, R.id.sharefiles_wifiname_tv, "主机名称:"));
		return share;
	}

	@Test
	public void guestPicksAnAppThenSendsItOverTheHotspotToAReceiver() throws Exception {
		final ShareActivity share = sendScreen();
		assertTrue(radio.isWifiApEnabled());
		assertTrue(radio.getWifiApConfiguration().SSID.endsWith("port" + IJetty.getPort() + "fsend"));
		assertEquals("1个应用,0个图片,0首歌曲,0个视频", ((TextView) share.findViewById(R.id.sharefiles_info_tv)).getText().toString());
		assertEquals("2.50MB", ((TextView) share.findViewById(R.id.sharefiles_size_tv)).getText().toString());
		assertEquals("等待接收人...", ((TextView) share.findViewById(R.id.sharefiles_wifistate_tv)).getText().toString());

		// a receiver joins: the counter rises and the app list is pushed to its server
		phones.add(startPhone("127.0.0.2"));
		final List<String> lists = new ArrayList<String>();
		share.getApplicationContext().registerReceiver(new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				lists.add(intent.getStringExtra("message"));
			}
		}, new IntentFilter("com.talletia.modp.flashtransfer.receiver.action.APP_INFO"));
		new HttpClient("127.0.0.1").postUserinfo(new Userinfo("receiver", "imei-2", "127.0.0.2", 3));
		settle(shows(share, R.id.sharefiles_wifisnum_tv, "1台手机已接入"));
		settle(new Callable<Boolean>() {
			public Boolean call() {
				return !lists.isEmpty();
			}
		});
		assertEquals(apk.getAbsolutePath(), ((com.talletia.modp.flashtransfer.model.Applicationinfo) TransferUtil
				.parseAppinfos(lists.get(0)).get(0)).getApppath());

		// leaving the send screen closes the hotspot
		back(share);
		assertTrue(!radio.isWifiApEnabled());
		assertTrue(share.getSupportFragmentManager().findFragmentByTag("ShareFilesFragment") == null);
		// on the list, back once warns, twice leaves
		back(share);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertTrue(!share.isFinishing());
		back(share);
		assertTrue(share.isFinishing());
	}

	@Test
	public void stationShareChecksTheNumberThenSendsTheDownloadLinkBySms() throws Exception {
		final ShareActivity share = sendScreen();
		share.findViewById(R.id.sharefiles_smsdl_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((android.widget.ImageView) share.findViewById(R.id.sharestation_qcode_iv)).getDrawable() != null);
		assertTrue(!radio.isWifiApEnabled()); // the send screen stopped: its hotspot closed

		EditText phone = (EditText) share.findViewById(R.id.sharestation_phone_edt);
		share.findViewById(R.id.sharestation_confirm_btn).performClick();
		assertEquals(share.getString(R.string.tips_input_phone), ShadowToast.getTextOfLatestToast());
		phone.setText("13912345678"); // a number, but not of the accepted prefixes
		share.findViewById(R.id.sharestation_confirm_btn).performClick(); // a double tap counts once
		assertEquals(share.getString(R.string.tips_input_phone), ShadowToast.getTextOfLatestToast());
		later();
		share.findViewById(R.id.sharestation_confirm_btn).performClick();
		assertEquals(share.getString(R.string.tips_phone_erro), ShadowToast.getTextOfLatestToast());
		assertTrue(SendEndpoints.inbox.get("13912345678") == null);

		phone.setText("18612345678");
		later();
		share.findViewById(R.id.sharestation_confirm_btn).performClick();
		settle(new Callable<Boolean>() {
			public Boolean call() {
				return share.getString(R.string.tips_send_sms_success).equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertEquals("download: http://valronor.cn/g", SendEndpoints.inbox.get("18612345678"));
		assertTrue(Integer.parseInt(RunningConfig.getInstance().getAssid()) > 7000);
		assertTrue(share.getSupportFragmentManager().findFragmentByTag("StationShareFragment") == null);
		// the share screen's broadcast returns to the share list
		share.sendBroadcast(new Intent("com.telnolia.and.quametor.ShareActivityBrocast"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(share.getSupportFragmentManager().findFragmentByTag("ShareFilesFragment") == null);
		assertTrue(share.getSupportFragmentManager().findFragmentByTag("SharePkgsFragment").isVisible());
	}

	/** From the start to the receive screen, joined to the hotspot of a sender it found; the companion's offer answered with the button. */
	private ShareActivity receiveScreen(int companionButton) throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		IJetty.setPort(freePort());
		radio = HotspotRadio.install(RuntimeEnvironment.getApplication());
		final ShareActivity share = toShareTab();
		radio.on(share);
		// the sender's phone (127.0.0.2) with its hotspot on the air; the join's DHCP gives this phone 127.0.0.1
		phones.add(startPhone("127.0.0.2"));
		List<ScanResult> air = new ArrayList<ScanResult>();
		for (String ssid : new String[] { "home", "senderport" + IJetty.getPort() + "fsend" }) {
			ScanResult r = new ScanResult();
			r.SSID = ssid;
			air.add(r);
		}
		shadowOf(radio).setScanResults(air);
		DhcpInfo dhcp = new DhcpInfo();
		dhcp.ipAddress = 0x0100007F;
		dhcp.serverAddress = 0x0200007F;
		shadowOf(radio).setDhcpInfo(dhcp);
		for (Context c : new Context[] { share, share.getApplicationContext() })
			shadowOf((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
					ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

		// the receive tab searches, after its offer of the companion app
		share.findViewById(R.id.share_accept_tv).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowDialog.getLatestDialog().findViewById(companionButton).performClick();
		final ListView senders = (ListView) share.findViewById(R.id.phone_listView);
		settle(new Callable<Boolean>() {
			public Boolean call() {
				return senders.getAdapter().getCount() == 1;
			}
		});
		assertEquals("sender", ((Userinfo) senders.getAdapter().getItem(0)).getName());

		// tapping the sender joins its hotspot and registers with its server
		senders.performItemClick(senders.getAdapter().getView(0, null, senders), 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("\"senderport" + IJetty.getPort() + "fsend\"", radio.getConfiguredNetworks().get(0).SSID);
		settle(shows(share, R.id.appcenter_listnull_tv, "连接成功!"));
		ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
		return share;
	}

	@Test
	public void receiverFindsTheSenderJoinsItsHotspotAndReceivesTheFile() throws Exception {
		final ShareActivity share = receiveScreen(android.R.id.button2); // the companion declined
		// the sender pushes its list; the file comes down and the guest's summary shows
		File file = installApp("com.example.sent", "sent", 4000);
		Userinfo sender = new Userinfo("sender", "imei-1", "127.0.0.2", 1);
		assertTrue(new HttpClient("127.0.0.1").postAppinfos(sender, java.util.Arrays.asList(new com.talletia.modp.flashtransfer.model.Applicationinfo(
				file.getAbsolutePath(), "sent", "com.example.sent", file.length(), "1.0"))));
		settle(new Callable<Boolean>() {
			public Boolean call() {
				Dialog d = ShadowDialog.getLatestDialog();
				return d != null && d.isShowing() && String.valueOf(shadowOf((android.app.AlertDialog) d).getMessage()).contains("传输了1个文件");
			}
		});
		ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
		// leaving while receiving asks first; confirming returns to the share list
		back(share);
		android.app.AlertDialog exit = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("是否退出接收?", String.valueOf(shadowOf(exit).getMessage()));
		exit.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(share.getSupportFragmentManager().findFragmentByTag("ReceiveAppFragment") == null);
		assertTrue(!share.getSharedPreferences("runcache", 0).getBoolean("isActiveStep", true));
		settle(new Callable<Boolean>() { // the sender told, then Wi-Fi turned off
			public Boolean call() {
				return !radio.isWifiEnabled();
			}
		});
		assertEquals(4000, new File(com.talletia.modp.flashtransfer.util.FileUtil.getAppStoragePath(), "sent.apk").length());
	}

	@Test
	public void anInterruptedReceiveResumesAtItsInstallStepThenOneKeyInstalls() throws Exception {
		ShareActivity first = receiveScreen(android.R.id.button1); // the companion's offer accepted: its package to the installer
		Intent companion = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", companion.getType());
		assertEquals(new File(android.os.Environment.getExternalStorageDirectory(), "QUAMETOR/system.apk").getPath(), companion.getData().getPath());

		// a logged-in sender pushes a package this phone lacks; it comes down and the install step is offered
		File sent = new File(first.getFilesDir(), "game.apk");
		java.nio.file.Files.write(sent.toPath(), new byte[4000]);
		Userinfo sender = new Userinfo("sender", "imei-1", "127.0.0.2", 1);
		sender.setClientType("loged");
		assertTrue(new HttpClient("127.0.0.1").postAppinfos(sender, java.util.Arrays.asList(new com.talletia.modp.flashtransfer.model.Applicationinfo(
				sent.getPath(), "Game", "com.example.game", sent.length(), "1.0"))));
		final android.view.View install = first.findViewById(R.id.install_onkey);
		settle(new Callable<Boolean>() {
			public Boolean call() {
				return install.isEnabled();
			}
		});
		final File received = new File(com.talletia.modp.flashtransfer.util.FileUtil.getAppStoragePath(), "Game.apk");
		assertEquals(4000, received.length());

		// the app stops there; started again, the share tab comes back at the install step
		Activity loading = StartApp.launch();
		StartApp.awaitDialogOrNext(loading, false).findViewById(android.R.id.button2).performClick(); // the companion, again
		StartApp.awaitDialogOrNext(loading, false);
		final ShareActivity share = (ShareActivity) ((HomePageActivity) StartApp.next(loading)).getLocalActivityManager().getCurrentActivity();
		assertTrue(share.getSupportFragmentManager().findFragmentByTag("ReceiveAppFragment").isVisible());
		ListView rows = (ListView) share.findViewById(R.id.appcenter_main_lv);
		assertEquals(1, rows.getAdapter().getCount());
		assertTrue(share.findViewById(R.id.install_onkey).isEnabled());
		assertTrue(!share.findViewById(R.id.open_app).isEnabled());
		settle(new Callable<Boolean>() { // its transfer server is started again
			public Boolean call() {
				try {
					return new java.net.URL("http://127.0.0.1:" + IJetty.getPort() + "/valronor/helloworld").openStream() != null;
				} catch (java.io.IOException e) {
					return false;
				}
			}
		});

		// one-key install hands the downloaded APK to the system installer
		share.findViewById(R.id.install_onkey).performClick();
		Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		assertEquals(received.getPath(), installer.getData().getPath());
	}
}
