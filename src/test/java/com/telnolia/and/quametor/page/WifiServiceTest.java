package com.telnolia.and.quametor.page;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.EditText;
import android.widget.TextView;

import com.talletia.modp.flashtransfer.http.HttpClient;
import com.talletia.modp.flashtransfer.ijetty.IJetty;
import com.talletia.modp.flashtransfer.model.Applicationinfo;
import com.talletia.modp.flashtransfer.model.Userinfo;
import com.talletia.modp.flashtransfer.service.IJettyService;
import com.talletia.modp.flashtransfer.util.TransferUtil;
import com.talletia.modp.flashtransfer.wifi.WifiAP;
import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.activity.FeaturedTasksTest;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.AppServer;
import stubs.HomeEndpoints;
import stubs.HotspotRadio;
import stubs.SendEndpoints;
import stubs.StartApp;
import unnamed.RunningConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The operator's Wi-Fi send: the cart goes out over the hotspot to a phone that connects. */
@RunWith(RobolectricTestRunner.class)
public class WifiServiceTest {

	private ServiceController<IJettyService> receiver;

	@After
	public void tearDown() {
		if (receiver != null)
			receiver.destroy();
		HomePageActivity.installedApps.clear();
		AppServer.start();
		HomeEndpoints.probability = 10;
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
		ShareTabTest.settle(new Callable<Boolean>() { // the network is probed off the UI thread
			public Boolean call() {
				return ShadowToast.showedToast(service.getString(R.string.tips_wifi_vaconnect));
			}
		});
		AppServer.start();

		service.findViewById(R.id.prepare_next_layout).performClick();
		ShareTabTest.settle(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.showedToast("正在验证,请稍等");
			}
		});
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

	@Test
	public void aPhoneThatLeavesWithoutItsNumberIsCheckedWithTheCodeTextedToIt() throws Exception {
		HomeEndpoints.probability = 0; // the server's share of random checks: none, so the number is checked after its code is texted
		ReflectionHelpers.setStaticField(WifiAP.class, "wifiAP", null);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		IJetty.setPort(ShareTabTest.freePort());
		HotspotRadio radio = HotspotRadio.install(RuntimeEnvironment.getApplication());
		final HomePageActivity home = FeaturedTasksTest.loggedIn("wifi1");
		ShareTabTest.settle(new Callable<Boolean>() { // the home screen has loaded that share
			public Boolean call() {
				return "0".equals(HomePageActivity.getWorkId(home));
			}
		});
		// a package group to the cart; the cart's Wi-Fi send opens the service screen, whose next opens the hotspot
		Activity share = FeaturedTasksTest.tab(home, R.id.main_fenxiang_btn);
		ShareTabTest.settle(ShareTabTest.shows(share, R.id.nessesarypkg_tv_title, "c1"));
		share.findViewById(R.id.page_recommend_instal_btn).performClick();
		share.findViewById(R.id.shopping_btn).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		share.findViewById(R.id.page_shoppingcart_wifisend_btn).performClick();
		final Activity service = StartApp.next(share);
		radio.on(service);
		service.findViewById(R.id.prepare_next_layout).performClick();
		ShareTabTest.settle(ShareTabTest.shows(service, R.id.connect_tips_tv, service.getString(R.string.creat_wifi_success)));

		// a phone with a SIM but no number joins, then leaves: the screen asks for its number, checked by SMS
		receiver = ShareTabTest.startPhone("127.0.0.2");
		Userinfo phone = new Userinfo("Brand-Model", "imei-000000002", "127.0.0.2", 3);
		phone.setImsi("460010000000002");
		phone.setPhoneNum("");
		new HttpClient("127.0.0.1").postUserinfo(phone);
		ShareTabTest.settle(new Callable<Boolean>() {
			public Boolean call() {
				return service.findViewById(R.id.pageview_wifi_appinfo_tv) != null;
			}
		});
		new HttpClient("127.0.0.1").postUserinfoOffline(phone);
		ShareTabTest.settle(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.vdf_checkcode_et) != null;
			}
		});
		Dialog check = ShadowDialog.getLatestDialog();
		((EditText) check.findViewById(R.id.vdf_phoneNum_et)).setText("18612345679");
		final String session = RunningConfig.getInstance().getAssid();
		check.findViewById(R.id.validate_getphonecode_btn).performClick(); // the code texted, then the number checked
		ShareTabTest.settle(new Callable<Boolean>() {
			public Boolean call() {
				return !session.equals(RunningConfig.getInstance().getAssid());
			}
		});
		assertEquals(service.getString(R.string.tips_send_sms_success), ShadowToast.getTextOfLatestToast());

		for (String code : new String[] { "000000", SendEndpoints.inbox.get("18612345679") }) { // a wrong code, then the texted one
			((EditText) check.findViewById(R.id.vdf_checkcode_et)).setText(code);
			check.findViewById(R.id.validate_verifycheckcode_btn).performClick();
			final String answer = service.getString(code.equals("000000") ? R.string.tips_sms_erro : R.string.tips_code_success);
			ShareTabTest.settle(new Callable<Boolean>() {
				public Boolean call() {
					return answer.equals(ShadowToast.getTextOfLatestToast());
				}
			});
		}
		AppServer.stop(); // no network: the check says so
		check.findViewById(R.id.validate_verifycheckcode_btn).performClick();
		ShareTabTest.settle(new Callable<Boolean>() {
			public Boolean call() {
				return service.getString(R.string.tips_network_null).equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertEquals("18612345679", RunningConfig.getInstance().getImob());
	}
}
