package com.telnolia.and.quametor.page;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import com.talletia.modp.flashtransfer.http.HttpClient;
import com.talletia.modp.flashtransfer.ijetty.IJetty;
import com.talletia.modp.flashtransfer.model.Applicationinfo;
import com.talletia.modp.flashtransfer.model.Userinfo;
import com.talletia.modp.flashtransfer.service.IJettyService;
import com.talletia.modp.flashtransfer.util.TransferUtil;
import com.talletia.modp.flashtransfer.wifi.WifiAP;
import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.activity.HomePageActivity;
import com.telnolia.and.quametor.activity.ServiceActivity;
import com.telnolia.and.quametor.activity.ShareActivity;
import com.telnolia.and.quametor.entity.AppSendInfoEntity;
import com.telnolia.and.quametor.fragment.ShareTabTest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.AppServer;
import stubs.HotspotRadio;
import unnamed.RunningConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The operator's Wi-Fi send (issue 14): the cart goes out over the hotspot to a phone that connects. */
@RunWith(RobolectricTestRunner.class)
public class WifiServiceTest {

	private ServiceController<IJettyService> receiver;

	@After
	public void tearDown() {
		if (receiver != null)
			receiver.destroy();
		HomePageActivity.installedApps.clear();
		AppServer.start();
	}

	@Test
	public void nextChecksTheNetworkOpensTheHotspotAndPushesTheCartToAPhoneThatConnects() throws Exception {
		ReflectionHelpers.setStaticField(WifiAP.class, "wifiAP", null);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		IJetty.setPort(ShareTabTest.freePort());
		HotspotRadio radio = HotspotRadio.install(RuntimeEnvironment.getApplication());
		ShareActivity share = ShareTabTest.toShareTab();
		File apk = new File(share.getFilesDir(), "cart.apk");
		java.nio.file.Files.write(apk.toPath(), new byte[5000]);
		AppSendInfoEntity app = new AppSendInfoEntity();
		app.appId = "a9";
		app.appVersion = "9";
		app.appRsrc = "1";
		app.appName = "Cart app";
		app.mWifiAppInfo = new Applicationinfo(apk.getPath(), "Cart app", "com.example.cart", apk.length(), "1.0");
		HomePageActivity.installedApps.add(app);

		// the cart's Wi-Fi send opens the service screen on its prepare page
		final Activity service = Robolectric.buildActivity(ServiceActivity.class, new Intent(share, ServiceActivity.class)
				.putExtra(ServiceActivity.EXTRA_SERVICE_KEY, ServiceActivity.MODE_WIFI_SERVICE)).setup().get();
		radio.on(service);
		assertTrue(((android.widget.ImageView) service.findViewById(R.id.smsinstall_iv)).getDrawable() != null);

		// no network: refused
		AppServer.stop();
		service.findViewById(R.id.prepare_next_layout).performClick();
		assertEquals(service.getString(R.string.tips_wifi_vaconnect), ShadowToast.getTextOfLatestToast());
		AppServer.start();

		service.findViewById(R.id.prepare_next_layout).performClick();
		assertEquals("正在验证,请稍等", ShadowToast.getTextOfLatestToast());
		ShareTabTest.settle(new Callable<Boolean>() {
			public Boolean call() {
				return service.findViewById(R.id.connect_apname_tv) != null && service.findViewById(R.id.connect_apname_tv).isShown();
			}
		});
		ShareTabTest.settle(ShareTabTest.shows(service, R.id.connect_tips_tv, service.getString(R.string.creat_wifi_success)));
		assertTrue(radio.isWifiApEnabled());
		assertTrue(radio.getWifiApConfiguration().SSID.endsWith("port" + IJetty.getPort() + "fsend"));

		// a phone connects: it is recorded, the stop page shows, the cart goes to its server
		receiver = ShareTabTest.startPhone("127.0.0.2");
		final List<String> lists = new ArrayList<String>();
		service.getApplicationContext().registerReceiver(new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				lists.add(intent.getStringExtra("message"));
			}
		}, new IntentFilter("com.talletia.modp.flashtransfer.receiver.action.APP_INFO"));
		final Userinfo phone = new Userinfo("Brand-Model", "imei-000000001", "127.0.0.2", 3);
		phone.setPhoneNum("18612340000");
		new HttpClient("127.0.0.1").postUserinfo(phone);
		ShareTabTest.settle(new Callable<Boolean>() {
			public Boolean call() {
				return service.findViewById(R.id.pageview_wifi_appinfo_tv) != null && !lists.isEmpty();
			}
		});
		assertEquals("18612340000", RunningConfig.getInstance().getImob());
		assertEquals(apk.getPath(), ((Applicationinfo) TransferUtil.parseAppinfos(lists.get(0)).get(0)).getApppath());
		assertEquals("13", HomePageActivity.installedApps.get(0).instype);
	}
}
