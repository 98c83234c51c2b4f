package com.quametor.daemon.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.telephony.SmsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;

/** The sms commands against the SMS provider stand-in and SmsManager. */
@RunWith(RobolectricTestRunner.class)
public class DaemonSmsTest {
	private static final Uri SMS = Uri.parse("content://sms");
	private ServiceController<GuardService> daemon;
	private ContentResolver resolver;

	@Before
	public void start() throws Exception {
		daemon = DaemonClient.startDaemon();
		resolver = RuntimeEnvironment.getApplication().getContentResolver();
	}

	@After
	public void stop() {
		daemon.destroy();
	}

	private void put(String address, String body, int type) {
		ContentValues v = new ContentValues();
		v.put("address", address);
		v.put("body", body);
		v.put("date", 1000L);
		v.put("type", type);
		v.put("read", 1);
		resolver.insert(SMS, v);
	}

	private String bodies() {
		Cursor c = resolver.query(SMS, null, null, null, "_id");
		StringBuilder b = new StringBuilder();
		while (c.moveToNext()) {
			b.append(c.getString(c.getColumnIndex("body"))).append(';');
		}
		c.close();
		return b.toString();
	}

	@Test
	public void exportGivesTheMessagesOrTheirCount() throws Exception {
		put("10086", "hello & <bye>", 1);
		put("10010", "second", 2);
		try (DaemonClient c = new DaemonClient()) {
			String xml = c.request("sms/exportsms").answer().text();
			assertTrue(xml, xml.contains("body=\"hello &amp; &lt;bye&gt;\"") && xml.contains("address=\"10010\""));
			assertEquals("{\"count\":2}", c.request("sms/exportsms?needdata=0&datatype=json").answer().text());
		}
	}

	@Test
	public void importThenDeleteChangeTheProvider() throws Exception {
		put("10086", "keep", 1);
		try (DaemonClient c = new DaemonClient()) {
			DaemonClient.Answer ack = c.request("sms/importsms?datatype=json")
					.send("sms", "[{\"address\":\"13800000000\",\"body\":\"imported\",\"type\":\"2\"}]").answer();
			assertEquals(0, ack.length);
			assertEquals("keep;imported;", bodies());
			c.request("sms/deletesms").send("sms", "<smses><sms id=\"1\"/></smses>").answer();
			assertEquals("imported;", bodies());
		}
	}

	@Test
	public void sendGoesThroughSmsManager() throws Exception {
		try (DaemonClient c = new DaemonClient()) {
			c.request("sms/sendsms").send("sms", "<smses><sms address=\"10086\" body=\"cxll\"/></smses>").answer();
		}
		assertEquals("10086", Shadows.shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("cxll", Shadows.shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
	}

	@Test
	public void listenerPushesEachNewIncomingMessage() throws Exception {
		put("10086", "old", 1);
		try (DaemonClient c = new DaemonClient()) {
			c.request("sms/smslistener");
			Thread.sleep(300);
			put("10010", "sent by me", 2);
			put("95588", "new one", 1);
			String pushed = c.answer().text();
			assertTrue(pushed, pushed.contains("body=\"new one\"") && !pushed.contains("old") && !pushed.contains("sent by me"));
		}
	}
}
