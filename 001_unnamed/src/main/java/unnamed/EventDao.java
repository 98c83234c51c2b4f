/*
 * Stores chat events such as redirects and user allocations in the per-account MCEvent table and
 * reads them back as BaseMessage subclasses. getInstance(Context) makes the single instance, which
 * opens a writable database through ChatDatabaseHelper; the no-argument getInstance only returns
 * that instance. saveEvent chooses columns by the event's action string, and cursorToEvent uses
 * the stored _type to rebuild the matching class, so the two must keep the same column mapping for
 * each action. Reads address rows by the autoincrement Id column.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class EventDao {

	private SQLiteDatabase database;

	private FileCache2 tableSuffix;

	/**
	 * Volatile so that the double-checked locking in getInstance(Context) gives other threads a
	 * fully built instance.
	 */
	private static volatile EventDao instance ;

	/**
	 * Table names are recomputed from this FileCache2 on every query rather than fixed at
	 * construction.
	 */
	private EventDao(Context context){
		ChatDatabaseHelper databaseHelper = new ChatDatabaseHelper(context);

		tableSuffix = new FileCache2(context);

		database = databaseHelper.getWritableDatabase();
	}

	/**
	 * Returns null until getInstance(Context) has run at least once.
	 */
	public static EventDao getInstance() {
		return instance;
	}

	/**
	 * Only the first caller's context is used; later calls return the existing instance and ignore
	 * their argument.
	 */
	public static EventDao getInstance(Context context){
		if(instance==null){
			synchronized (EventDao.class){
				if(instance==null){
					instance = new EventDao(context);
				}
			}
		}
		return instance;
	}


	private String getTableName() {
		return "MCEvent" + tableSuffix.getAccountId() + tableSuffix.getGroupId();
	}

	// 查询表中有多少条数据
	private long countRows() {

		String sql = "select count(*) from " + getTableName();

		Cursor cursor = database.rawQuery(sql, null);
		// count(*) yields exactly one row, so moveToFirst succeeds even on an empty table and the
		// count is 0.
		cursor.moveToFirst();
		long count = cursor.getLong(0);
		cursor.close();
		return count;
	}

	/**
	 * 保存事件
	 * 
	 * @param message
	 */
	public long saveEvent(BaseMessage message) {

		ContentValues contentValues = new ContentValues();

		contentValues.put("_id", message.getMsgId());
		String action = message.getAction();
		contentValues.put("_type", message.getAction());
		contentValues.put("_createdTime", message.getMsgTime());
		// Only redirect, alloc_us and re_alloc_us add user columns; any other action stores just
		// _id, _type and _createdTime.
		if( "redirect".equals(action)){
			RedirectEvent redirectEvent = (RedirectEvent )message;
			contentValues.put("usname", redirectEvent.getUserName());
			contentValues.put("usid", redirectEvent.getUserId());
			contentValues.put("avatarUrl",redirectEvent.getAvatarUrl());
			contentValues.put("redirect_avatar_url", redirectEvent.getRedirectAvatarUrl());
			contentValues.put("redirect_usname", redirectEvent.getRedirectUserName());
			contentValues.put("redirect_usid", redirectEvent.getRedirectUserId());
		}
		else if( "alloc_us".equals(action)){
			// Values go into columns by position rather than by name: user id into usname, user
			// name into avatarUrl, avatar into usid. cursorToEvent reads them back with the same
			// crossing, so the round trip restores each field; change both places together.
			AllocMessage allocMessage = (AllocMessage)message;
			contentValues.put("usname", allocMessage.getUserId());
			contentValues.put("avatarUrl",allocMessage.getUserName());
			contentValues.put("usid", allocMessage.getUserAvatar());

		}
		else if( "re_alloc_us".equals(action)){
			ReAllocUsEvent reAllocUsEvent = (ReAllocUsEvent)message;
			contentValues.put("usname", reAllocUsEvent.getUserName());
			Logger.debug("MCEvent" , "save usname = " + reAllocUsEvent.getUserName());
			contentValues.put("avatarUrl",reAllocUsEvent.getAvatarUrl());
			contentValues.put("usid", reAllocUsEvent.getUserId());

		}

		// SQLiteDatabase.insert returns the new row id, or -1 if the insert fails.
		long rowId = database.insert(getTableName(), null, contentValues);
		return rowId;
	}

	/**
	 * 读取最后num条数据
	 * 
	 * @param num
	 *            表示需要读取的条数
	 */
	public List getLastEvents(int num) {

		List result = new ArrayList<BaseMessage>();
		// The row count serves as the highest Id, which holds while Ids run from 1 upward without
		// gaps.
		long maxid = this.countRows();

		// With 50 rows and num 20 the range is 31 to 50; if num exceeds the count, the lower bound
		// drops to zero or below and all rows are returned.
		String sql = "select * from " + getTableName() + " where Id between "
				+ (maxid - num + 1) + " and " + maxid + " order by Id";

		Cursor cursor = database.rawQuery(sql, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				BaseMessage message = this.cursorToEvent(cursor);
				result.add(message);
			}
			cursor.close();
		}

		return result;
	}

	/**
	 * 查询历史记录
	 * 
	 * @param msgId
	 *            表示消息的id
	 * @param num
	 *            表示需要查询的条数
	 * @return List 返回List<BaseMessage>类型
	 */
	public List getEventsBefore(String msgId, int num) {

		List result = new ArrayList<BaseMessage>();

		String sql = "select Id from " + getTableName() + " where _id = ?";

		Cursor cursor = database.rawQuery(sql, new String[] { msgId });
		String id;
		if (cursor != null && cursor.moveToFirst()) {
			id = cursor.getString(0);
			// The window is the num rows just before the matched one: Id 40 with num 10 gives 30
			// to 39, excluding the anchor itself. An unknown msgId yields an empty list.
			sql = "select * from " + getTableName() + " where Id between "
					+ (Integer.parseInt(id) - num) + " and "
					+ (Integer.parseInt(id) - 1) + " order by Id";

			Cursor cursor2 = database.rawQuery(sql, null);
			while (cursor2.moveToNext()) {
				BaseMessage message = cursorToEvent(cursor2);
				result.add(message);
			}
			cursor2.close();
		}
		if (cursor != null) {
			cursor.close();
		}
		return result;
	}

	/**
	 * 将Cursor转为事件对象的方法
	 */
	public BaseMessage cursorToEvent(Cursor cursor) {
		// Stays null for a _type other than the three handled, and the list methods add that null
		// to their results.
		BaseMessage event = null;


		String type =  cursor.getString(cursor.getColumnIndex("_type"));

		if ("redirect".equals(type)) {
			RedirectEvent redirect = new RedirectEvent();
			event = redirect;
			redirect.setMsgId(cursor.getString(cursor.getColumnIndex("_id")));
			redirect.setUserId(cursor.getString(cursor.getColumnIndex("usid")));
			redirect.setAction(cursor.getString(cursor.getColumnIndex("_type")));
			redirect.setMsgTime(cursor.getString(cursor.getColumnIndex("_createdTime")));
			redirect.setUserName(cursor.getString(cursor.getColumnIndex("usname")));
			redirect.setAvatarUrl(cursor.getString(cursor.getColumnIndex("avatarUrl")));
			redirect.setRedirectAvatarUrl(cursor.getString(cursor.getColumnIndex("redirect_avatar_url")));
			redirect.setRedirectUserName(cursor.getString(cursor.getColumnIndex("redirect_usname")));
			redirect.setRedirectUserId(cursor.getString(cursor.getColumnIndex("redirect_usid")));
		}

		else if ("alloc_us".equals(type)) {
			AllocMessage allocMessage = new AllocMessage();
			event = allocMessage;
			allocMessage.setMsgId(cursor.getString(cursor.getColumnIndex("_id")));
			allocMessage.setAction(cursor.getString(cursor.getColumnIndex("_type")));
			allocMessage.setMsgTime(cursor.getString(cursor.getColumnIndex("_createdTime")));
			allocMessage.setUserId(cursor.getString(cursor.getColumnIndex("usname")));
			allocMessage.setUserAvatar(cursor.getString(cursor.getColumnIndex("usid")));
			allocMessage.setUserName(cursor.getString(cursor.getColumnIndex("avatarUrl")));

		}

		else if ("re_alloc_us".equals(type)) {

			ReAllocUsEvent reAllocusEvent = new ReAllocUsEvent();
			event = reAllocusEvent;
			reAllocusEvent.setMsgId(cursor.getString(cursor.getColumnIndex("_id")));
			reAllocusEvent.setAction(cursor.getString(cursor.getColumnIndex("_type")));
			reAllocusEvent.setMsgTime(cursor.getString(cursor.getColumnIndex("_createdTime")));
			reAllocusEvent.setUserName(cursor.getString(cursor.getColumnIndex("usname")));
			reAllocusEvent.setUserId(cursor.getString(cursor.getColumnIndex("usid")));
			reAllocusEvent.setAvatarUrl(cursor.getString(cursor.getColumnIndex("avatarUrl")));

		}
		return event;
	}
}
