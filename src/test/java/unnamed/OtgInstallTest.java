package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.activity.FeaturedTasksTest;
import com.telnolia.and.quametor.activity.HomePageActivity;
import com.telnolia.and.quametor.activity.ServiceActivity;
import com.telnolia.and.quametor.activity.ShareActivity;
import com.telnolia.and.quametor.fragment.ShareTabTest;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.AdbPhone;
import stubs.SendEndpoints;
import stubs.StartApp;
import stubs.StoreEndpoints;
import stubs.UpdateFiles;
import stubs.WorkloadEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * OTG install: the cart's OTG send fetches the store app on its first use, installs and starts it on
 * the second phone on the cable, then the install screen puts the cart's apps onto that phone after the number's SMS check.
 */
@RunWith(RobolectricTestRunner.class)
public class OtgInstallTest {

	private static int accounts;
	private AdbPhone phone;

	@After
	public void unplug() throws Exception {
		HomePageActivity.installedApps.clear();
		if (phone != null)
			phone.close();
	}

	/** The store app's package on the stand-in file host, where the first OTG send fetches it. */
	private static byte[] publishStoreApp() throws Exception {
		byte[] apk = StoreEndpoints.manifest("com.telnolia.and.quametor");
		UpdateFiles.put("valronor.apk", apk);
		return apk;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The showing dialog whose message holds the text, once it shows. */
	private static AlertDialog dialog(final String message) throws Exception {
		final AlertDialog[] found = new AlertDialog[1];
		ShareTabTest.settle(new Callable<Boolean>() {
			public Boolean call() {
				for (Dialog d : ShadowDialog.getShownDialogs())
					if (d instanceof AlertDialog && d.isShowing() && String.valueOf(shadowOf((AlertDialog) d).getMessage()).contains(message))
						found[0] = (AlertDialog) d;
				return found[0] != null;
			}
		});
		return found[0];
	}

	/** The list's row whose view holds the text. */
	private static View row(ListView list, int nameId, String text) {
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			TextView name = (TextView) row.findViewById(nameId);
			if (name != null && text.equals(name.getText().toString()))
				return row;
		}
		return null;
	}

	/**
	 * Logged in as a new user, on the share tab: the store's first two apps shared from its more-apps list, the cart
	 * opened and its offer to download them taken, then the cart's OTG send on its first use: "下载" fetches the store app.
	 */
	private static ShareActivity otgSendFromTheCart() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_USB_HOST, true);
		HomePageActivity home = FeaturedTasksTest.loggedIn("otg" + (accounts++));
		final ShareActivity share = (ShareActivity) FeaturedTasksTest.tab(home, R.id.main_fenxiang_btn);
		final ListView packages = (ListView) share.findViewById(R.id.page_topapp_gridview);
		final View[] more = new View[1];
		ShareTabTest.settle(new Callable<Boolean>() {
			public Boolean call() {
				return ShareActivity.getDeviceBridgeFrom(share) != null && (more[0] = row(packages, R.id.page_top_item_name_tv, "更多应用")) != null;
			}
		});
		more[0].performClick();
		idle();
		Fragment list = share.getSupportFragmentManager().findFragmentByTag("SharePkgsFragment").getChildFragmentManager()
				.findFragmentByTag("SharePkgInfoFragment");
		final ListView apps = (ListView) list.getView().findViewById(R.id.basefragment_listview);
		ShareTabTest.settle(new Callable<Boolean>() {
			public Boolean call() {
				return row(apps, R.id.page_applist_title_tv, "地图导航") != null;
			}
		});
		row(apps, R.id.page_applist_title_tv, "微信").findViewById(R.id.page_applist_share_btn).performClick();
		row(apps, R.id.page_applist_title_tv, "地图导航").findViewById(R.id.page_applist_share_btn).performClick();
		assertEquals(2, HomePageActivity.installedApps.size());

		share.findViewById(R.id.shopping_btn).performClick();
		idle();
		dialog("等2个应用首次分享需先下载到本机").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShareTabTest.settle(new Callable<Boolean>() {
			public Boolean call() {
				return AppDao.hasDownloadedVersion(1101) && AppDao.hasDownloadedVersion(1102);
			}
		});
		share.findViewById(R.id.page_shoppingcart_otgsend_btn).performClick();
		dialog("首次服务需下载沃商店应用").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return share;
	}

	@Test
	public void firstOtgSendFetchesTheStoreAppStartsItOnThePhoneThenInstallsTheCart() throws Exception {
		byte[] storeApp = publishStoreApp();
		phone = new AdbPhone("STANDIN02", "Phone Two");
		final ShareActivity share = otgSendFromTheCart();

		// the store app comes down, goes onto the phone and is started there in OTG mode; the install screen opens
		ShareTabTest.settle(new Callable<Boolean>() {
			public Boolean call() {
				android.content.Intent started = shadowOf(share).peekNextStartedActivity();
				return started != null && ServiceActivity.class.getName().equals(started.getComponent().getClassName());
			}
		});
		assertTrue(Arrays.equals(storeApp, java.nio.file.Files.readAllBytes(new File(android.os.Environment.getExternalStorageDirectory(),
				"QUAMETOR/guard.apk").toPath())));
		assertTrue(phone.packages.containsKey("com.telnolia.and.quametor"));
		assertEquals(Arrays.asList("com.telnolia.and.quametor/com.telnolia.and.quametor.activity.LoadingActivity --ez otgmode true"),
				phone.started);
		Activity service = StartApp.next(share);

		// the number's SMS check: a wrong number and a wrong code are refused
		EditText number = (EditText) service.findViewById(R.id.otgvalidate_phone_edt);
		number.setText("1861234");
		service.findViewById(R.id.otgvalidate_getphonecode_btn).performClick();
		assertEquals(service.getString(R.string.tips_phone_erro), ShadowToast.getTextOfLatestToast());
		number.setText("18612345679");
		service.findViewById(R.id.otgvalidate_getphonecode_btn).performClick();
		final String sent = service.getString(R.string.tips_send_sms_success);
		ShareTabTest.settle(new Callable<Boolean>() { // once the screen has the server's reply, not only the server the request
			public Boolean call() {
				return sent.equals(ShadowToast.getTextOfLatestToast());
			}
		});
		EditText code = (EditText) service.findViewById(R.id.otgvalidate_code_edt);
		code.setText("000000");
		service.findViewById(R.id.otgvalidatesms_next_btn).performClick();
		assertEquals(service.getString(R.string.tips_sms_erro), ShadowToast.getTextOfLatestToast());
		code.setText(SendEndpoints.inbox.get("18612345679"));
		service.findViewById(R.id.otgvalidatesms_next_btn).performClick();

		ShareTabTest.settle(ShareTabTest.shows(service, R.id.otg_top_tips_tv, "传输完成，可以结束服务"));
		assertEquals("从机型号:Phone Two", ((TextView) service.findViewById(R.id.otg_mobile_typt_tv)).getText().toString());
		String results = ((TextView) service.findViewById(R.id.pageview_otg_appinfo_tv)).getText().toString();
		assertTrue(results, results.contains("[安装成功] 微信") && results.contains("[安装成功] 地图导航") && results.contains("安装完成"));
		assertTrue(phone.packages.containsKey("com.example.chat") && phone.packages.containsKey("com.example.maps"));
		ShareTabTest.settle(new Callable<Boolean>() {
			public Boolean call() {
				return WorkloadEndpoints.RECEIVED.containsAll(Arrays.asList("微信", "地图导航"));
			}
		});
	}

	@Test
	public void otgSendWithNoPhoneOnTheCableShowsTheOtgHelp() throws Exception {
		publishStoreApp();
		final ShareActivity share = otgSendFromTheCart();
		final File opStatus = new File(share.getFilesDir(), "opstatus.txt");
		ShareTabTest.settle(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return opStatus.exists() && new String(java.nio.file.Files.readAllBytes(opStatus.toPath()), StandardCharsets.UTF_8)
						.contains("otgerror=未检测到设备");
			}
		});
		Dialog help = ShadowDialog.getLatestDialog();
		assertTrue(help.isShowing());
		assertEquals("http://3g.valronor.cn/client/OTG.html",
				((TextView) help.findViewById(R.id.dialog_otgerro_infoweb_tv)).getText().toString());
		assertTrue(shadowOf(share).peekNextStartedActivity() == null);
	}
}
