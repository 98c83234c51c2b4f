package com.telnolia.and.quametor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.fragment.ShareTabTest;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.ActivationUploads;
import stubs.AdbPhone;
import unnamed.AdbTransport;
import unnamed.ApiUrls;
import unnamed.UsbAdbDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** OTG receive: the phone on the cable, its app started in OTG mode, lists what the host installs. */
@RunWith(RobolectricTestRunner.class)
public class OtgReceiveTest {

	private AdbPhone cable;

	@After
	public void unplug() throws Exception {
		if (cable != null)
			cable.close();
	}

	@Test
	public void targetInOtgModeListsTheHostsAppThenStopShowsTheSummary() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("runcache", 0).edit().putBoolean("otgstate", true).commit();
		PackageInfo game = new PackageInfo();
		game.packageName = "com.example.game";
		game.applicationInfo = new ApplicationInfo();
		game.applicationInfo.packageName = game.packageName;
		java.io.File apk = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "game.apk");
		java.nio.file.Files.write(apk.toPath(), new byte[3 * 1024 * 1024]);
		game.applicationInfo.sourceDir = game.applicationInfo.publicSourceDir = apk.getPath();
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game); // the host installed it
		ComponentName main = new ComponentName(game.packageName, "com.example.game.Main");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, launcher);
		final HomePageActivity home = ShareTabTest.toHome();
		final OtgReceiveActivity otg = (OtgReceiveActivity) home.getLocalActivityManager().getCurrentActivity();
		assertEquals("等待主机安装应用...", ((TextView) otg.findViewById(R.id.appcenter_listnull_tv)).getText().toString());

		// the host hands the app's record to this phone's daemon through the cable (its ADB on loopback)
		cable = new AdbPhone("STANDIN03", "Phone Three");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_USB_HOST, true);
		UsbAdbDevice.initUsb(RuntimeEnvironment.getApplication());
		UsbAdbDevice host = new UsbAdbDevice();
		AdbTransport device = host.getDevice();
		assertTrue(host.saveApplicationInfo(device, "{\"package\":\"com.example.game\",\"path\":\"" + ApiUrls.userUrl + "\",\"header\":{\"auid\":\"5001\"},"
				+ "\"value\":{\"appname\":\"Game\",\"spread\":\"\",\"spreadr\":\"\"}}"));
		host.disconnect(device);
		final ListView list = (ListView) otg.findViewById(R.id.appcenter_main_lv);
		ShareTabTest.settle(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 1;
			}
		});
		assertEquals("5001", otg.getSharedPreferences("loginmsg", 0).getString("salesid", ""));

		// opening with nothing selected is refused
		otg.findViewById(R.id.open_app).performClick();
		assertEquals("您还没有选择任何应用", ShadowToast.getTextOfLatestToast());

		// select the row and open it: the game starts and its opening is reported to the app server
		list.getAdapter().getView(0, null, list).findViewById(R.id.btn_install).performClick();
		assertEquals("1", ((TextView) otg.findViewById(R.id.selected_app_num)).getText().toString());
		otg.findViewById(R.id.open_app).performClick();
		ShareTabTest.settle(new Callable<Boolean>() {
			public Boolean call() {
				return !otg.findViewById(R.id.open_app).isEnabled(); // every installed app opened
			}
		});
		Intent started, launched = null;
		while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
			launched = started;
		assertEquals(main, launched.getComponent());
		assertEquals("[uploadActivatedRecord.jsp?auid=5001&appname=Game&spread=&spreadr=&result=0&specialtool=0&icode=0]",
				ActivationUploads.RECEIVED.toString());

		// stop: the summary, then the share tab comes back
		otg.findViewById(R.id.stop_trans).performClick();
		AlertDialog summary = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(String.valueOf(shadowOf(summary).getMessage()).contains("节约了3.00MB流量\n2.安装了1个精品应用"));
		summary.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShareTabTest.settle(new Callable<Boolean>() {
			public Boolean call() {
				return home.getLocalActivityManager().getCurrentActivity() instanceof ShareActivity;
			}
		});
		assertTrue(!otg.getSharedPreferences("runcache", 0).getBoolean("otgstate", true));
		// and the traffic the opened game used is reported (none measurable here: -1)
		ShareTabTest.settle(new Callable<Boolean>() {
			public Boolean call() {
				return ActivationUploads.RECEIVED.size() == 2;
			}
		});
		assertEquals("uploadActivatedAppFlow.jsp?auid=5001&appname=Game&spread=&spreadr=&result=0&icode=0&flow=-1",
				ActivationUploads.RECEIVED.get(1));
	}
}
