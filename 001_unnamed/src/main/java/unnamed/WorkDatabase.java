package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;

/** The work-record database on the SD card (/QUAMETOR/worknote.db): GUESTWORKNOTE and INSTALLAPPS. */
public class WorkDatabase {
	private File dbFile;

	public WorkDatabase() {
		dbFile = new File(Environment.getExternalStorageDirectory().getPath() + "/QUAMETOR/worknote.db");
		dbFile.getParentFile().mkdirs();
		SQLiteDatabase db = openDatabase();
		db.execSQL("CREATE TABLE IF NOT EXISTS GUESTWORKNOTE(APPNAME TEXT, APPVERSIONID TEXT, APPPACKAGE TEXT,"
				+ " CIMEI TEXT, SIZE TEXT, CAUNM TEXT, INSTIME TEXT, ISUPDATE TEXT, NEWA TEXT, NEWB TEXT,"
				+ " UNIQUE(INSTIME, APPNAME, APPVERSIONID))");
		db.execSQL("CREATE TABLE IF NOT EXISTS INSTALLAPPS(APPID TEXT, ASID TEXT, AUID TEXT, AUNM TEXT, CAID TEXT,"
				+ " CANM TEXT, COID TEXT, CONM TEXT, IMOB TEXT, ASSID TEXT, AB TEXT, INSTIME TEXT, APPVERSION TEXT,"
				+ " APPNAME TEXT, APPRSRC TEXT, CATEGORYID TEXT, CATEGORYNAME TEXT, INSTYPE TEXT, PHONE TEXT,"
				+ " ISUPDATE TEXT, NEWA TEXT, NEWB TEXT, UNIQUE(INSTIME, APPID, APPVERSION))");
		db.close();
	}

	/** A new connection that the caller closes. */
	public SQLiteDatabase openDatabase() {
		return SQLiteDatabase.openOrCreateDatabase(dbFile, null);
	}
}
