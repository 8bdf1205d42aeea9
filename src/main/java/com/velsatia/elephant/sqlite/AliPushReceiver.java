/*
 * Receives callbacks from the Alibaba push SDK and turns them into local records or screen
 * changes. When a notification arrives, order and system payloads are saved through PushMessageDao
 * or SystemMsgDao under the current master_id, with a read flag of "false". A pass-through message
 * whose JSON action is remote_login clears the saved login data and opens LoginActivity. Tapping a
 * notification routes by its type: order and system go to MainActivity or LoginActivity depending
 * on login state, and activity and announce open the help web page.
 */
package com.velsatia.elephant.sqlite;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.velsatia.elephant.ui.MainActivity;
import com.velsatia.elephant.ui.my.login.LoginActivity;
import com.velsatia.elephant.utils.LxStorageUtils;
import com.velsatia.elephant.utils.LxUtils;
import com.velsatia.elephant.widget.WebViewActivity;
import com.velsatia.elephant.constains.WebUrl;

import java.util.Map;

public class AliPushReceiver extends MessageReceiver {
    private PushMessageDao dao_push;
    private SystemMsgDao dao_system;

    // 推送通知的回调方法
    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        // Both DAOs are created again from the incoming context on every onNotification call,
        // rather than kept across callbacks.
        dao_push = new PushMessageDao(context);
        dao_system = new SystemMsgDao(context);
        // Read before the type checks, so both kinds of saved record carry the same user id.
        String master_id = LxStorageUtils.getUserInfo(context, "master_id");
        Log.d("push", "接收到的通知内容extraMap==" + extraMap);
        if (extraMap != null) {
            // The match is case-sensitive and puts the constant on the left, so a missing type key
            // matches nothing and throws nothing.
            if ("order".equals(extraMap.get("type"))) {//订单通知
                Log.d("push", "time=" + extraMap.get("time"));
                try {
                    dao_push.add(extraMap.get("type"),//类型
                            master_id,//用户id
                            extraMap.get("time"),//时间
                            extraMap.get("content"),//内容
                            title,//标题
                            extraMap.get("order_no"),//订单号
                            extraMap.get("head_pic"),//图片地址
                            "false"
                    );
                } catch (Exception e) {
                    // A failed insert is only printed, so the notification is not stored locally
                    // and the system-type check below still runs.
                    e.printStackTrace();
                }
            }
            // This is a separate if rather than an else-if, but type holds a single value, so at
            // most one of the two inserts runs.
            if ("system".equals(extraMap.get("type"))) {
                //  系统通知的 title通知标题，id获取ID，type系统通知
                try {
                    // Empty strings fill the second, eighth and ninth slots. Title and content
                    // come from the extras, not from the title parameter used by the order branch.
                    dao_system.add(
                            master_id,
                            "",
                            extraMap.get("type"),
                            extraMap.get("title"),
                            extraMap.get("content"),
                            extraMap.get("id"),//获取调接口id
                            extraMap.get("time"),
                            "",
                            "",
                            extraMap.get("is_can_click"),//区分是否可以点击,true可以点击,false不能点击
                            "false"
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Left empty, so this callback neither saves anything nor navigates.
     */
    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary,
                                               Map<String, String> extraMap, int openType, String openActivity, String openUrl) {

    }

    /**
     * 消息回调：收到异地登录消息时清除本地登录信息并跳转登录页
     */
    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        // Stays null when the content is not valid JSON, so the check below falls through and does
        // nothing.
        JSONObject object = null;
        Log.d("push", "接收到的消息内容extrcPushMessageaMap==" + cPushMessage.getContent());
        try {
            object = JSON.parseObject(cPushMessage.getContent());
        } catch (Exception e) {
            e.printStackTrace();
        }
        //远程登录
        if (object != null && "remote_login".equals(object.getString("action"))) {
            LxStorageUtils.cleanMySave(context);
            Intent intent_logout = new Intent(context, LoginActivity.class);
            // The callback's context is not guaranteed to be an activity, so the new-task flag
            // lets startActivity run from it.
            intent_logout.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent_logout.putExtra("type", "logout_other");
            context.startActivity(intent_logout);
        }
    }


    /**
     * 通知点击回调方法(startActivity方式)
     */
    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        // The extras arrive as a JSON string; after parsing, the type value is compared against
        // the four supported strings.
        JSONObject ob_extraMap = JSONObject.parseObject(extraMap.toString());
        Intent intent;
        Object push_type;
        if (ob_extraMap != null) {
            push_type = ob_extraMap.get("type");
            //通知推送订单逻辑
            if ("order".equals(push_type)) {
                // Logged-in users land in MainActivity with tag 3, and others go to LoginActivity
                // with login_type 549. The system branch below uses the same pair.
                if (LxUtils.isLogin(context)) {
                    intent = new Intent(context, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("tag", 3);
                    context.startActivity(intent);
                } else {
                    intent = new Intent(context, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("login_type", 549);
                    context.startActivity(intent);
                }
            }
            // The else chain hangs off this if, so an order notification also reaches it. It then
            // matches neither activity nor announce, and nothing more is launched.
            if ("system".equals(push_type)) {//通知推送系统消息逻辑
                if (LxUtils.isLogin(context)) {
                    intent = new Intent(context, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("tag", 3);
                    context.startActivity(intent);
                } else {
                    intent = new Intent(context, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("login_type", 549);
                    context.startActivity(intent);
                }
            } else
                //活动通知点击跳转WebView
                if ("activity".equals(push_type)) {
                    // Activity and announce both open the same H5_HELP page and differ only in the
                    // title text; the notification's id is passed on as help_id.
                    intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("url", WebUrl.H5_HELP);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("title", "活动通知");
                    intent.putExtra("help_id", ob_extraMap.getString("id"));
                    context.startActivity(intent);
                } else
                    //公告通知点击跳转WebView
                    if ("announce".equals(push_type)) {
                        intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("url", WebUrl.H5_HELP);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("title", "系统通知");
                        intent.putExtra("help_id", ob_extraMap.getString("id"));
                        context.startActivity(intent);
                    }
        }

    }

    /**
     * 通知删除回调方法
     */
    @Override
    public void onNotificationRemoved(Context context, String messageId) {

    }

    /**
     * 无动作通知点击回调。当在后台或阿里云控制台指定的通知动作为无逻辑跳转时，通知点击回调为onNotificationClickedWithNoAction而不是onNotificationOpened
     *
     * @param context
     * @param title
     * @param summary
     * @param extraMap
     */
    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {

    }
}
