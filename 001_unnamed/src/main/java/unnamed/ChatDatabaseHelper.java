/*
 * Creates the SQLite tables behind the chat store in the file mechat.db at schema version 3. Each
 * table name is a fixed prefix followed by the account id and group id, both read from FileCache2
 * when the SQL is built, so one database holds separate message and event tables for each account
 * and group pair. onCreate and the two public create methods run the same CREATE TABLE IF NOT
 * EXISTS statements. MessageDao and EventDao rely on these exact table and column names.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库操作类
 * 
 * */
public class ChatDatabaseHelper extends SQLiteOpenHelper {

	private Context context;
	private FileCache2 tableSuffix;
	

	
	public ChatDatabaseHelper(Context context) {
		// Version 3 is passed here; when an existing file has a lower version, SQLiteOpenHelper
		// calls onUpgrade the first time the database is opened.
		super(context, "mechat.db", null, 3);
		this.context = context;
		this.tableSuffix = new FileCache2(this.context);
	}

	/**
	 * 创建表的方法
	 * */
	public void createMessageTable() {
		
		SQLiteDatabase db = this.getWritableDatabase();
		// 创建消息表
		String sql = "CREATE TABLE IF NOT EXISTS MCMessage" + tableSuffix.getAccountId() + tableSuffix.getGroupId() + "(" + "Id INTEGER PRIMARY KEY"
				+ " AUTOINCREMENT," + "_id TEXT," + "_type INTEGER,"
				+ "_content TEXT," + "_duration INTEGER,"+ "_createTime TEXT,"  +"_fromName TEXT,"
				+ "_status TEXT,"+"_direction INTEGER,"  +"_netUrl TEXT,"+ "_localUrl TEXT" + ")";
		// IF NOT EXISTS makes repeated calls harmless, so this can run again after the ids change
		// to add tables for the new pair.
		db.execSQL(sql);

	}
	
	public void createEventTable() {

		SQLiteDatabase db = this.getWritableDatabase();
		// 创建事件表
		String sql = "CREATE TABLE IF NOT EXISTS MCEvent" + tableSuffix.getAccountId() + tableSuffix.getGroupId() + "(" + "Id INTEGER PRIMARY KEY"
				+ " AUTOINCREMENT," + "_id TEXT," + "_type TEXT,"
				+ "_createdTime TEXT," + "usname TEXT,"+ "usid TEXT,"  +"redirect_usid TEXT,"
				+ "redirect_avatar_url TEXT,"+"redirect_usname TEXT,"  +"avatarUrl TEXT"  + ")";
		db.execSQL(sql);

	}
	

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "CREATE TABLE IF NOT EXISTS MCMessage" + tableSuffix.getAccountId() + tableSuffix.getGroupId() + "(" + "Id INTEGER PRIMARY KEY"
				+ " AUTOINCREMENT," + "_id TEXT," + "_type INTEGER,"
				+ "_content TEXT," + "_duration INTEGER,"+ "_createTime TEXT,"  +"_fromName TEXT,"
				+ "_status TEXT,"+"_direction INTEGER,"  +"_netUrl TEXT,"+ "_localUrl TEXT" + ")";
		db.execSQL(sql);
		
		sql = "CREATE TABLE IF NOT EXISTS MCEvent" + tableSuffix.getAccountId() + tableSuffix.getGroupId() + "(" + "Id INTEGER PRIMARY KEY"
				+ " AUTOINCREMENT," + "_id TEXT," + "_type TEXT,"
				+ "_createdTime TEXT," + "usname TEXT,"+ "usid TEXT,"  +"redirect_usid TEXT,"
				+ "redirect_avatar_url TEXT,"+"redirect_usname TEXT,"  +"avatarUrl TEXT"  + ")";
		db.execSQL(sql);
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		if(newVersion==3){
			// Rerunning onCreate only adds the tables missing for the current ids; existing tables
			// and rows stay as they are, since no ALTER or DROP is issued.
			onCreate(db);
		}
		if(newVersion==2){
			onCreate(db);
		}


	}
}
