package com.talletia.modp.flashtransfer.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;

import com.talletia.modp.flashtransfer.ijetty.IJetty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import stubs.HotspotRadio;

/** The sender's hotspot and the receiver's scan and join, on the stand-in radio and Robolectric's Wi-Fi shadows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WifiHotspotTest {

	private Application app;
	private HotspotRadio radio;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		radio = HotspotRadio.install(app);
		// each test is a new process: the singletons start afresh
		ReflectionHelpers.setStaticField(WifiAP.class, "wifiAP", null);
		ReflectionHelpers.setStaticField(WifiAdmin.class, "wifiAdmin", null);
		IJetty.setPort(8479);
	}

	private void scanResults(String... ssids) {
		List<ScanResult> results = new ArrayList<>();
		for (String ssid : ssids) {
			ScanResult r = new ScanResult();
			r.SSID = ssid;
			results.add(r);
		}
		shadowOf(radio).setScanResults(results);
	}

	@Test
	public void senderOpensTheHotspotAndReceiverFindsAndJoinsIt() {
		WifiAP ap = WifiAP.getInstance(app);
		IJetty.setPort(8480);
		assertTrue(ap.openWifiAp("phone"));
		assertTrue(ap.isApEnabled());
		assertEquals("phoneport8480fsend", radio.getWifiApConfiguration().SSID);
		assertEquals("flashtransfer", radio.getWifiApConfiguration().preSharedKey);

		IJetty.setPort(8479);
		WifiAdmin admin = WifiAdmin.getInstance(app);
		admin.openWifi();
		assertFalse(ap.isApEnabled());
		assertTrue(admin.isWifiEnabled());
		scanResults("home", "phoneport8480fsend");
		assertEquals(Arrays.asList("phone"), admin.scanAp());

		admin.connectWifiAP("phone");
		WifiConfiguration joined = radio.getConfiguredNetworks().get(0);
		assertEquals("\"phoneport8480fsend\"", joined.SSID);
		assertEquals("\"flashtransfer\"", joined.preSharedKey);
		assertTrue(shadowOf(radio).isNetworkEnabled(joined.networkId));
		assertEquals(8480, IJetty.getPort());

		DhcpInfo dhcp = new DhcpInfo();
		dhcp.ipAddress = 0x0200007F;
		dhcp.serverAddress = 0x0100007F;
		shadowOf(radio).setDhcpInfo(dhcp);
		assertEquals("127.0.0.1", admin.getServerAddress());
		assertEquals("127.0.0.2", admin.getLocalIpAddress());
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals(WifiAdmin.WIFI_CONNECTED, admin.isWifiContected(app));
	}

	@Test
	public void hotspotNameRules() {
		WifiAP ap = WifiAP.getInstance(app);
		assertFalse(ap.openWifiAp(" "));
		assertFalse(ap.isApEnabled());
		// 18 characters or more are cut to 16
		assertTrue(ap.openWifiAp("abcdefghijklmnopqr"));
		assertEquals("abcdefghijklmnopport8479fsend", radio.getWifiApConfiguration().SSID);
		ap.closeWifiAp();
		assertFalse(ap.isApEnabled());
	}

	@Test
	public void scanKeepsOnlySendersWithAValidPortAndJoinKeepsThePortOfOneWithout() {
		WifiAdmin admin = WifiAdmin.getInstance(app);
		scanResults("plain", "aport99999fsend", "bfsendport80", "cportxfsend", "dport0fsend", "efsend");
		assertEquals(Arrays.asList("e"), admin.scanAp());

		admin.connectWifiAP("e");
		assertEquals("\"efsend\"", radio.getConfiguredNetworks().get(0).SSID);
		assertEquals(8479, IJetty.getPort());

		// no radio answer at all
		shadowOf(radio).setScanResults(null);
		assertEquals(null, admin.scanAp());
	}

	@Test
	public void aSenderWhoseNameHoldsTheMarkerIsJoinedByItsWholeSsid() {
		WifiAdmin admin = WifiAdmin.getInstance(app);
		scanResults("myportalport9000fsend", "phoneportfsend");
		assertEquals(Arrays.asList("myportal", "phoneport"), admin.scanAp());

		admin.connectWifiAP("myportal");
		assertEquals("\"myportalport9000fsend\"", radio.getConfiguredNetworks().get(0).SSID);
	}
}
