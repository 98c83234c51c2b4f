package com.telnolia.and.quametor.system;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.telnolia.and.quametor.activity.DialogActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.AppServer;
import stubs.UploadLogs;
import stubs.WorkloadEndpoints;
import unnamed.FileCategory;
import unnamed.FileEntry;
import unnamed.ReportHelper;
import unnamed.WorkNoteDao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The system package's background jobs: the daily alarm's workload upload and reminder, and the upload notice. */
@RunWith(RobolectricTestRunner.class)
public class SystemJobsTest {

	private Application app;

	@Before
	public void setUp() {
		AppServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		app = RuntimeEnvironment.getApplication();
	}

	/** An install record as the share screens keep one for each app sent. */
	public static void recordInstall(android.content.Context app, String title) {
		FileEntry sent = new FileEntry();
		sent.category = FileCategory.APP;
		sent.title = title;
		sent.versionName = "1.0";
		sent.packageName = "com.example." + title;
		sent.timestamp = String.valueOf(System.currentTimeMillis() / 1000);
		sent.tags = new String[] { "860000000000001", "receiver" };
		ReportHelper.submitRecord(ReportHelper.fromTask(sent, app), app);
	}

	/** Fires the daily alarm as Android delivers it; waits (bounded) for its background task. */
	private void fireDailyAlarm() throws Exception {
		new TimeUpdataRec().onReceive(app, new Intent(app, TimeUpdataRec.class).setAction(TimeUpdataRec.workNoteUpdateAction));
		int before = shadowOf(app).getBroadcastIntents().size();
		for (int i = 0; i < 200 && shadowOf(app).getBroadcastIntents().size() == before && shadowOf(app).peekNextStartedActivity() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void dailyAlarmUploadsTheWorkloadAndTellsHome() throws Exception {
		WorkloadEndpoints.RECEIVED.clear();
		recordInstall(app, "notepad");
		fireDailyAlarm();
		assertTrue(WorkloadEndpoints.RECEIVED.contains("notepad"));
		assertTrue(WorkNoteDao.loadInstalledApps(app).isEmpty());
		assertTrue(stubs.StartApp.settle(() -> shadowOf(app).getBroadcastIntents().size() >= 2));
		assertNull(shadowOf(app).getNextStartedActivity()); // nothing left waiting: no reminder
		// the upload's notice reaches BroadcastRecEngine (registered in the manifest), which refreshes home's badge
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		Intent done = sent.get(sent.size() - 2), badge = sent.get(sent.size() - 1);
		assertEquals(BroadcastRecEngine.uploadSuccessAction, done.getAction());
		assertEquals("1", done.getStringExtra("num"));
		assertEquals("change_notice_view", badge.getStringExtra("action_type"));
		assertEquals(4101, badge.getIntExtra("action_value", 0));
	}

	@Test
	public void dailyAlarmWithServerDownKeepsTheRecordAndRemindsOfIt() throws Exception {
		WorkloadEndpoints.RECEIVED.clear();
		recordInstall(app, "camera");
		AppServer.stop();
		try {
			fireDailyAlarm();
		} finally {
			AppServer.start();
		}
		assertEquals(1, WorkNoteDao.loadInstalledApps(app).size());
		Intent reminder = shadowOf(app).getNextStartedActivity();
		assertEquals(DialogActivity.class.getName(), reminder.getComponent().getClassName());
		DialogActivity dialog = org.robolectric.Robolectric.buildActivity(DialogActivity.class, reminder).setup().get();
		assertEquals("您有工作量尚未提交，请及时提交",
				((android.widget.TextView) dialog.findViewById(com.telnolia.and.quametor.R.id.textView1)).getText().toString());
		dialog.findViewById(com.telnolia.and.quametor.R.id.textView2).performClick();
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void uploadServiceSendsCrashLogsAndOperationNotesThenStops() throws Exception {
		Thread crashing = new Thread(new Runnable() {
			public void run() {
				throw new IllegalStateException("boom in a worker");
			}
		});
		crashing.start(); // the application's handler writes the crash file
		crashing.join();
		assertEquals(1, SystemApplication.getCrashDir(app).listFiles().length);
		com.telnolia.and.quametor.activity.HomePageActivity.noticeItems = new java.util.ArrayList(); // as home, which hosts the tab, has it
		com.telnolia.and.quametor.activity.SettingActivity more = org.robolectric.Robolectric
				.buildActivity(com.telnolia.and.quametor.activity.SettingActivity.class).setup().get();
		more.findViewById(com.telnolia.and.quametor.R.id.pageview_setting_about_layout).performClick(); // noted in opstatus.txt

		UploadService service = org.robolectric.Robolectric.buildService(UploadService.class).create().get();
		service.onStartCommand(new Intent(app, UploadService.class), 0, 1); // as the start sets it going
		for (int i = 0; i < 200 && !shadowOf(service).isStoppedBySelf(); i++)
			Thread.sleep(50);
		assertTrue(shadowOf(service).isStoppedBySelf());
		assertTrue(UploadLogs.CRASHES.toString(), UploadLogs.CRASHES.get(0).contains("boom in a worker"));
		assertEquals(0, SystemApplication.getCrashDir(app).listFiles().length);
		assertTrue(UploadLogs.NOTES.get(0).contains("设置-关于"));
		assertTrue(!new java.io.File(app.getFilesDir(), "opstatus.txt").exists());
	}
}
