package com.unicom.android.game.log.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * The log database: reads and writes its tables through {@link Table}, each table under the content
 * Uri of its name.
 */
public class Database {
	private final Context context;
	private final DatabaseHelper helper;

	public Database(Context context) {
		this.context = context;
		this.helper = new DatabaseHelper(context);
	}

	private Table table(String name) {
		return new Table(name, helper, context);
	}

	private Uri uri(String name) {
		return Uri.parse("content://" + context.getPackageName() + "/" + name);
	}

	public Uri insert(String name, ContentValues values) {
		return table(name).insert(uri(name), values);
	}

	public Cursor query(String name) {
		return table(name).query(uri(name), null, null, null, null);
	}

	public int delete(String name, String whereClause, String[] whereArgs) {
		return table(name).delete(uri(name), whereClause, whereArgs);
	}
}
