package com.quametor.daemon.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import stubs.MediaScannerStandIn;

/** The audio, image, video, book and file commands against the media provider and scanner stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MediaScannerStandIn.class)
public class DaemonMediaTest {
	private ServiceController<GuardService> daemon;
	private File sdcard;

	@Before
	public void start() throws Exception {
		daemon = DaemonClient.startDaemon();
		sdcard = Environment.getExternalStorageDirectory();
	}

	@After
	public void stop() {
		daemon.destroy();
	}

	@Test
	public void audioIsImportedScannedEditedAndListed() throws Exception {
		String path = new File(sdcard, "Music/song.mp3").getPath();
		try (DaemonClient c = new DaemonClient()) {
			String added = c.request("audio/importaudio?filepath=" + path).frame("song", new byte[]{1, 2, 3}).answer().text();
			assertTrue(added, added.contains("filepath=\"" + path + "\"") && added.contains("title=\"song\""));
			assertEquals(3, new File(path).length());
			// the import answers once: the next answer is the next request's
			assertTrue(c.request("audio/exportaudio").answer().text().contains("id_audio=\"1\""));
			c.request("audio/editplaylist").send("p", "<playlists><playlist id_action=\"1\" name=\"Road\"/></playlists>").answer();
			assertTrue(c.request("audio/exportplaylist").answer().text().contains("name=\"Road\""));
			c.request("audio/editaudio").send("a", "<audios><audio id_action=\"2\" id_audio=\"1\" filepath=\"" + path + "\"/></audios>").answer();
			assertFalse(new File(path).exists());
			assertFalse(c.request("audio/exporttargetaudio?filepath=" + path).answer().text().contains("<audio "));
		}
	}

	@Test
	public void imagesAndVideosAreImportedRetitledAndListed() throws Exception {
		String image = new File(sdcard, "DCIM/a.jpg").getPath();
		String video = new File(sdcard, "Movies/v.mp4").getPath();
		try (DaemonClient c = new DaemonClient()) {
			assertTrue(c.request("image/importimage?filepath=" + image).frame("img", new byte[10]).answer().text()
					.contains("title=\"a\""));
			c.request("image/editimage").send("i", "<images><image id_action=\"3\" id_image=\"1\" title=\"Beach\"/></images>").answer();
			assertTrue(c.request("image/exportimage").answer().text().contains("title=\"Beach\""));
			assertTrue(c.request("video/importvideo?filepath=" + video).frame("vid", new byte[20]).answer().text()
					.contains("size=\"20\""));
			c.request("video/editvideo").send("v", "<videos><video id_action=\"3\" id_video=\"1\" title=\"Trip\"/></videos>").answer();
			assertTrue(c.request("video/exporttargetvideo?filepath=" + video).answer().text().contains("title=\"Trip\""));
		}
	}

	@Test
	public void booksAreImportedFoundAndMoved() throws Exception {
		String book = new File(sdcard, "books/novel.txt").getPath();
		String moved = new File(sdcard, "read/novel.txt").getPath();
		try (DaemonClient c = new DaemonClient()) {
			assertTrue(c.request("ebook/importbook?filepath=" + book).send("b", "once upon").answer().text()
					.contains("size=\"9\""));
			assertTrue(c.request("ebook/exportbook").answer().text().contains("filepath=\"" + book + "\""));
			c.request("ebook/editbook").send("b", "<books><book id_action=\"4\" filepath=\"" + moved
					+ "\" originalfilepath=\"" + book + "\"/></books>").answer();
			assertTrue(new File(moved).exists());
			assertFalse(c.request("ebook/exporttargetbook?filepath=" + book).answer().text().contains("<book "));
			File outside = new File(sdcard.getParentFile(), "novel.txt"); // a path off the card is not written
			c.request("ebook/importbook?filepath=" + outside.getPath()).send("b", "once upon").answer();
			assertFalse(outside.exists());
		}
	}

	@Test
	public void filesGoBothWaysInsideTheCardOnly() throws Exception {
		try (DaemonClient c = new DaemonClient()) {
			String listed = c.request("file/importfile?filepath=docs/a.txt").send("f", "abc").answer().text();
			assertTrue(listed, listed.contains("a.txt\" size=\"3\""));
			DaemonClient.Answer file = c.request("file/exportfile?filepath=docs/a.txt").answer();
			assertEquals(1, file.type);
			assertArrayEquals("abc".getBytes(), file.data);
			// a missing file and a path out of the card both give an empty answer
			assertEquals(0, c.request("file/exportfile?filepath=docs/none.txt").answer().length);
			Files.write(new File(sdcard.getParentFile(), "secret.txt").toPath(), "x".getBytes());
			assertEquals(0, c.request("file/exportfile?filepath=../secret.txt").answer().length);
		}
	}
}
