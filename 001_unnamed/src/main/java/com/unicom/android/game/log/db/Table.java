/*
 * Describes one SQLite table as a name plus ordered Column definitions and renders its create
 * statement. When built with a DatabaseHelper and a Context, it also runs insert, query, update
 * and delete against that table, and insert, update and delete notify observers of the given
 * content Uri.
 */
package com.unicom.android.game.log.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Table {
	public static final String LOGDATA = "logdata";
	public static final String NOTIFICATION = "notification";
	private String COLUMN_DEFINITION_SEPERATOR;
	private Context context;
	private DatabaseHelper databaseHelper;
	private List columnList;
	private String name;

	/**
	 * Leaves databaseHelper and context null, so a table built this way can only render SQL; the
	 * data methods need the three-argument constructor.
	 */
	public Table(String name) {
		this.columnList = new ArrayList();
		this.COLUMN_DEFINITION_SEPERATOR = ", ";
		this.name = name;
	}

	public Table(String name, DatabaseHelper databaseHelper, Context context) {
		this.columnList = new ArrayList();
		this.COLUMN_DEFINITION_SEPERATOR = ", ";
		this.name = name;
		this.databaseHelper = databaseHelper;
		if (databaseHelper != null)
			databaseHelper.addTable(this);
		this.context = context;
	}

	private static String removeEnd(String str, String suffix) {
		if (str.endsWith(suffix))
			str = str.substring(0, str.length() - suffix.length());
		return str;
	}

	public Table addColumn(Column column) {
		this.columnList.add(column);
		return this;
	}

	public void afterCreate(SQLiteDatabase database) {
	}

	public void beforeCreate(SQLiteDatabase database) {
	}

	/**
	 * Returns the number of rows deleted; the Uri is used only for the change notification and
	 * does not select rows.
	 */
	public int delete(Uri uri, String whereClause, String[] whereArgs) {
		SQLiteDatabase database = this.databaseHelper.getWritableDatabase();
		String tableName = this.getName();
		int count = database.delete(tableName, whereClause, whereArgs);
		ContentResolver contentResolver = this.context.getContentResolver();
		contentResolver.notifyChange(uri, null);
		return count;
	}

	public String getCreateString() {
		String createString = "create table " + this.name;
		// With no columns the statement is just create table plus the name, with no parentheses.
		if (this.columnList.size() > 0) {
			String definition = (new StringBuilder(String.valueOf(createString))).append("( ").toString();
			// A separator is appended after every column, including the last, and removeEnd then
			// drops the final one; for table t with columns rendering a and b this gives create
			// table t( a, b ).
			for (Iterator iterator = this.columnList.iterator(); iterator.hasNext(); definition = (new StringBuilder(String.valueOf(definition))).append(this.COLUMN_DEFINITION_SEPERATOR).toString()) {
                Column column = (Column) iterator.next();
				definition = (new StringBuilder(String.valueOf(definition))).append(column.getCreateString()).toString();
			}
			createString = removeEnd(definition, this.COLUMN_DEFINITION_SEPERATOR);
			createString = (new StringBuilder(String.valueOf(createString))).append(" )").toString();
		}
		return createString;
	}

	public String getName() {
		return this.name;
	}

	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase database = this.databaseHelper.getWritableDatabase();
		String tableName = this.getName();
		// insertOrThrow raises SQLException on failure instead of returning -1, and ID is the
		// null-column hack used when values is empty.
		long rowId = database.insertOrThrow(tableName, "ID", values);
		ContentResolver contentResolver = this.context.getContentResolver();
		contentResolver.notifyChange(uri, null);
		// Returns the given Uri with the new row id appended as a last path segment, so row 7 adds
		// /7.
		return uri.buildUpon().appendPath(String.valueOf(rowId)).build();
	}

	public Cursor query(Uri uri, String[] columns, String selection, String[] selectionArgs, String orderBy) {
		SQLiteDatabase readableDatabase = this.databaseHelper.getReadableDatabase();
		String tableName = this.getName();
		// Reads send no notification; group by and having are always passed as null.
		return readableDatabase.query(tableName, columns, selection, selectionArgs, null, null, orderBy);
	}

	public int update(Uri uri, ContentValues values, String whereClause, String[] whereArgs) {
		SQLiteDatabase database = this.databaseHelper.getWritableDatabase();
		String tableName = this.getName();
		int count = database.update(tableName, values, whereClause, whereArgs);
		ContentResolver contentResolver = this.context.getContentResolver();
		contentResolver.notifyChange(uri, null);
		return count;
	}
}
