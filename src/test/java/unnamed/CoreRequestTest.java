package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.widget.ImageView;

import java.io.File;
import java.io.ObjectInputStream;
import java.net.ServerSocket;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.AppServer;

/** The shared request, cache and image layer against the stand-in app server. */
@RunWith(RobolectricTestRunner.class)
public class CoreRequestTest {

	@Before
	public void start() {
		AppServer.start();
		// as the app's start does: the context, a mounted card, a visitor's user id
		AppContext.setContext(RuntimeEnvironment.getApplication());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		RunningConfig.getInstance().setAuid("0");
	}

	@Test
	public void visitorInitRequestGoesOutSignedAndItsReplyParses() {
		InitResult result = new ServiceInfoRequest().getServiceInfo();

		assertNotNull(result.getAsid());
		assertEquals(result.getAsid(), new ServiceInfoRequest().getServiceInfo().getAsid());
		assertTrue(result.getDownloadUrl().startsWith(HostSetting.url("http://3g.appportal.example/")));
		assertEquals("130_131_132_145_155_156_176_185_186_", ConfigUtils.sortIds(result.getExtraInfo()));
	}

	@Test
	public void clockFollowsTheServersClock() throws Exception {
		for (int i = 0; i < 100 && ServerTime.getInstance().serverTimeMillis == 0; i++)
			Thread.sleep(50);

		// the stand-in's clock runs 10 minutes ahead; the synced clock stands still while this machine's runs on
		long ahead = ServerTime.getInstance().getCurrentTimeMillis() - System.currentTimeMillis();
		assertTrue(ahead > 300000 && ahead <= 600000);
	}

	@Test
	public void categoryReplyIsCachedAndReadBack() throws Exception {
		SubjectList fetched = new CategoryRequest().loadCategory("1");
		assertEquals(2, fetched.getItems().size());
		assertEquals("Puzzle", ((MenuItem) fetched.getItems().get(0)).getName());

		FileCache cache = new FileCache(CacheType.DATA);
		String url = RequestPathPrefs.getApp() + "/getcategory.jsp";
		RequestParam pcid = new RequestParam("pcid", "1");
		SubjectList cached = (SubjectList) new ObjectInputStream(cache.getCachedStream(url, RunningConfig.getInstance().getAb(), pcid)).readObject();
		assertEquals("Racing", ((MenuItem) cached.getItems().get(1)).getName());

		// past the data cache's 12 hours the entry is not read; an image entry keeps 7 days
		File file = new File(StorageHelper.getCacheDirPath() + FileCache.md5(HttpHelper.appendParams(url, pcid)) + RunningConfig.getInstance().getAb());
		assertTrue(file.setLastModified(System.currentTimeMillis() - 13 * 3600 * 1000L));
		assertNull(cache.getCachedStream(url, RunningConfig.getInstance().getAb(), pcid));
		assertNotNull(new FileCache(CacheType.IMAGE).read(url, RunningConfig.getInstance().getAb(), pcid));
	}

	@Test
	public void imageLandsOnTheViewTaggedWithItsKey() throws Exception {
		String url = ((MenuItem) new CategoryRequest().loadCategory("0").getItems().get(0)).getIcon();
		ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		ImageView reused = new ImageView(RuntimeEnvironment.getApplication());

		ImageLoader.getInstance().displayImage(url, view);
		ImageLoader.getInstance().displayImage(url, reused);
		reused.setTag("another row");
		for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		Thread.sleep(500); // the reused view's load ends as soon
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(ImageLoader2.getCacheKey(url), view.getTag());
		assertNotNull(((BitmapDrawable) view.getDrawable()).getBitmap());
		assertNull(reused.getDrawable());
	}

	@Test
	public void signatureIsTheDesOfThePairSwappedPaddedUserIdAndTime() throws Exception {
		String code = CipherUtil.encodeString("0", "20261216101500");

		Cipher des = Cipher.getInstance("DES/CBC/PKCS5Padding");
		des.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec("00000000".getBytes())),
				new IvParameterSpec("00000000".getBytes()));
		assertEquals("0000000002622161015100", new String(des.doFinal(Base64.decode(code, Base64.DEFAULT)), "UTF-8"));
	}

	@Test
	public void serverDownGivesAnEmptyInitResult() throws Exception {
		ServerSocket closed = new ServerSocket(0);
		int port = closed.getLocalPort();
		closed.close();
		String given = ApiUrls.initUrl;
		RequestPathPrefs.setInit("http://127.0.0.1:" + port + "/interface/ynstore/init");
		try {
			assertNull(new ServiceInfoRequest().getServiceInfo().getAsid());
		} finally {
			RequestPathPrefs.setInit(given);
		}
	}
}
