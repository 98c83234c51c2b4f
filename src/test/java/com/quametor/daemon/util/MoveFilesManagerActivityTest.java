package com.quametor.daemon.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The file mover: it finishes at once and moves each file of the staged list. */
@RunWith(RobolectricTestRunner.class)
public class MoveFilesManagerActivityTest {
	@Test
	public void finishesAndMovesTheListedFiles() throws Exception {
		File tmp = new File(MoveFilesManagerActivity.getTmpDirPath());
		tmp.mkdirs();
		File from = new File(tmp, "song.mp3");
		Files.write(from.toPath(), "la".getBytes());
		File to = new File(Environment.getExternalStorageDirectory(), "Music/song.mp3");
		Files.write(new File(tmp, "config.json").toPath(), ("[{\"SourcePath\":\"" + from + "\",\"DesPath\":\"" + to + "\"}]").getBytes());

		assertTrue(Robolectric.buildActivity(MoveFilesManagerActivity.class).create().get().isFinishing());
		for (int i = 0; i < 100 && !to.exists(); i++) {
			Thread.sleep(20);
		}
		assertFalse(from.exists());
		assertEquals("la", new String(Files.readAllBytes(to.toPath())));
	}
}
