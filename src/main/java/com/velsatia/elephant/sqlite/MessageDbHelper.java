/*
 * Names the SQLite file that holds both notice tables and creates the two tables the first time it
 * is opened. Every column except the autoincrement _id is TEXT, including flags such as is_read.
 * On an upgrade, both tables are dropped and created again, so all stored notices are discarded.
 */
package com.velsatia.elephant.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 推送消息数据库：push_message（订单通知，PushMessageDao）和 system_msg（系统通知，SystemMsgDao）。
 */
public class MessageDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "elephant_message.db";
    /**
     * Raising this number makes onUpgrade run on existing installs, which wipes both tables.
     */
    private static final int DB_VERSION = 1;

    /**
     * Package-private, so the DAO subclasses use the same names that the CREATE statements use.
     */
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
}
