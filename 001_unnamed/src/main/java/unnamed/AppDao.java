/*
 * Static, synchronized DAO over four SQLite tables: pending downloads (UNDOWNAPPS), finished
 * downloads (DOWNEDAPPS), per-user custom packages (CUSTOMSPKGS) and search history (USERSERCH).
 * Every method opens its own database through a new AppDatabaseHelper and closes it before
 * returning. Because the methods are static and synchronized, calls within the process run one at
 * a time on the class lock. Values are stored as strings, and readers rebuild DownloadRecord,
 * AppListItem, DownloadedAppInfo, AppPackageItem or UserSearchEntity objects, parsing numbers
 * where those types need them. Both app tables pack three '#'-separated values into NEWA, which
 * the save methods write and the list and lookup readers split again.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 应用数据交互Dao
 */
public class AppDao {

	/**
	 * Returns one DownloadRecord per UNDOWNAPPS row, in the order the cursor yields them; an empty
	 * table gives an empty list. PERCENT is kept as the stored string, which saveUndownloadApp
	 * starts at "0" and updateUndownloadPercent overwrites.
	 */
	public static synchronized List<DownloadRecord> getUndownloadApps() {
		List<DownloadRecord> undownApps = new ArrayList<DownloadRecord>();

		SQLiteDatabase db = new AppDatabaseHelper().openDatabase();
		Cursor cursor = db.query("UNDOWNAPPS", new String[] { "APPID",
				"APPNAME", "APPVERSIONID", "APPRSRC", "DOWNLOADURL", "ICONURL",
				"PKGVERSION", "PERCENT", "NEWA", "NEWB" }, null, null, null,
				null, null);

		while (cursor.moveToNext()) {
			DownloadRecord downApp = new DownloadRecord();
			downApp.appId = cursor.getString(cursor.getColumnIndex("APPID"));
			downApp.appName = cursor.getString(cursor.getColumnIndex("APPNAME"));
			downApp.appVersionId = cursor.getString(cursor.getColumnIndex("APPVERSIONID"));
			downApp.appRsrc = cursor.getString(cursor.getColumnIndex("APPRSRC"));
			downApp.downloadUrl = cursor.getString(cursor.getColumnIndex("DOWNLOADURL"));
			downApp.iconUrl = cursor.getString(cursor.getColumnIndex("ICONURL"));
			downApp.percent = cursor.getString(cursor.getColumnIndex("PERCENT"));

			// NEWA packs up to three values separated by '#'
			String categoryNewA = cursor.getString(cursor.getColumnIndex("NEWA"));
			// String.split drops trailing empty fields, so a value saved as "5##" splits to ["5"]
			// and the category fields below stay unset; only three or more fields fill them.
			String[] strCategoryArr = categoryNewA.split("#");
			if (strCategoryArr.length > 2) {
				downApp.categoryId = strCategoryArr[1];
				downApp.categoryName = strCategoryArr[2];
			}
			// Field 0 always exists because split returns at least one element, even [""] for an
			// empty string. The save methods write categoryIds first, then instype, then the third
			// argument, and readers map the positions to insType, categoryId and categoryName in
			// that order.
			downApp.insType = strCategoryArr[0];

			downApp.appPackageId = cursor.getString(cursor.getColumnIndex("PKGVERSION"));
			// AppLoader stores the package name as APPNAME and the version name as APPRSRC; files are named by version.
			downApp.packageName = downApp.appName;
			downApp.packageVersion = downApp.appRsrc;
			downApp.id = downApp.appId;
			downApp.fileName = downApp.appVersionId;

			undownApps.add(downApp);
		}
		cursor.close();
		db.close();

		return undownApps;
	}

	/**
	 * Deletes every pending row with this APPID and APPVERSIONID pair; a pair with no row leaves
	 * the table unchanged.
	 */
	public static synchronized void removeUndownloadApp(String appId, String appVersionId) {
		SQLiteDatabase db = new AppDatabaseHelper().openDatabase();
		db.delete("UNDOWNAPPS", "APPID=? AND APPVERSIONID=?", new String[] {
				appId, appVersionId });
		db.close();
	}

	/**
	 * Overwrites PERCENT only on rows that already match the pair and never inserts, so a call
	 * before saveUndownloadApp changes nothing.
	 */
	public static synchronized void updateUndownloadPercent(String appId, String appVersionId, String percent) {
		SQLiteDatabase db = new AppDatabaseHelper().openDatabase();
		ContentValues values = new ContentValues();
		values.put("PERCENT", percent);
		db.update("UNDOWNAPPS", values, "APPID=? AND APPVERSIONID=?",
				new String[] { appId, appVersionId });
		db.close();
	}

	/**
	 * Stores a pending download with PERCENT reset to "0" and an empty NEWB, replacing any earlier
	 * row for the same APPID and APPVERSIONID.
	 */
	public static synchronized void saveUndownloadApp(String instype,
			String insublei, String appId, String appName,
			String appVersionId, String appRsrc, String downloadUrl,
			String iconUrl, String categoryIds, String appPackageId) {
		SQLiteDatabase db = new AppDatabaseHelper().openDatabase();
		// Deleting the pair first leaves a single row for it after the insert, whether or not the
		// table declares a unique key that REPLACE could act on.
		db.delete("UNDOWNAPPS", "APPID=? AND APPVERSIONID=?", new String[] {
				appId, appVersionId });
		// NEWA becomes categoryIds#instype#insublei; for example "12", "1" and "3" give "12#1#3",
		// and a null part is concatenated as the text "null".
		db.execSQL("REPLACE INTO UNDOWNAPPS(APPID,APPNAME,APPVERSIONID,APPRSRC,DOWNLOADURL,ICONURL,PERCENT,PKGVERSION,NEWA,NEWB) values (?,?,?,?,?,?,?,?,?,?)",
				new Object[] { appId, appName, appVersionId, appRsrc,
						downloadUrl, iconUrl, "0", appPackageId,
						categoryIds + "#" + instype + "#" + insublei, "" });
		db.close();
	}

	/**
	 * Uses the same delete-then-REPLACE pattern as saveUndownloadApp, but on DOWNEDAPPS. It adds
	 * size, package version and date, and stores no download URL or percent.
	 */
	public static synchronized void saveDownloadedApp(String instype, String insubtype,
			String appId, String appName, String appVersionId, String appRsrc,
			String iconurl, String appSize, String categoryIds, String pkgVersion,
			String date) {
		SQLiteDatabase db = new AppDatabaseHelper().openDatabase();
		db.delete("DOWNEDAPPS", "APPID=? AND APPVERSIONID=?", new String[] {
				appId, appVersionId });
		db.execSQL("REPLACE INTO DOWNEDAPPS(APPID,APPNAME,APPVERSIONID,APPRSRC,ICONURL,APPSIZE,PKGVERSION,DATE,NEWA,NEWB) values(?,?,?,?,?,?,?,?,?,?)",
				new Object[] { appId, appName, appVersionId, appRsrc, iconurl, appSize, pkgVersion,
						date, categoryIds + "#" + instype + "#" + insubtype, "" });
		db.close();
	}

	/**
	 * No delete precedes this REPLACE, so whether a second save for the same user and package
	 * overwrites the row or adds one depends on the table's unique constraints. APPLIST holds the
	 * whole item as JSON from toJsonString, which getCustomPkgs reads back with parseAppList.
	 */
	public static synchronized void saveCustomPkg(AppPackageItem aPackageItem, String userId) {
		SQLiteDatabase db = new AppDatabaseHelper().openDatabase();
		db.execSQL(
				"REPLACE INTO CUSTOMSPKGS(USERID,PKGID,PKGNAME,PKGIMGURL,PKGSIZE,PKGSPREADNUM,APPLIST,NEWA,NEWB) values(?,?,?,?,?,?,?,?,?)",
				new Object[] { userId, aPackageItem.getPackageId(),
						aPackageItem.getPackageName(), aPackageItem.getPackageImageUrl(),
						aPackageItem.getSize(), aPackageItem.getNum(),
						AppPackageItem.toJsonString(aPackageItem), "", "" });
		db.close();
	}

	/**
	 * True when any UNDOWNAPPS row has this version id. The int is compared as its decimal text,
	 * so 42 matches APPVERSIONID "42".
	 */
	public static synchronized boolean hasUndownloadVersion(int appVersionId) {
		boolean has = false;
		SQLiteDatabase db = new AppDatabaseHelper().openDatabase();
		Cursor cursor = db.query("UNDOWNAPPS",
				new String[] { "APPID", "APPNAME", "APPVERSIONID", "APPRSRC",
						"DOWNLOADURL", "ICONURL", "PKGVERSION", "PERCENT",
						"NEWA", "NEWB" }, "APPVERSIONID=?",
				new String[] { String.valueOf(appVersionId) }, null, null, null);
		while (cursor.moveToNext()) {
			has = true; 
		}
		cursor.close();
		db.close();

		return has;
	}

	/**
	 * String form of the DOWNEDAPPS version check; the int overload further down converts with
	 * String.valueOf and otherwise runs the same query.
	 */
	public static synchronized boolean hasDownloadedVersion(String appVersionId) {
		boolean has = false;
		SQLiteDatabase db = new AppDatabaseHelper().openDatabase();
		Cursor cursor = db.query(
				"DOWNEDAPPS",
				new String[] { "APPID", "APPNAME", "APPVERSIONID", "APPRSRC",
						"ICONURL", "NEWA", "NEWB" }, "APPVERSIONID=?",
				new String[] { appVersionId }, null, null, null);
		while (cursor.moveToNext()) {
			has = true;
		}
		cursor.close();
		db.close();

		return has;
	}

	/**
	 * Builds display items for downloaded apps and marks each one as downloaded. APPID and
	 * APPVERSIONID go through Integer.parseInt outside any try, so a non-numeric value ends the
	 * method with NumberFormatException. A bad category id only skips setCategoryId.
	 */
	public static synchronized List<AppListItem> getDownloadedAppList() {
		List<AppListItem> applist = new ArrayList<AppListItem>();

		SQLiteDatabase db = new AppDatabaseHelper().openDatabase();
		Cursor cursor = db.query("DOWNEDAPPS", new String[] { "APPID",
				"APPNAME", "APPVERSIONID", "APPRSRC", "ICONURL", "APPSIZE",
				"PKGVERSION", "DATE", "NEWA", "NEWB" }, null, null, null, null,
				null);

		while (cursor.moveToNext()) {
			AppListItem app = new AppListItem();

			String categoryNewa = cursor.getString(cursor.getColumnIndex("NEWA"));
			String[] strCategoryArr = categoryNewa.split("#");
			if (strCategoryArr.length > 2) {
				try {
					app.setCategoryId(Integer.parseInt(strCategoryArr[1]));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				app.setCategoryName(strCategoryArr[2]);
			}
			// Here NEWA field 0 goes into the package name, whereas the other readers put it into
			// insType.
			app.setAppPackageName(strCategoryArr[0]);
			app.setAppId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("APPID"))));
			app.setAppName(cursor.getString(cursor.getColumnIndex("APPNAME")));
			app.setAppVersionId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("APPVERSIONID"))));
			app.setAppPackageVersion(cursor.getString(cursor.getColumnIndex("PKGVERSION")));
			app.setIconUrl(cursor.getString(cursor.getColumnIndex("ICONURL")));
			app.setSize(cursor.getString(cursor.getColumnIndex("APPSIZE")));
			app.setRsrc(cursor.getString(cursor.getColumnIndex("APPRSRC")));
			app.setDownloaded(true);

			// Inserting at index 0 reverses the cursor order, so the row the cursor returns last
			// comes first.
			applist.add(0, app);
		}
		cursor.close();
		db.close();

		return applist;
	}

	/**
	 * Rebuilds this user's packages. A row whose PKGID or PKGSPREADNUM is not an integer is
	 * skipped, because the add sits at the end of the try and NumberFormatException jumps past it.
	 */
	public static synchronized List<AppPackageItem> getCustomPkgs(String userId) {
		SQLiteDatabase db = new AppDatabaseHelper().openDatabase();
		List<AppPackageItem> custompkgs = new ArrayList<AppPackageItem>();
		Cursor cursor = db.query("CUSTOMSPKGS", null, "USERID=?",
				new String[] { userId }, null, null, null);
		while (cursor.moveToNext()) {
			AppPackageItem customPkg = new AppPackageItem();

			try {
				customPkg.setPackageId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("PKGID"))));
				customPkg.setPackageImageUrl(cursor.getString(cursor.getColumnIndex("PKGIMGURL")));
				customPkg.setPackageName(cursor.getString(cursor.getColumnIndex("PKGNAME")));
				customPkg.setNum(Integer.parseInt(cursor.getString(cursor.getColumnIndex("PKGSPREADNUM"))));
				customPkg.setSize(cursor.getString(cursor.getColumnIndex("PKGSIZE")));

				String appListJson = cursor.getString(cursor.getColumnIndex("APPLIST"));
				customPkg.setAppItems(AppPackageItem.parseAppList(appListJson));

				custompkgs.add(customPkg);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		cursor.close();
		db.close();

		return custompkgs;
	}

	/**
	 * Scans all of DOWNEDAPPS and matches in Java on NEWA field 0, the version id and APPRSRC;
	 * returns null when no row matches.
	 */
	public static synchronized DownloadedAppInfo getDownloadedApp(String instype,
			String appVersionId, String appRsrc) {
		SQLiteDatabase db = new AppDatabaseHelper().openDatabase();
		Cursor cursor = db.query("DOWNEDAPPS", new String[] { "APPID",
				"APPNAME", "APPVERSIONID", "APPRSRC", "ICONURL", "APPSIZE",
				"PKGVERSION", "DATE", "NEWA", "NEWB" }, null, null, null, null,
				null);
		DownloadedAppInfo app = null;
		while (cursor.moveToNext()) {
			String categoryNewa = cursor.getString(cursor.getColumnIndex("NEWA"));
			String[] strCategoryArr = categoryNewa.split("#");
			String tempAppVersionId = cursor.getString(cursor
					.getColumnIndex("APPVERSIONID"));
			String tempAppRsrc = cursor.getString(cursor
					.getColumnIndex("APPRSRC"));

			// The loop keeps going after a match, so when several rows match, the method returns
			// the last one the cursor yields.
			if (strCategoryArr[0].equals(instype)
					&& tempAppVersionId.equals(appVersionId)
					&& tempAppRsrc.equals(appRsrc)) {
				app = new DownloadedAppInfo();
				app.appId = cursor.getString(cursor.getColumnIndex("APPID"));
				app.appName = cursor.getString(cursor.getColumnIndex("APPNAME"));
				app.appVersionId = tempAppVersionId;
				app.iconUrl = cursor.getString(cursor.getColumnIndex("ICONURL"));
				app.appRsrc = tempAppRsrc;
				app.appSize = cursor.getString(cursor.getColumnIndex("APPSIZE"));
				app.appPackageVersion = cursor.getString(cursor.getColumnIndex("PKGVERSION"));

				if (strCategoryArr.length > 2) {
					app.categoryId = strCategoryArr[1];
					app.categoryName = strCategoryArr[2];
				}
				app.insType = strCategoryArr[0];
				app.date = cursor.getString(cursor.getColumnIndex("DATE"));
			}
		}
		cursor.close();
		db.close();

		return app;
	}

	public static synchronized void removeDownloadedApp(String appId, String appVersionId) {
		SQLiteDatabase db = new AppDatabaseHelper().openDatabase();
		db.delete("DOWNEDAPPS", "APPID=? AND APPVERSIONID=?", new String[] {
				appId, appVersionId });
		db.close();
	}

	/**
	 * Updates the name, image, size, spread count and JSON app list of an existing package. PKGID
	 * is matched as the id's decimal text, and a package not yet saved for this user stays absent.
	 */
	public static synchronized void updateCustomPkg(AppPackageItem aPackageItem,
			String userId) {
		SQLiteDatabase db = new AppDatabaseHelper().openDatabase();
		ContentValues values = new ContentValues();
		values.put("PKGNAME", aPackageItem.getPackageName());
		values.put("PKGIMGURL", aPackageItem.getPackageImageUrl());
		values.put("PKGSIZE", aPackageItem.getSize());
		values.put("PKGSPREADNUM", aPackageItem.getNum());
		values.put("APPLIST", AppPackageItem.toJsonString(aPackageItem));

		db.update("CUSTOMSPKGS", values, "USERID=? AND PKGID=?", new String[] {
				userId, aPackageItem.getPackageId() + "" });
		db.close();
	}

	public static synchronized boolean hasDownloadedVersion(int appVersionId) {
		boolean has = false;
		SQLiteDatabase db = new AppDatabaseHelper().openDatabase();
		Cursor cursor = db.query(
				"DOWNEDAPPS",
				new String[] { "APPID", "APPNAME", "APPVERSIONID", "APPRSRC",
						"ICONURL", "NEWA", "NEWB" }, "APPVERSIONID=?",
				new String[] { String.valueOf(appVersionId) }, null, null, null);
		while (cursor.moveToNext()) {
			has = true; 
		}
		cursor.close();
		db.close();

		return has;
	}

	/**
	 * Counts this user's CUSTOMSPKGS rows by stepping through the cursor; an unknown user gives 0.
	 */
	public static synchronized int countCustomPkgs(String userId) {
		SQLiteDatabase db = new AppDatabaseHelper().openDatabase();
		int count = 0;
		Cursor cursor = db.query("CUSTOMSPKGS", null, "USERID=?",
				new String[] { userId }, null, null, null);
		while (cursor.moveToNext()) {
			count++;
		}
		cursor.close();
		db.close();

		return count;
	}

	/**
	 * Returns every DOWNEDAPPS row as a DownloadedAppInfo with all values kept as strings, so no
	 * number parsing happens here. As in getDownloadedAppList, the index-0 insert reverses cursor
	 * order.
	 */
	public static synchronized List<DownloadedAppInfo> getDownloadedAppEntries() {
		List<DownloadedAppInfo> appList = new ArrayList<DownloadedAppInfo>();

		SQLiteDatabase db = new AppDatabaseHelper().openDatabase();
		Cursor cursor = db.query("DOWNEDAPPS", new String[] { "APPID",
				"APPNAME", "APPVERSIONID", "APPRSRC", "ICONURL", "APPSIZE",
				"PKGVERSION", "DATE", "NEWA", "NEWB" }, null, null, null, null,
				null);

		while (cursor.moveToNext()) {
			DownloadedAppInfo app = new DownloadedAppInfo();
			app.appId = cursor.getString(cursor.getColumnIndex("APPID"));
			app.appName = cursor.getString(cursor.getColumnIndex("APPNAME"));
			app.appVersionId = cursor.getString(cursor.getColumnIndex("APPVERSIONID"));
			app.iconUrl = cursor.getString(cursor.getColumnIndex("ICONURL"));
			app.appRsrc = cursor.getString(cursor.getColumnIndex("APPRSRC"));
			app.appSize = cursor.getString(cursor.getColumnIndex("APPSIZE"));
			app.appPackageVersion = cursor.getString(cursor.getColumnIndex("PKGVERSION"));

			String categoryNewa = cursor.getString(cursor.getColumnIndex("NEWA"));
			String[] strCategoryArr = categoryNewa.split("#");
			if (strCategoryArr.length > 2) {
				app.categoryId = strCategoryArr[1];
				app.categoryName = strCategoryArr[2];
			}
			app.insType = strCategoryArr[0];
			app.date = cursor.getString(cursor.getColumnIndex("DATE"));
			// AppLoader stores the package name as NEWA's field 0, the version name as APPRSRC, the version code as PKGVERSION.
			app.packageName = app.insType;
			app.versionName = app.appRsrc;
			app.versionCode = app.appPackageVersion;
			app.id = app.appId;
			app.fileName = app.appVersionId;
			appList.add(0, app);
		}
		cursor.close();
		db.close();

		return appList;
	}

	/**
	 * Deletes this user's package row, matching PKGID as the id's decimal text.
	 */
	public static synchronized void removeCustomPkg(AppPackageItem aPackageItem,
			String userId) {
		SQLiteDatabase db = new AppDatabaseHelper().openDatabase();
		db.delete("CUSTOMSPKGS", "USERID=? AND PKGID=?", new String[] { userId,
				aPackageItem.getPackageId() + "" });
		db.close();
	}

	/**
	 * Returns up to ten search texts, most-used first. Rows with null or empty text are ignored,
	 * and a row whose TIMES is not an integer is dropped because the parse throws before the add.
	 */
	public static synchronized List<String> getTopSearchTexts() {
		SQLiteDatabase db = new AppDatabaseHelper().openDatabase();
		List<String> resultTextList = new ArrayList<String>();

		Cursor cursor = db.query("USERSERCH", null, null, null, null, null, null);
		List<UserSearchEntity> allEntityList = new ArrayList<UserSearchEntity>();
		while (cursor.moveToNext()) {
			try {
				String text = cursor.getString(cursor
						.getColumnIndex("SEARCHTEXT"));
				if (text != null && !"".equals(text)) {
					Integer time = Integer.parseInt(cursor.getString(cursor
							.getColumnIndex("TIMES")));
					String newA = cursor.getString(cursor.getColumnIndex("NEWA"));

					UserSearchEntity entity = new UserSearchEntity();
					entity.text = text;
					entity.time = time;
					entity.newA = newA;

					allEntityList.add(entity);
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}

		UserSearchEntity[] strArray = allEntityList
				.toArray(new UserSearchEntity[0]);
		// UserSearchEntity orders by descending count, so counts 5, 9 and 2 sort as 9, 5, 2.
		// Arrays.sort on objects is stable, so equal counts keep their cursor order.
		Arrays.sort(strArray);

		// With fewer than ten rows all of them are returned; with more, only the first ten.
		for (int i = 0; i < 10 && i < strArray.length; i++) {
			resultTextList.add(strArray[i].text);
		}

		cursor.close();
		db.close();

		return resultTextList;
	}

	/**
	 * Increments the stored count for a text, or starts it at 1; null or empty text does nothing.
	 */
	public static synchronized void recordSearch(String text) {
		if (text != null && !"".equals(text)) {
			SQLiteDatabase db = new AppDatabaseHelper().openDatabase();

			Cursor cursor = db.query("USERSERCH", null, "SEARCHTEXT=?",
					new String[] { text }, null, null, null);
			// Stays 1 when the text is new or its stored TIMES is not an integer; a stored "3"
			// becomes 4.
			int time = 1;
			if (cursor.moveToNext()) {
				try {
					time = Integer.parseInt(cursor.getString(cursor.getColumnIndex("TIMES"))) + 1;
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			// Removing the old row before inserting leaves one row per text, holding the new count
			// written as a string.
			db.delete("USERSERCH", "SEARCHTEXT=?", new String[] { text });

			db.execSQL("REPLACE INTO USERSERCH (SEARCHTEXT,TIMES,NEWA) values(?,?,?)",
					new String[] { text, String.valueOf(time), "" });

			cursor.close();
			db.close();
		}
	}
}
