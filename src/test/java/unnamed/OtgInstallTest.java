package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.activity.HomePageActivity;
import com.telnolia.and.quametor.activity.ServiceActivity;
import com.telnolia.and.quametor.activity.ShareActivity;
import com.telnolia.and.quametor.entity.AppSendInfoEntity;
import com.telnolia.and.quametor.fragment.ShareTabTest;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.AdbPhone;
import stubs.SendEndpoints;
import stubs.StartApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** OTG install (issue 14): the cart's apps go onto a second phone on the cable, after the number's SMS check. */
@RunWith(RobolectricTestRunner.class)
public class OtgInstallTest {

	private AdbPhone phone;

	@After
	public void unplug() throws Exception {
		HomePageActivity.installedApps.clear();
		if (phone != null)
			phone.close();
	}

	/** A downloaded app of the cart: its APK where the download put it. */
	private static AppSendInfoEntity cartApp(String version, String pkg, String name) throws Exception {
		File apk = new File(Environment.getExternalStorageDirectory(), "QUAMETOR/DOWNLOAD/" + version + ".apk");
		apk.getParentFile().mkdirs();
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
		zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
		zip.write(("<manifest package=\"" + pkg + "\"/>").getBytes(StandardCharsets.UTF_8));
		zip.close();
		AppSendInfoEntity app = new AppSendInfoEntity();
		app.appVersion = version;
		app.appId = "a" + version;
		app.appRsrc = "1";
		app.appName = name;
		app.cagid = "1";
		app.cagnm = "games";
		app.mWifiAppInfo = new com.talletia.modp.flashtransfer.model.Applicationinfo(apk.getPath(), name, pkg, apk.length(), "1.0");
		return app;
	}

	@Test
	public void verifiedNumberThenTheCartIsInstalledOntoThePhoneOnTheCable() throws Exception {
		phone = new AdbPhone("STANDIN02", "Phone Two");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_USB_HOST, true);
		final ShareActivity share = ShareTabTest.toShareTab(); // its start finds the device on the cable
		ShareTabTest.settle(new Callable<Boolean>() {
			public Boolean call() {
				return ShareActivity.getTaskFrom(share) != null;
			}
		});
		HomePageActivity.installedApps.add(cartApp("77", "com.example.game", "Game"));

		// the cart's OTG send opens the install screen
		Activity service = Robolectric.buildActivity(ServiceActivity.class, new Intent(share, ServiceActivity.class)
				.putExtra(ServiceActivity.EXTRA_SERVICE_KEY, ServiceActivity.MODE_TRANSFER_VIEW)).setup().get();
		EditText number = (EditText) service.findViewById(R.id.otgvalidate_phone_edt);
		number.setText("1861234");
		service.findViewById(R.id.otgvalidate_getphonecode_btn).performClick();
		assertEquals(service.getString(R.string.tips_phone_erro), ShadowToast.getTextOfLatestToast());
		number.setText("18612345679");
		service.findViewById(R.id.otgvalidate_getphonecode_btn).performClick();
		ShareTabTest.settle(new Callable<Boolean>() {
			public Boolean call() {
				return SendEndpoints.inbox.get("18612345679") != null;
			}
		});
		EditText code = (EditText) service.findViewById(R.id.otgvalidate_code_edt);
		code.setText("000000");
		service.findViewById(R.id.otgvalidatesms_next_btn).performClick();
		assertEquals(service.getString(R.string.tips_sms_erro), ShadowToast.getTextOfLatestToast());
		code.setText(SendEndpoints.inbox.get("18612345679"));
		service.findViewById(R.id.otgvalidatesms_next_btn).performClick();

		StartApp.settle(ShareTabTest.shows(service, R.id.otg_top_tips_tv, "传输完成，可以结束服务"));
		assertEquals("从机型号:Phone Two", ((TextView) service.findViewById(R.id.otg_mobile_typt_tv)).getText().toString());
		assertTrue(((TextView) service.findViewById(R.id.pageview_otg_appinfo_tv)).getText().toString().contains("安装完成"));
		assertTrue(phone.packages.containsKey("com.example.game"));
	}
}
