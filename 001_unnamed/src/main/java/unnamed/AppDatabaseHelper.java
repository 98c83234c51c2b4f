/*
 * Manages the app's SQLite database file on external storage. The constructor makes the folder and
 * file, then creates the four tables. If table creation throws, it deletes the file, creates it
 * again and makes one more attempt. After that, openDatabase hands out connections to the same
 * file.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class AppDatabaseHelper {
	private File dbFile;

	public AppDatabaseHelper() {
		String dbPath = Environment.getExternalStorageDirectory().getPath();
		// Example: with external storage at /sdcard this gives /sdcard/QUAMETOR/quametor.db.
		dbFile = new File(dbPath + "/QUAMETOR/quametor.db");
		// getParent gives the QUAMETOR folder, and mkdirs also creates any missing folders above
		// it.
		File parentFile = new File(dbFile.getParent());
		if (!parentFile.exists()) {
			parentFile.mkdirs();
		}
		if (!dbFile.exists()) {
			try {
				// A failure here is only printed, and createTables still runs below, because
				// openOrCreateDatabase can create the file itself.
				dbFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try {
			createTables();
		} catch (Exception e) {

			// the existing file is unusable: recreate it and try again
			dbFile.delete();
			try {
				dbFile.createNewFile();
				// Only IOException is caught on this retry, so an exception thrown by this second
				// createTables call reaches the caller of the constructor.
				createTables();
			} catch (IOException ex) {
				ex.printStackTrace();
			}

		}
	}

	private void createTables() {
		// Every statement uses IF NOT EXISTS, so running this on an existing database keeps its
		// tables and rows. The finally block closes the handle even when a statement throws.
		SQLiteDatabase sqldb = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
		try {
		sqldb
				.execSQL("CREATE TABLE IF NOT EXISTS UNDOWNAPPS(MAIN_KEY INTEGER PRIMARY KEY AUTOINCREMENT, "
						+ "APPID VARCHAR(16) NOT NULL, APPNAME VARCHAR(128) NOT NULL, APPVERSIONID VARCHAR(10), APPRSRC VARCHAR(10),"
						+ " ICONURL VARCHAR(512), PERCENT VARCHAR(10), PKGVERSION VARCHAR(15), NEWA TEXT, NEWB TEXT, DOWNLOADURL VARCHAR(512))");
		sqldb
				.execSQL("CREATE TABLE IF NOT EXISTS DOWNEDAPPS(MAIN_KEY INTEGER PRIMARY KEY AUTOINCREMENT, "
						+ "APPID VARCHAR(16) NOT NULL, APPRSRC VARCHAR(10), APPSIZE VARCHAR(20), APPVERSIONID VARCHAR(10),"
						+ " ICONURL VARCHAR(512), PKGVERSION VARCHAR(15), DATE VARCHAR(30), NEWA TEXT, NEWB TEXT, APPNAME VARCHAR(26))");
		sqldb.execSQL("CREATE TABLE IF NOT EXISTS CUSTOMSPKGS(MAIN_KEY INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "USERID VARCHAR(50) NOT NULL, PKGID VARCHAR(20), PKGNAME VARCHAR(20), PKGIMGURL VARCHAR(512),"
				+ " PKGSIZE VARCHAR(20), PKGSPREADNUM VARCHAR(10), APPLIST TEXT, NEWA TEXT, NEWB TEXT)");
		sqldb
				.execSQL("CREATE TABLE IF NOT EXISTS USERSERCH(MAIN_KEY INTEGER PRIMARY KEY AUTOINCREMENT, "
						+ "SEARCHTEXT VARCHAR(50) NOT NULL, TIMES VARCHAR(20), NEWA TEXT)");
		} finally {
			sqldb.close();
		}

	}

	/**
	 * Each call opens a new handle, and the caller must close it.
	 */
	public SQLiteDatabase openDatabase() {
		return SQLiteDatabase.openOrCreateDatabase(dbFile, null);
	}

}
