package com.velsatia.elephant.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 推送消息数据库：push_message（订单通知，PushMessageDao）和 system_msg（系统通知，SystemMsgDao）。
 */
public class MessageDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "elephant_message.db";
    private static final int DB_VERSION = 1;

    static final String TABLE_PUSH = "push_message";
    static final String TABLE_SYSTEM = "system_msg";

    public MessageDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_PUSH + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "type TEXT, master_id TEXT, time TEXT, content TEXT, title TEXT, "
                + "order_no TEXT, head_pic TEXT, is_read TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_SYSTEM + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "master_id TEXT, image TEXT, type TEXT, title TEXT, content TEXT, id TEXT, time TEXT, "
                + "url TEXT, note TEXT, is_can_click TEXT, is_read TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PUSH);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SYSTEM);
        onCreate(db);
    }

    /**
     * 该用户在表中的全部通知，最新收到的在前；每项为以列名为键的 JSONObject，_id 为 long
     */
    JSONArray getList(String table, String master_id) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(table, null, "master_id = ?",
                new String[]{master_id == null ? "" : master_id}, null, null, "_id DESC");
        try {
            JSONArray rows = new JSONArray();
            String[] columns = cursor.getColumnNames();
            while (cursor.moveToNext()) {
                JSONObject row = new JSONObject(true);
                for (int i = 0; i < columns.length; i++) {
                    if ("_id".equals(columns[i])) {
                        row.put("_id", cursor.getLong(i));
                    } else {
                        row.put(columns[i], cursor.getString(i));
                    }
                }
                rows.add(row);
            }
            return rows;
        } finally {
            cursor.close();
            db.close();
        }
    }

    /**
     * 把表中符合 where（一个 ? 参数）的通知标为已读
     */
    void setRead(String table, String where, String arg) {
        ContentValues values = new ContentValues();
        values.put("is_read", "true");
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.update(table, values, where, new String[]{arg});
        } finally {
            db.close();
        }
    }
}
