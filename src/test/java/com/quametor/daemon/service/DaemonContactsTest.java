package com.quametor.daemon.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The contact and calendar commands against the contacts and calendar provider stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class DaemonContactsTest {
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

	private Uri put(Uri uri, Object... kv) {
		ContentValues v = new ContentValues();
		for (int i = 0; i < kv.length; i += 2) {
			if (kv[i + 1] instanceof byte[]) {
				v.put((String) kv[i], (byte[]) kv[i + 1]);
			} else {
				v.put((String) kv[i], String.valueOf(kv[i + 1]));
			}
		}
		return resolver.insert(uri, v);
	}

	private String column(Uri uri, String where, String column) {
		Cursor c = resolver.query(uri, null, where, null, null);
		String value = c.moveToNext() ? c.getString(c.getColumnIndex(column)) : null;
		c.close();
		return value;
	}

	@Test
	public void exportGivesEachContactWithItsNumbersOrTheCount() throws Exception {
		put(ContactsContract.Contacts.CONTENT_URI, "display_name", "Li Lei", "photo_id", 0, "custom_ringtone", "",
				"starred", 1, "times_contacted", 0, "last_time_contacted", 0);
		put(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "contact_id", 1, "data1", "13800000000", "data2", 2,
				"data3", "", "is_primary", 1);
		try (DaemonClient c = new DaemonClient()) {
			String xml = c.request("contact/exportcontact").answer().text();
			assertTrue(xml, xml.contains("<basic id_contact=\"1\" name=\"Li Lei\"") && xml.contains("starred=\"1\"")
					&& xml.contains("<method id_method=\"1\" kind=\"1\" type=\"2\"") && xml.contains("data1=\"13800000000\""));
			assertEquals("{\"count\":1,\"simcount\":0}", c.request("contact/exportcontact?needdata=0&datatype=json").answer().text());
		}
	}

	@Test
	public void editContactAddsTheRawContactWithItsRows() throws Exception {
		try (DaemonClient c = new DaemonClient()) {
			assertEquals(0, c.request("contact/editcontact").send("persons", "<persons><person>"
					+ "<basic id_action=\"1\" name=\"Han Meimei\" note=\"classmate\"/>"
					+ "<method id_action=\"1\" kind=\"1\" type=\"2\" data1=\"13900000000\"/></person></persons>").answer().code);
		}
		assertEquals("1", column(ContactsContract.RawContacts.CONTENT_URI, null, "_id"));
		assertEquals("Han Meimei", column(ContactsContract.Data.CONTENT_URI, "mimetype='"
				+ ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE + "'", "data3"));
		assertEquals("13900000000", column(ContactsContract.Data.CONTENT_URI, "raw_contact_id=1 AND mimetype='"
				+ ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "'", "data1"));
	}

	@Test
	public void groupsAreAddedThenExported() throws Exception {
		try (DaemonClient c = new DaemonClient()) {
			c.request("contact/editgroup").send("groups", "<groups><group id_action=\"1\" title=\"Friends\"/></groups>").answer();
			String xml = c.request("contact/exportgroup").answer().text();
			assertTrue(xml, xml.contains("<group id_group=\"1\" title=\"Friends\" />")
					|| xml.contains("<group id_group=\"1\" title=\"Friends\"/>"));
		}
	}

	@Test
	public void photoIsSetOnTheRawContactAndExportedAsBytes() throws Exception {
		put(ContactsContract.RawContacts.CONTENT_URI, "contact_id", 7);
		byte[] photo = {1, 2, 3, (byte) 0xff};
		try (DaemonClient c = new DaemonClient()) {
			c.request("contact/editphoto?contactid=7").frame("photo", photo).answer();
			Cursor rows = resolver.query(ContactsContract.Data.CONTENT_URI, null, "raw_contact_id=1", null, null);
			assertTrue(rows.moveToNext());
			assertArrayEquals(photo, rows.getBlob(rows.getColumnIndex("data15")));
			rows.close();
			put(ContactsContract.Data.CONTENT_URI, "contact_id", 9, "mimetype",
					ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE, "data15", new byte[]{9, 8});
			DaemonClient.Answer a = c.request("contact/exportphoto?contactid=9").answer();
			assertEquals(1, a.type);
			assertArrayEquals(new byte[]{9, 8}, a.data);
		}
	}

	@Test
	public void calendarEventsAreImportedThenExported() throws Exception {
		try (DaemonClient c = new DaemonClient()) {
			c.request("calendar/importevent?datatype=json").send("events",
					"[{\"title\":\"Meeting\",\"location\":\"Room 1\",\"starttime\":1700000000000,\"endtime\":1700003600000}]").answer();
			String xml = c.request("calendar/exportevent").answer().text();
			assertTrue(xml, xml.contains("title=\"Meeting\"") && xml.contains("location=\"Room 1\"")
					&& xml.contains("starttime=\"1700000000000\""));
			assertEquals("{\"count\":1}", c.request("calendar/exportevent?needdata=0&datatype=json").answer().text());
		}
		assertEquals("1", column(Uri.parse("content://com.android.calendar/events"), null, "calendar_id"));
	}
}
