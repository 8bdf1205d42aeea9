/*
 * Reads and writes push notices in one table of the message database; the subclass picks the table
 * through the constructor. Every operation gets a database from the helper and closes it before
 * returning, so no handle is kept between calls. Reads and bulk updates select rows by master_id,
 * and a null master_id is treated as an empty string.
 */
package com.velsatia.elephant.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 一张通知表的读写：写入一行、按用户读取、标为已读。子类各自提供 add(...)。
 */
public abstract class MessageDao {
    /**
     * One helper for each DAO instance; each method asks it for a fresh database handle.
     */
    private MessageDbHelper helper;
    private String table;

    MessageDao(Context context, String table) {
        helper = new MessageDbHelper(context);
        this.table = table;
    }

    /**
     * Package-private so that only the subclasses' add methods write rows. insertOrThrow raises an
     * SQLException on a failed insert instead of returning -1, and the finally block still closes
     * the database.
     */
    void insert(ContentValues values) {
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            db.insertOrThrow(table, null, values);
        } finally {
            db.close();
        }
    }

    /**
     * 该用户在表中的全部通知，最新收到的在前；每项为以列名为键的 JSONObject，_id 为 long，
     * is_read 为 "false"/"true"
     */
    public JSONArray getList(String master_id) {
        SQLiteDatabase db = helper.getReadableDatabase();
        // Null columns selects every column, so the JSON keys follow the table's schema. Ordering
        // by the autoincrement _id puts the latest insert first.
        Cursor cursor = db.query(table, null, "master_id = ?", user(master_id), null, null, "_id DESC");
        try {
            JSONArray rows = new JSONArray();
            String[] columns = cursor.getColumnNames();
            while (cursor.moveToNext()) {
                // The ordered JSONObject keeps its keys in the cursor's column order.
                JSONObject row = new JSONObject(true);
                for (int i = 0; i < columns.length; i++) {
                    if ("_id".equals(columns[i])) {
                        // _id is read as a long so it can be passed back to setRead unchanged.
                        // Every other column is TEXT, and getString gives null for a NULL cell.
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
     * 把一条通知（getList 中的 _id）标为已读
     */
    public void setRead(long _id) {
        markRead("_id = ?", new String[]{String.valueOf(_id)});
    }

    /**
     * 把该用户的全部通知标为已读
     */
    public void setAllRead(String master_id) {
        markRead("master_id = ?", user(master_id));
    }

    /**
     * Sets is_read to the string "true" on each row matching the where clause; if no row matches,
     * the table is unchanged.
     */
    private void markRead(String where, String[] args) {
        ContentValues values = new ContentValues();
        values.put("is_read", "true");
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            db.update(table, values, where, args);
        } finally {
            db.close();
        }
    }

    /**
     * Null becomes "", so a user without an id matches only rows stored with an empty master_id,
     * never rows whose master_id is NULL.
     */
    private static String[] user(String master_id) {
        return new String[]{master_id == null ? "" : master_id};
    }
}
