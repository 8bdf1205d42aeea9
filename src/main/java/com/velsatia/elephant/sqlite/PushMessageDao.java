package com.velsatia.elephant.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSONArray;

/**
 * 订单通知（push_message）：AliPushReceiver 收到 type 为 order 的通知时写入，消息页按用户读取。
 */
public class PushMessageDao {
    private MessageDbHelper helper;

    public PushMessageDao(Context context) {
        helper = new MessageDbHelper(context);
    }

    /**
     * 参数顺序与 AliPushReceiver 的调用相同；is_read 新消息为 "false"
     */
    public void add(String type, String master_id, String time, String content, String title,
                    String order_no, String head_pic, String is_read) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("master_id", master_id);
        values.put("time", time);
        values.put("content", content);
        values.put("title", title);
        values.put("order_no", order_no);
        values.put("head_pic", head_pic);
        values.put("is_read", is_read);
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            db.insertOrThrow(MessageDbHelper.TABLE_PUSH, null, values);
        } finally {
            db.close();
        }
    }

    /**
     * 该用户的全部订单通知，最新收到的在前。每项为 JSONObject：
     * _id(long), type, master_id, time, content, title, order_no, head_pic, is_read("false"/"true")
     */
    public JSONArray getList(String master_id) {
        return helper.getList(MessageDbHelper.TABLE_PUSH, master_id);
    }

    /**
     * 把一条订单通知（getList 中的 _id）标为已读
     */
    public void setRead(long _id) {
        helper.setRead(MessageDbHelper.TABLE_PUSH, "_id = ?", String.valueOf(_id));
    }

    /**
     * 把该用户的全部订单通知标为已读
     */
    public void setAllRead(String master_id) {
        helper.setRead(MessageDbHelper.TABLE_PUSH, "master_id = ?", master_id == null ? "" : master_id);
    }
}
