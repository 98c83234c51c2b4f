/*
 * Stores, lists and deletes LogEvent records in the logdata table through a Database wrapper
 * opened once in the constructor. Saving writes only eventKey and eventData and leaves Id to the
 * database. Listing reads every row back with its Id so that a later delete can target that row.
 */
package com.unicom.android.game.log.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.unicom.android.game.log.LogEvent;

import java.util.ArrayList;
import java.util.List;

public class LogDB {
	private Context mContext;
	private Database mDb;

	public LogDB(Context context) {
		this.mContext = context;
		this.openDatabase();
	}

	private void openDatabase() {
		try {
			if (this.mDb == null) {
				this.mDb = new Database(this.mContext);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void delLogEvent(LogEvent logEvent) {
		if (logEvent != null && logEvent.getId() != null) {
			ContentValues values = new ContentValues();
			values.put("eventKey", logEvent.getEventKey());
			values.put("eventData", logEvent.getEventData());
			// Rows are matched by Id alone, passed as a bound string argument; events with a null
			// Id are ignored.
			mDb.delete("logdata", " Id = ? ", new String[] { logEvent.getId()+"" });
		}
	}

	public List getLogEevent() {
		ArrayList list = new ArrayList();
		Cursor cursor = this.mDb.query("logdata");
		// Column indexes are looked up once by name, so the loop does not depend on the table's
		// column order.
		int idIndex = cursor.getColumnIndex("Id");
		int eventKeyIndex = cursor.getColumnIndex("eventKey");
		int eventDataIndex = cursor.getColumnIndex("eventData");

		while (cursor.moveToNext()) {
			int id = cursor.getInt(idIndex);
			String eventKey = cursor.getString(eventKeyIndex);
			String eventData = cursor.getString(eventDataIndex);
			LogEvent logEvent = new LogEvent(id, eventKey, eventData);
			list.add(logEvent);
		}

		cursor.close();
		return list;
	}

	public void saveLogEvent(LogEvent logEvent) {
		if (logEvent != null) {
			ContentValues values = new ContentValues();
			values.put("eventKey", logEvent.getEventKey());
			values.put("eventData", logEvent.getEventData());
			this.mDb.insert("logdata", values);
		}
	}
}
