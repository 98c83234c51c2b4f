package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.telnolia.and.quametor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.AppServer;
import stubs.UpdateFiles;

/**
 * The update dialog's download against the stand-in file host: "update now" fetches the package
 * to the SD card's download folder, resumes a partial one, and hands it to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateDownloadTest {

	private Activity activity;
	private byte[] apk;

	@Before
	public void setUp() {
		AppServer.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		apk = new byte[5000];
		for (int i = 0; i < apk.length; i++)
			apk[i] = (byte) (i * 7);
	}

	private UpdateDialog showAndUpdate(String url, String versionCode) throws Exception {
		UpdateDialog dialog = new UpdateDialog(activity, R.style.Theme_Dialog, url, versionCode);
		dialog.setDescription("新版本$修复问题");
		dialog.show();
		dialog.findViewById(R.id.dialog_update_ok_btn).performClick();
		for (int i = 0; i < 100 && shadowOf(activity).peekNextStartedActivity() == null
				&& ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return dialog;
	}

	private File apkFile(String versionCode) {
		return new File(Environment.getExternalStorageDirectory(), "QUAMETOR/DOWNLOAD/" + versionCode + ".apk");
	}

	@Test
	public void downloadsThePackageAndStartsItsInstall() throws Exception {
		UpdateDialog dialog = showAndUpdate(UpdateFiles.put("quametor-42.apk", apk), "42");

		assertArrayEquals(apk, Files.readAllBytes(apkFile("42").toPath()));
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apkFile("42").getPath(), install.getData().getPath());
		assertFalse(dialog.isShowing());
		assertEquals("新版本\n修复问题", ((TextView) dialog.findViewById(R.id.update_desc_tv)).getText().toString());
	}

	@Test
	public void resumesAPartialDownload() throws Exception {
		File partial = apkFile("43");
		partial.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(partial);
		out.write(apk, 0, 1200);
		out.close();

		showAndUpdate(UpdateFiles.put("quametor-43.apk", apk), "43");

		assertArrayEquals(apk, Files.readAllBytes(partial.toPath()));
		shadowOf(activity).getNextStartedActivity();
		// a host that ignores the range sends the whole file, which replaces the partial one
		UpdateFiles.NO_RANGES.add("quametor-45.apk");
		out = new FileOutputStream(apkFile("45"));
		out.write(apk, 0, 1200);
		out.close();
		showAndUpdate(UpdateFiles.put("quametor-45.apk", apk), "45");
		assertArrayEquals(apk, Files.readAllBytes(apkFile("45").toPath()));
	}

	@Test
	public void aMissingPackageShowsTheFailure() throws Exception {
		showAndUpdate("http://127.0.0.1:" + AppServer.start().port() + "/files/none.apk", "44");

		assertEquals(activity.getString(R.string.download_fail), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
