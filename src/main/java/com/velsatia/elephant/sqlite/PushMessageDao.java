package com.velsatia.elephant.sqlite;

import android.content.ContentValues;
import android.content.Context;

/**
 * 订单通知（push_message）：AliPushReceiver 收到 type 为 order 的通知时写入，消息页按用户读取。
 * getList 每项的键：_id(long), type, master_id, time, content, title, order_no, head_pic, is_read
 */
public class PushMessageDao extends MessageDao {

    public PushMessageDao(Context context) {
        super(context, MessageDbHelper.TABLE_PUSH);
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
        insert(values);
    }
}
