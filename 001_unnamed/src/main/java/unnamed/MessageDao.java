/*
 * Persists chat messages in the per-account MCMessage table and rebuilds them as TextMessage2,
 * PictureMessage or VoiceMessage according to the numeric _type column. One instance, created by
 * getInstance(Context), owns a writable database from ChatDatabaseHelper and recomputes the table
 * name from FileCache2 on every query. Writes key rows on the string _id column: saveMessage skips
 * a message whose id already exists, and the two update methods rewrite every column of the row
 * matching the current id. Reads return windows of rows ordered by the autoincrement Id, either
 * the newest num rows or the num rows before a given message.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class MessageDao {

    private SQLiteDatabase database;

    private FileCache2 tableSuffix;

    /**
     * Volatile so that the double-checked locking below gives other threads a fully constructed
     * instance.
     */
    private static volatile MessageDao instance ;

    private MessageDao(Context context){
        ChatDatabaseHelper databaseHelper = new ChatDatabaseHelper(context);

        database = databaseHelper.getWritableDatabase();

        tableSuffix = new FileCache2(context);
    }

    /**
     * Returns null until getInstance(Context) has created the instance.
     */
    public static MessageDao getInstance() {
        return instance;
    }

    /**
     * Only the first caller's context is used; later arguments are ignored.
     */
    public static MessageDao getInstance(Context context){
        if(instance==null){
            synchronized (MessageDao.class){
                if(instance==null){
                    instance = new MessageDao(context);
                }
            }
        }
        return instance;
    }

    private String getTableName() {
        return "MCMessage" + tableSuffix.getAccountId() + tableSuffix.getGroupId();
    }

    // 查询表中有多少条数据
    private long countRows() {

        String sql = "select count(*) from " + getTableName();

        Cursor cursor = database.rawQuery(sql, null);
        // count(*) returns one row even for an empty table, so the result is 0.
        cursor.moveToFirst();
        long count = cursor.getLong(0);
        cursor.close();
        return count;
    }

    public long saveMessage(Message2 message) {

        Logger.debug("MCMessage", "save id saveMCMessageForNoExist");
        // If a row with the same _id exists, this returns 10 without inserting; otherwise the
        // result is the insert's row id, or -1 on failure.
        if(existsMessage(message)){
            return 10;
        }

        ContentValues contentValues = new ContentValues();

        contentValues.put("_id", message.getId());
        contentValues.put("_type", message.getType());
        contentValues.put("_content", message.getContent());
        contentValues.put("_createTime", message.getCreateTime());
        contentValues.put("_fromName", message.getFromName());
        contentValues.put("_status", message.getStatus());
        contentValues.put("_direction", message.getDirection());
        // Type 1 must be a PictureMessage and type 2 a VoiceMessage, or the cast throws
        // ClassCastException. Text messages leave the URL and duration columns null.
        if(1 == message.getType()){
            contentValues.put("_netUrl", ((PictureMessage) message).getRemoteUrl());
            contentValues.put("_localUrl", ((PictureMessage) message).getLocalPath());
        }
        if(2 == message.getType()){
            contentValues.put("_netUrl", ((VoiceMessage) message).getNetUrl());
            contentValues.put("_localUrl", ((VoiceMessage) message).getLocalUrl());
            contentValues.put("_duration", ((VoiceMessage) message).getDuration());
        }

        return database.insert(getTableName(), null, contentValues);
    }

    /**
     * 读取最后num条数据
     *
     * @param num
     *            表示需要读取的条数
     */
    public List getLastMessages(int num) {

        List result = new ArrayList<Message2>();
        // The row count stands in for the largest Id, which matches only while Ids run from 1
        // through the count without gaps.
        long maxid = this.countRows();

        // With 120 rows and num 15 this selects Ids 106 to 120 in ascending order; a num larger
        // than the count pushes the lower bound to zero or below, returning every row.
        String sql = "select * from " + getTableName() + " where Id between "
                + (maxid - num + 1) + " and " + maxid + " order by Id";

        Cursor cursor = database.rawQuery(sql, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Message2 message = this.cursorToMessage(cursor);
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
     * @return List 返回List<Message2>类型
     */
    public List getMessagesBefore(String msgId, int num) {

        List result = new ArrayList<Message2>();

        String sql = "select Id from " + getTableName() + " where _id = ?";

        Cursor cursor = database.rawQuery(sql, new String[] { msgId });
        String id;
        // An msgId not in the table leaves the result empty; if several rows match, the first one
        // returned is used.
        if (cursor != null && cursor.moveToFirst()) {
            id = cursor.getString(0);
            // Selects the num rows before the anchor, excluding it: anchor Id 40 with num 10 gives
            // Ids 30 to 39.
            sql = "select * from " + getTableName() + " where Id between "
                    + (Integer.parseInt(id) - num) + " and "
                    + (Integer.parseInt(id) - 1) + " order by Id";

            Cursor cursor2 = database.rawQuery(sql, null);
            while (cursor2.moveToNext()) {
                Message2 message = cursorToMessage(cursor2);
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
     * 将Cursor转为Message对象的方法
     */
    public Message2 cursorToMessage(Cursor cursor) {
        // Returned as null for any _type other than 0, 1 or 2, so the list methods can contain
        // nulls.
        Message2 message = null;

        int type = cursor.getInt(cursor.getColumnIndex("_type"));
        if (type == 0) {
            // The constructor fixes type 0 and null content; the stored values then overwrite
            // both.
            TextMessage2 textMessage = new TextMessage2(null);
            message = textMessage;
            textMessage.setId(cursor.getString(cursor.getColumnIndex("_id")));
            textMessage.setType(cursor.getInt(cursor.getColumnIndex("_type")));
            textMessage.setContent(cursor.getString(cursor
                    .getColumnIndex("_content")));
            textMessage.setCreateTime(cursor.getString(cursor
                    .getColumnIndex("_createTime")));
            textMessage.setFromName(cursor.getString(cursor
                    .getColumnIndex("_fromName")));
            textMessage.setStatus(cursor.getString(cursor
                    .getColumnIndex("_status")));
            textMessage.setDirection(cursor.getInt(cursor
                    .getColumnIndex("_direction")));
        }
        else if (1 == type){
            PictureMessage pictureMessage=  new PictureMessage();
            message = pictureMessage;
            pictureMessage.setId(cursor.getString(cursor.getColumnIndex("_id")));
            pictureMessage.setType(cursor.getInt(cursor.getColumnIndex("_type")));
            pictureMessage.setContent(cursor.getString(cursor.getColumnIndex("_content")));
            pictureMessage.setCreateTime(cursor.getString(cursor
                    .getColumnIndex("_createTime")));
            pictureMessage.setFromName(cursor.getString(cursor
                    .getColumnIndex("_fromName")));
            pictureMessage.setStatus(cursor.getString(cursor
                    .getColumnIndex("_status")));
            pictureMessage.setDirection(cursor.getInt(cursor.
                    getColumnIndex("_direction")));

            pictureMessage.setRemoteUrl(cursor.getString(cursor.getColumnIndex("_netUrl")));

            pictureMessage.setLocalPath(cursor.getString(cursor
                    .getColumnIndex("_localUrl")));

        }
        else if (2 == type){

            // The VoiceMessage constructor sets placeholder content and duration -1; both are
            // replaced from the row.
            VoiceMessage voiceMessage =  new VoiceMessage();
            message = voiceMessage;
            voiceMessage.setId(cursor.getString(cursor.getColumnIndex("_id")));
            voiceMessage.setType(cursor.getInt(cursor.getColumnIndex("_type")));
            voiceMessage.setContent(cursor.getString(cursor.getColumnIndex("_content")));
            voiceMessage.setCreateTime(cursor.getString(cursor
                    .getColumnIndex("_createTime")));
            voiceMessage.setFromName(cursor.getString(cursor
                    .getColumnIndex("_fromName")));
            voiceMessage.setStatus(cursor.getString(cursor
                    .getColumnIndex("_status")));
            voiceMessage.setDirection(cursor.getInt(cursor.
                    getColumnIndex("_direction")));

            voiceMessage.setNetUrl(cursor.getString(cursor.getColumnIndex("_netUrl")));

            voiceMessage.setLocalUrl(cursor.getString(cursor
                    .getColumnIndex("_localUrl")));

            voiceMessage.setDuration(cursor.getInt(cursor.getColumnIndex("_duration")));
        }
        return message;
    }

    /**
     * 在一个事务中批量保存消息
     *
     * @param messages
     */
    public void saveMessages(List messages) {
        // All inserts share one transaction, and the duplicate check runs inside it, so a list
        // with two messages sharing an id stores only the first.
        database.beginTransaction();
        for (Message2 m : (List<Message2>) messages) {
            saveMessage(m);
        }
        // Marking the transaction successful before endTransaction is what commits the inserts;
        // without it endTransaction rolls them back.
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * 更新一条已经存在的message
     *
     * @param message
     */
    public void updateMessageId(Message2 message, String newId) {
        String whereClause = "_id=?";
        // Rows are found by the message's current id, which must still be the old one when this
        // runs.
        String[] whereArgs = { message.getId() };
        Logger.debug("updateMCMessage ", " id = " + message.getId());
        ContentValues values = new ContentValues();
        // The new id is written only to the row; the message object passed in keeps its old id.
        values.put("_id", newId);
        values.put("_type", message.getType());
        values.put("_content", message.getContent());
        values.put("_createTime", message.getCreateTime());
        values.put("_fromName", message.getFromName());
        values.put("_status", message.getStatus());
        values.put("_direction", message.getDirection());
        if(1 == message.getType()){
            values.put("_netUrl", ((PictureMessage) message).getRemoteUrl());
            values.put("_localUrl", ((PictureMessage) message).getLocalPath());
        }
        if(2 == message.getType()){
            values.put("_netUrl", ((VoiceMessage) message).getNetUrl());
            values.put("_localUrl", ((VoiceMessage) message).getLocalUrl());
            values.put("_duration", ((VoiceMessage) message).getDuration());
        }

        // Unlike updateMessage, any exception from the update reaches the caller.
        database.update(getTableName(), values, whereClause,
                whereArgs);
    }

    /**
     * 更新一条已经存在的message
     *
     * @param message
     */
    public void updateMessage(Message2 message) {
        String whereClause = "_id=?";
        String[] whereArgs = { message.getId() };
        Logger.debug("updateMCMessage ", " id = " + message.getId());
        ContentValues values = new ContentValues();
        values.put("_id", message.getId());
        values.put("_type", message.getType());
        values.put("_content", message.getContent());
        values.put("_createTime", message.getCreateTime());
        values.put("_fromName", message.getFromName());
        values.put("_status", message.getStatus());
        values.put("_direction", message.getDirection());
        if(1 == message.getType()){
            values.put("_netUrl", ((PictureMessage) message).getRemoteUrl());
            values.put("_localUrl", ((PictureMessage) message).getLocalPath());
        }
        if(2 == message.getType()){
            values.put("_netUrl", ((VoiceMessage) message).getNetUrl());
            values.put("_localUrl", ((VoiceMessage) message).getLocalUrl());
            values.put("_duration", ((VoiceMessage) message).getDuration());
        }
        // Any exception is logged and printed, not rethrown.
        try {
            database.update(getTableName(), values, whereClause,
                    whereArgs);
        } catch (Exception e) {
            Logger.error("MCMessage", "updateMCMessage() error = " + e.toString());
            e.printStackTrace();
        }
    }


    public boolean existsMessage(Message2 message){

        String selection = "_id=?";

        String sql = "SELECT * FROM " + getTableName()
                + " WHERE " + selection;

        // The id is passed as a bound parameter, so ids containing quotes or other SQL characters
        // are matched literally.
        Cursor cursor = database.rawQuery(sql, new String[] { message.getId() });
        boolean result = false;
        // True as soon as at least one row with this _id exists.
        if(cursor != null && cursor.moveToFirst()){
            result = true;
        }
        cursor.close();
        return result;
    }
}
