/*
 * Stores and reads app install records in two SQLite tables, GUESTWORKNOTE and INSTALLAPPS,
 * mapping rows to and from WorkNoteEntity. Every method is static synchronized, so all calls share
 * the class lock and run one at a time. Each method opens its own database through WorkDatabase
 * and closes it before returning. INSTALLAPPS rows are written with ISUPDATE set to NO, switched
 * to YES by markAppUpdated, and removed by deleteUpdatedApps once they are YES and were installed
 * before today. Column NEWA packs result and device fields joined by '#', and NEWB holds an
 * EncryptedWorkCodec encoding that loadInstalledApps prefers when it is present.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WorkNoteDao {
	/**
	 * Returns GUESTWORKNOTE rows whose ISUPDATE is NO, in cursor order. Column names differ from
	 * field names: CAUNM fills aunm, CIMEI fills imei and NEWA fills rtype, the same columns
	 * saveNote writes.
	 */
	public synchronized static List loadNotes() {
		List list = new ArrayList();
		WorkDatabase workDatabase = new WorkDatabase();
		SQLiteDatabase db = workDatabase.openDatabase();
		// Null selection, grouping and ordering arguments fetch every row with no ORDER BY, so the
		// order is whatever SQLite returns.
		Cursor cursor = db.query("GUESTWORKNOTE", new String[] { "APPNAME",
				"APPVERSIONID", "APPPACKAGE", "CIMEI", "SIZE", "CAUNM",
				"INSTIME", "ISUPDATE", "NEWA", "NEWB" }, null, null, null,
				null, null);
		while (cursor.moveToNext()) {
			String updateState = cursor.getString(cursor
					.getColumnIndex("ISUPDATE"));
			// Rows marked YES are skipped; saveNote always writes NO.
			if (updateState.equals("NO")) {
				WorkNoteEntity workNote = new WorkNoteEntity();
				workNote.setAppName(cursor.getString(cursor
						.getColumnIndex("APPNAME")));
				workNote.setAppVersion(cursor.getString(cursor
						.getColumnIndex("APPVERSIONID")));
				workNote.setPkgName(cursor.getString(cursor
						.getColumnIndex("APPPACKAGE")));
				workNote.setSize(cursor.getString(cursor
						.getColumnIndex("SIZE")));
				workNote.setImei(cursor.getString(cursor
						.getColumnIndex("CIMEI")));
				workNote.setRtype(cursor.getString(cursor
						.getColumnIndex("NEWA")));
				workNote.setAunm(cursor.getString(cursor
						.getColumnIndex("CAUNM")));
				workNote.setInstime(cursor.getString(cursor
						.getColumnIndex("INSTIME")));
				list.add(workNote);
			}
		}
		// The cursor is closed before the database it reads from.
		cursor.close();
		db.close();
		return list;

	}

	/**
	 * Returns INSTALLAPPS rows still marked NO. A row with a non-blank NEWB is rebuilt entirely by
	 * EncryptedWorkCodec. Any other row is filled column by column, and its NEWA is unpacked into
	 * result and device fields.
	 */
	public synchronized static List loadInstalledApps(Context ctx) {

		List list = new ArrayList();
		WorkDatabase workDatabase = new WorkDatabase();
		SQLiteDatabase db = workDatabase.openDatabase();
		Cursor cursor = db.query(
				"INSTALLAPPS",
				new String[] { "APPID", "ASID", "AUID", "AUNM", "CAID",
						"CANM", "COID", "CONM", "IMOB", "ASSID", "AB",
						"INSTIME", "APPVERSION", "APPNAME", "APPRSRC",
						"CATEGORYID", "CATEGORYNAME", "INSTYPE", "PHONE",
						"ISUPDATE", "NEWA", "NEWB" }, null, null, null, null,
				null);
		while (cursor.moveToNext()) {
			String updateState = cursor.getString(cursor
					.getColumnIndex("ISUPDATE"));
			if (updateState.equals("NO")) {
				WorkNoteEntity workNote = new WorkNoteEntity();
				// Blank here means null, empty or only whitespace; such rows fall back to the
				// plain columns.
				String xml = cursor.getString(cursor.getColumnIndex("NEWB"));
				if (xml != null && !"".equals(xml.trim())) {
					// The decoded object replaces the fresh entity, so none of the plain columns
					// are read for this row.
					workNote = new EncryptedWorkCodec().decodeWorkData(xml, ctx);
				} else {
					workNote.setAppId(cursor.getString(cursor
							.getColumnIndex("APPID")));
					workNote.setAsid(cursor.getString(cursor
							.getColumnIndex("ASID")));
					workNote.setAuid(cursor.getString(cursor
							.getColumnIndex("AUID")));
					workNote.setAunm(cursor.getString(cursor
							.getColumnIndex("AUNM")));
					workNote.setCaid(cursor.getString(cursor
							.getColumnIndex("CAID")));
					workNote.setCanm(cursor.getString(cursor
							.getColumnIndex("CANM")));
					workNote.setCoid(cursor.getString(cursor
							.getColumnIndex("COID")));
					workNote.setConm(cursor.getString(cursor
							.getColumnIndex("CONM")));
					workNote.setImob(cursor.getString(cursor
							.getColumnIndex("IMOB")));
					workNote.setAssid(cursor.getString(cursor
							.getColumnIndex("ASSID")));
					workNote.setAb(cursor.getString(cursor.getColumnIndex("AB")));
					workNote.setAppName(cursor.getString(cursor
							.getColumnIndex("APPNAME")));
					workNote.setAppRsrc(cursor.getString(cursor
							.getColumnIndex("APPRSRC")));
					// This table names the version column APPVERSION, while GUESTWORKNOTE uses
					// APPVERSIONID.
					workNote.setAppVersion(cursor.getString(cursor
							.getColumnIndex("APPVERSION")));
					workNote.setInstime(cursor.getString(cursor
							.getColumnIndex("INSTIME")));
					workNote.setInstype(cursor.getString(cursor
							.getColumnIndex("INSTYPE")));
					workNote.setCagid(cursor.getString(cursor
							.getColumnIndex("CATEGORYID")));
					workNote.setCagnm(cursor.getString(cursor
							.getColumnIndex("CATEGORYNAME")));

					// NEWA holds result#imei#imsi#mac#icode#model#brname
					String infos = cursor.getString(cursor
							.getColumnIndex("NEWA"));
					String[] arrs = null;
					// String.split drops trailing empty parts, so "1#A#B##" counts as three parts.
					// "###" yields an empty array that matches no branch, so result keeps the
					// entity's default "1". An empty NEWA splits into one empty part, which sets
					// result to "".
					arrs = infos.split("#");

					// Seven parts, as in "1#a#b#c#d#e#f", fill every field. Each shorter count
					// fills a prefix. Exactly three parts fill result, imei and imsi.
					if (arrs.length > 6) {
						workNote.setResult(arrs[0]);
						workNote.setImei(arrs[1]);
						workNote.setImsi(arrs[2]);
						workNote.setMac(arrs[3]);
						workNote.setIcode(arrs[4]);
						workNote.setModel(arrs[5]);
						workNote.setBrname(arrs[6]);
					} else if (arrs.length > 5) {
						workNote.setResult(arrs[0]);
						workNote.setImei(arrs[1]);
						workNote.setImsi(arrs[2]);
						workNote.setMac(arrs[3]);
						workNote.setIcode(arrs[4]);
						workNote.setModel(arrs[5]);
					} else if (arrs.length > 4) {
						workNote.setResult(arrs[0]);
						workNote.setImei(arrs[1]);
						workNote.setImsi(arrs[2]);
						workNote.setMac(arrs[3]);
						workNote.setIcode(arrs[4]);
					} else if (arrs.length > 3) {
						workNote.setResult(arrs[0]);
						workNote.setImei(arrs[1]);
						workNote.setImsi(arrs[2]);
						workNote.setMac(arrs[3]);
					} else if (arrs.length > 2) {
						workNote.setResult(arrs[0]);
						workNote.setImei(arrs[1]);
						workNote.setImsi(arrs[2]);
					} else if (arrs.length < 3 && arrs.length > 0) {
						workNote.setResult(arrs[0]);
					}
				}
				// The decoder's return value is null-checked before it is added; an entity built
				// from columns is never null.
				if (workNote != null) {
					list.add(workNote);
				}
			}
		}
		cursor.close();
		db.close();
		return list;
	}

	/**
	 * Returns rows of user auid installed after today's local midnight on the server clock,
	 * whatever their ISUPDATE. Each match is put at the front, so the list is in reverse cursor
	 * order.
	 */
	public synchronized static List loadRecentApps(String auid) {

		List list = new ArrayList();
		// ServerClock supplies epoch milliseconds for Date. Hours, minutes and seconds are then
		// zeroed in the default time zone to form the day's cut-off.
		Date today = new Date(ServerClock.getInstance().now());
		today.setHours(0);
		today.setMinutes(0);
		today.setSeconds(0);
		WorkDatabase workDatabase = new WorkDatabase();
		SQLiteDatabase db = workDatabase.openDatabase();
		Cursor cursor = db.query(
				"INSTALLAPPS",
				new String[] { "APPID", "ASID", "AUID", "AUNM", "CAID",
						"CANM", "COID", "CONM", "IMOB", "ASSID", "AB",
						"INSTIME", "APPVERSION", "APPNAME", "APPRSRC",
						"CATEGORYID", "CATEGORYNAME", "INSTYPE", "PHONE",
						"ISUPDATE", "NEWA", "NEWB" }, null, null, null, null,
				null);

		while (cursor.moveToNext()) {

			// INSTIME must be a decimal count of seconds since the epoch; it is scaled by 1000 to
			// the milliseconds Date expects.
			Date instime = new Date(Long.valueOf(
					cursor.getString(cursor.getColumnIndex("INSTIME")))
					.longValue() * 1000);
			// NEWA is split for every row, before the time and user filters are applied.
			String[] parts = cursor.getString(cursor
					.getColumnIndex("NEWA")).split("#");
			if (instime.after(today)) {
				if (cursor.getString(cursor.getColumnIndex("AUID")).equals(
						auid)) {
					WorkNoteEntity workNote = new WorkNoteEntity();
					workNote.setAppId(cursor.getString(cursor
							.getColumnIndex("APPID")));
					workNote.setAsid(cursor.getString(cursor
							.getColumnIndex("ASID")));
					workNote.setAuid(cursor.getString(cursor
							.getColumnIndex("AUID")));
					workNote.setAunm(cursor.getString(cursor
							.getColumnIndex("AUNM")));
					workNote.setCaid(cursor.getString(cursor
							.getColumnIndex("CAID")));
					workNote.setCanm(cursor.getString(cursor
							.getColumnIndex("CANM")));
					workNote.setCoid(cursor.getString(cursor
							.getColumnIndex("COID")));
					workNote.setConm(cursor.getString(cursor
							.getColumnIndex("CONM")));
					workNote.setImob(cursor.getString(cursor
							.getColumnIndex("IMOB")));
					workNote.setAssid(cursor.getString(cursor
							.getColumnIndex("ASSID")));
					workNote.setAb(cursor.getString(cursor.getColumnIndex("AB")));
					workNote.setAppName(cursor.getString(cursor
							.getColumnIndex("APPNAME")));
					workNote.setAppRsrc(cursor.getString(cursor
							.getColumnIndex("APPRSRC")));
					workNote.setAppVersion(cursor.getString(cursor
							.getColumnIndex("APPVERSION")));
					workNote.setInstime(cursor.getString(cursor
							.getColumnIndex("INSTIME")));
					workNote.setInstype(cursor.getString(cursor
							.getColumnIndex("INSTYPE")));
					// saveInstalledApp writes the same imob to IMOB and PHONE, so both reads
					// normally agree; because this read comes later, the PHONE value is the one
					// kept.
					workNote.setImob(cursor.getString(cursor
							.getColumnIndex("PHONE")));
					workNote.setCagid(cursor.getString(cursor
							.getColumnIndex("CATEGORYID")));
					workNote.setCagnm(cursor.getString(cursor
							.getColumnIndex("CATEGORYNAME")));
					// Only result and icode come from NEWA here. icode needs at least five parts,
					// as in "1#a#b#c#d", where it takes "d".
					workNote.setResult(parts[0]);

					if (parts.length > 4) {
						workNote.setIcode(parts[4]);
					}

					list.add(0, workNote);
				}
			}
		}
		cursor.close();
		db.close();
		return list;

	}

	/**
	 * Writes one GUESTWORKNOTE row with ISUPDATE NO and an empty NEWB. rtype goes into NEWA and
	 * aunm into CAUNM, the columns loadNotes reads back.
	 */
	public synchronized static void saveNote(WorkNoteEntity workNote) {
		WorkDatabase workDatabase = new WorkDatabase();
		SQLiteDatabase db = workDatabase.openDatabase();
		// REPLACE INTO deletes any existing row that clashes on a unique constraint and then
		// inserts, so saving the same key again overwrites the row instead of failing.
		db.execSQL(
				"REPLACE INTO GUESTWORKNOTE(APPNAME,APPVERSIONID,APPPACKAGE,CIMEI,SIZE,CAUNM,INSTIME,ISUPDATE,NEWA,NEWB)values(?,?,?,?,?,?,?,?,?,?)",
				new Object[] { workNote.getAppName(),
						workNote.getAppVersion(), workNote.getPkgName(),
						workNote.getImei(), workNote.getSize(),
						workNote.getAunm(), workNote.getInstime(), "NO",
						workNote.getRtype(), "" });
		db.close();

	}

	/**
	 * Writes one INSTALLAPPS row marked NO. imob goes into both IMOB and PHONE, result and device
	 * fields are joined into NEWA, and the codec's encoding of the entity goes into NEWB.
	 */
	public synchronized static void saveInstalledApp(WorkNoteEntity workNote,Context ctx) {

		WorkDatabase workDatabase = new WorkDatabase();
		SQLiteDatabase db = workDatabase.openDatabase();
		
		// The encoding is computed from the entity before the SQL runs.
		String infoExtra = new EncryptedWorkCodec().encodeWorkData(workNote, ctx);
		
		// NEWA always gets seven '#'-separated slots, in the order loadInstalledApps unpacks them.
		// String.valueOf and append turn null fields into the text "null". For example, result "1"
		// and imei "A" with every other field unset store "1#A#null#null#null#null#null".
		db.execSQL(
				"REPLACE INTO INSTALLAPPS(APPID,ASID,AUID,AUNM,CAID,CANM,COID,CONM,IMOB,ASSID,AB,INSTIME,APPVERSION,APPNAME,APPRSRC,CATEGORYID,CATEGORYNAME,INSTYPE,PHONE,ISUPDATE,NEWA,NEWB) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
				new Object[] {
						workNote.getAppId(),
						workNote.getAsid(),
						workNote.getAuid(),
						workNote.getAunm(),
						workNote.getCaid(),
						workNote.getCanm(),
						workNote.getCoid(),
						workNote.getConm(),
						workNote.getImob(),
						workNote.getAssid(),
						workNote.getAb(),
						workNote.getInstime(),
						workNote.getAppVersion(),
						workNote.getAppName(),
						workNote.getAppRsrc(),
						workNote.getCagid(),
						workNote.getCagnm(),
						workNote.getInstype(),
						workNote.getImob(),
						"NO",
						new StringBuilder(String.valueOf(workNote.getResult())).append("#").append(workNote.getImei()).append("#").append(workNote.getImsi()).append("#").append(workNote.getMac()).append("#")
								.append(workNote.getIcode()).append("#")
								.append(workNote.getModel()).append("#")
								.append(workNote.getBrname()).toString(),infoExtra });
		db.close();

	}

	/**
	 * Deletes GUESTWORKNOTE rows for appName. With a non-empty insTime only rows at that install
	 * time go; a null or empty insTime removes every row with that app name.
	 */
	public synchronized static void deleteNote(String insTime, String appName) {
		WorkDatabase workDatabase = new WorkDatabase();
		SQLiteDatabase db = workDatabase.openDatabase();
		if (insTime != null && !insTime.equals("")) {
			db.delete("GUESTWORKNOTE", "INSTIME=? AND APPNAME=?", new String[] {
					insTime, appName });
		} else {
			db.delete("GUESTWORKNOTE", "APPNAME=?", new String[] { appName });
		}
		db.close();

	}

	/**
	 * Sets ISUPDATE to YES on INSTALLAPPS rows that match install time, app id and version
	 * together; if none match, nothing changes and no error is raised.
	 */
	public synchronized static void markAppUpdated(String insTime,
			String appId, String version) {

		WorkDatabase workDatabase = new WorkDatabase();
		SQLiteDatabase db = workDatabase.openDatabase();
		ContentValues cv = new ContentValues();
		cv.put("ISUPDATE", "YES");
		db.update("INSTALLAPPS", cv,"INSTIME=? AND APPID=? AND APPVERSION=?", new String[] { insTime,appId,version });
		db.close();
	}

	/**
	 * Deletes INSTALLAPPS rows marked YES whose install time falls strictly before today's
	 * cut-off; rows still marked NO, and rows installed today, stay.
	 */
	public synchronized static void deleteUpdatedApps() {
		WorkDatabase workDatabase = new WorkDatabase();
		SQLiteDatabase db = workDatabase.openDatabase();
		// Uses the same cut-off as loadRecentApps, taken from ServerClock rather than the device
		// clock.
		Date today = new Date(ServerClock.getInstance().now());
		today.setHours(0);
		today.setMinutes(0);
		today.setSeconds(0);
		Cursor cursor = db.query(
				"INSTALLAPPS",
				new String[] { "APPID", "ASID", "AUID", "AUNM", "CAID",
						"CANM", "COID", "CONM", "IMOB", "ASSID", "AB",
						"INSTIME", "APPVERSION", "APPNAME", "APPRSRC",
						"CATEGORYID", "CATEGORYNAME", "INSTYPE", "PHONE",
						"ISUPDATE", "NEWA", "NEWB" }, null, null, null, null,
				null);
		while (cursor.moveToNext()) {
			Date instime = new Date(Long.valueOf(
					cursor.getString(cursor.getColumnIndex("INSTIME")))
					.longValue() * 1000);
			if (instime.before(today)) {
				if (cursor.getString(cursor.getColumnIndex("ISUPDATE")).equals("YES")) {
					String appid = cursor.getString(cursor.getColumnIndex("APPID"));
					// The delete keys on INSTIME and APPID only, so every row sharing both values
					// is removed, whatever its version or ISUPDATE.
					db.delete("INSTALLAPPS", "INSTIME=? AND APPID=?",new String[] {cursor.getString(cursor.getColumnIndex("INSTIME")), appid });
				}
					
			}
		}
		cursor.close();
		db.close();
	}
}
