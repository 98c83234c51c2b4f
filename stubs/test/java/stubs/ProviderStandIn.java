package stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Android's own providers that Robolectric lacks (SMS, contacts, calendar, media):
 * plain tables in an in-memory SQLite database. A URI's non-numeric path segments name the table
 * (content://media/external/audio/media -> external_audio_media), a trailing number is the row's
 * _id, and a column is added the first time a row or a query names it. Changes are announced to
 * observers as a provider does.
 */
public class ProviderStandIn extends ContentProvider {
	private SQLiteDatabase db;

	/** Registers one stand-in per authority for this run: sms, com.android.contacts, com.android.calendar, media. */
	public static void registerAll() {
		for (String authority : new String[]{"sms", "com.android.contacts", "com.android.calendar", "media"}) {
			Robolectric.setupContentProvider(ProviderStandIn.class, authority);
		}
	}

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		return true;
	}

	private static String table(Uri uri) {
		List<String> names = new ArrayList<String>();
		for (String s : uri.getPathSegments()) {
			if (!s.matches("\\d+")) {
				names.add(s);
			}
		}
		return names.isEmpty() ? "root" : String.join("_", names);
	}

	private static String where(Uri uri, String selection) {
		String last = uri.getLastPathSegment();
		if (last == null || !last.matches("\\d+")) {
			return selection;
		}
		String id = "_id=" + last;
		return selection == null ? id : id + " AND (" + selection + ")";
	}

	/** Columns that Android's provider gives in every row of these tables, even when no one set them. */
	private static final String[][] ALWAYS = {{"groups", "title", "system_id"},
			{"_media", "_data", "_display_name", "_size", "mime_type", "date_added", "title", "duration", "artist_id",
					"album_id", "is_ringtone", "is_music", "is_alarm", "is_notification", "album", "artist"}};

	/** Runs the statement, adding the table or a column it names the first time. */
	private <T> T run(String table, Op<T> op) {
		StringBuilder columns = new StringBuilder("_id INTEGER PRIMARY KEY AUTOINCREMENT");
		for (String[] t : ALWAYS) {
			for (int i = 1; table.endsWith(t[0]) && i < t.length; i++) {
				columns.append(", ").append(t[i]);
			}
		}
		db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (" + columns + ")");
		while (true) {
			try {
				return op.run();
			} catch (SQLiteException e) {
				String msg = String.valueOf(e.getMessage());
				int at = msg.indexOf("no such column: ");
				if (at < 0) {
					at = msg.indexOf("has no column named ");
					if (at < 0) {
						throw e;
					}
					at += "has no column named ".length();
				} else {
					at += "no such column: ".length();
				}
				String column = msg.substring(at).split("[\\s(]")[0];
				db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column);
			}
		}
	}

	private interface Op<T> {
		T run();
	}

	@Override
	public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] args,
			final String sort) {
		final String table = table(uri);
		return run(table, new Op<Cursor>() {
			public Cursor run() {
				Cursor c = db.query(table, projection, where(uri, selection), args, null, null, sort);
				c.getCount();
				return c;
			}
		});
	}

	@Override
	public Uri insert(Uri uri, final ContentValues values) {
		final String table = table(uri);
		long id = run(table, new Op<Long>() {
			public Long run() {
				return db.insertOrThrow(table, "_id", values == null ? new ContentValues() : values);
			}
		});
		getContext().getContentResolver().notifyChange(uri, null);
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int update(final Uri uri, final ContentValues values, final String selection, final String[] args) {
		final String table = table(uri);
		int n = run(table, new Op<Integer>() {
			public Integer run() {
				return db.update(table, values, where(uri, selection), args);
			}
		});
		getContext().getContentResolver().notifyChange(uri, null);
		return n;
	}

	@Override
	public int delete(final Uri uri, final String selection, final String[] args) {
		final String table = table(uri);
		int n = run(table, new Op<Integer>() {
			public Integer run() {
				return db.delete(table, where(uri, selection), args);
			}
		});
		getContext().getContentResolver().notifyChange(uri, null);
		return n;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
