package com.velsatia.elephant.sqlite;

import android.content.ContentValues;
import android.content.Context;

/**
 * 系统通知（system_msg）：AliPushReceiver 收到 type 为 system 的通知时写入，消息页按用户读取。
 * getList 每项的键：_id(long), master_id, image, type, title, content, id, time, url, note, is_can_click, is_read
 */
public class SystemMsgDao extends MessageDao {

    public SystemMsgDao(Context context) {
        super(context, MessageDbHelper.TABLE_SYSTEM);
    }

    /**
     * 参数顺序与 AliPushReceiver 的调用相同（image、url、note 推送不带，传 ""）；id 为通知对应的接口 id，
     * is_can_click 为 "true"/"false"，is_read 新消息为 "false"
     */
    public void add(String master_id, String image, String type, String title, String content, String id,
                    String time, String url, String note, String is_can_click, String is_read) {
        ContentValues values = new ContentValues();
        values.put("master_id", master_id);
        values.put("image", image);
        values.put("type", type);
        values.put("title", title);
        values.put("content", content);
        values.put("id", id);
        values.put("time", time);
        values.put("url", url);
        values.put("note", note);
        values.put("is_can_click", is_can_click);
        values.put("is_read", is_read);
        insert(values);
    }
}
