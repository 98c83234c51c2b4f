/*
 * Opens the local log database file uulog.db at schema version 3 through SQLiteOpenHelper and, on
 * first creation, builds the logdata table from a Table description whose columns render their own
 * SQL.
 */
package com.unicom.android.game.log.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
	public static final String DB_NAME = "uulog.db";
	public static final int VERSION = 3;

	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
	}

	private void initTable(SQLiteDatabase database) {
		Table table = new Table("logdata");
		// Column order here becomes the table's column order; Id is the autoincrementing primary
		// key that LogDB matches when deleting rows.
		String logdataString = table.addColumn(new IntegerColumn("Id").setAutoIncrement(true).setPrimaryKey(true)).addColumn(new Column("eventKey", Column.Type.STRING))
				.addColumn(new Column("eventData", Column.Type.STRING)).getCreateString();
		database.execSQL(logdataString);
	}

	public void addTable(Table table) {
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		initTable(database);
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
	}
}
