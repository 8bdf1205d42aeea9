/*
 * Collects a free-form order for one game and publishes it. initView reads the game from the
 * intent and sends two requests at once, one for server codes and one for the group list. Their
 * replies clear and refill list_server and list_group in place, never assigning new lists, so
 * PopServers and PubGoupListDialog keep the same list objects they were given. The publish button
 * copies every box into fields and runs a fixed chain of checks, where the first failure shows a
 * toast. It then branches on whether a pay password is set and whether the balance covers the
 * price. DialogPubOrder's confirm calls payPubOrder, which sends the stored fields, and the
 * handler tells the replies apart by msg.what.
 */
package com.velsatia.elephant.ui.pub;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.bean.BeanGroupItem;
import com.velsatia.elephant.bean.ServiceBean;
import com.velsatia.elephant.constains.WebUrl;
import com.velsatia.elephant.dialog.DialogPubOrder;
import com.velsatia.elephant.dialog.PopServers;
import com.velsatia.elephant.dialog.PubGoupListDialog;
import com.velsatia.elephant.dialog.SetPayPasswordDialog;
import com.velsatia.elephant.dialog.ToastDialog;
import com.velsatia.elephant.dialog.WarmingDialog;
import com.velsatia.elephant.network.LxRequest;
import com.velsatia.elephant.ui.main.OrderActivity;
import com.velsatia.elephant.ui.my.fundmanage.ChargeActivity;
import com.velsatia.elephant.utils.EditTextFormatUtils;
import com.velsatia.elephant.utils.LxStorageUtils;
import com.velsatia.elephant.utils.MatcherUtils;
import com.velsatia.elephant.utils.StringUtil;
import com.velsatia.elephant.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Publishes a free-form order for a game ("game_id", and "game_name" when the caller has it): the
 * user writes title, price, deposits and hours, picks the server with PopServers (the game's part
 * of order/server_code) and, for a private order, the group. Publishing goes through
 * publisher/create as in PubStandardOrderActivity (pay password set, enough balance, pay password
 * through DialogPubOrder), then the published orders open.
 */
public class PubOrderActivity extends BaseActivity {

    //公共订单/私有订单选择
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.radiobutton_public)
    RadioButton radiobutton_public;
    @BindView(R.id.radiobutton_private)
    RadioButton radiobutton_private;
    //订单标题
    @BindView(R.id.ed_pub_order_title)
    EditText ed_pub_order_title;
    //订单金额
    @BindView(R.id.ed_pub_order_price)
    EditText ed_pub_order_price;
    //安全保证金
    @BindView(R.id.ed_pub_order_safeprice)
    EditText ed_pub_order_safeprice;
    //效率保证金
    @BindView(R.id.ed_pub_order_speedprice)
    EditText ed_pub_order_speedprice;
    //代练小时
    @BindView(R.id.ed_pub_order_hours)
    EditText ed_pub_order_hours;
    //游戏账号
    @BindView(R.id.ed_pub_game_account)
    EditText ed_pub_game_account;
    //游戏密码
    @BindView(R.id.ed_pub_game_pw)
    EditText ed_pub_game_pw;
    //角色名
    @BindView(R.id.ed_pub_game_actor)
    EditText ed_pub_game_actor;
    //订单说明
    @BindView(R.id.ed_pub_explain)
    EditText ed_pub_explain;
    //代练要求
    @BindView(R.id.ed_pub_require)
    EditText ed_pub_require;
    //订单手机号
    @BindView(R.id.ed_pub_order_mobile)
    EditText ed_pub_order_mobile;
    //订单QQ
    @BindView(R.id.ed_pub_order_QQ)
    EditText ed_pub_order_QQ;
    //验证手机号
    @BindView(R.id.ed_pub_check_mobile)
    EditText ed_pub_check_mobile;
    //区服
    @BindView(R.id.tv_pub_service_code)
    TextView tv_pub_service_code;
    //指定接单人
    @BindView(R.id.tv_pub_order_group)
    TextView tv_pub_order_group;

    /**
     * Shown only after validation and the balance check both pass. Its confirm hands the entered
     * password to payPubOrder.
     */
    private DialogPubOrder dialog_pub_order;
    private PubGoupListDialog dialog_group;
    private PopServers popServers;
    /**
     * Compared as text with each server entry's game_id when the server reply arrives.
     */
    private String input_game_id = "";
    /**
     * Stays null until the intent supplies it or the first matching server entry fills it in.
     */
    private String input_game_name;
    /**
     * Empty until PopServers confirms a server, and publishing is refused while it is empty.
     */
    private String input_server_code = "";
    /**
     * These fields are filled from the boxes only when the publish button is tapped, and
     * payPubOrder reads them later. They therefore hold the values of the last publish attempt,
     * not the live text.
     */
    private String pub_order_title = "";
    private String pub_order_price = "";
    private String pub_order_hours = "";
    private String pub_order_safe_price = "";
    private String pub_order_speed_price = "";
    private String pub_game_account = "";
    private String pub_game_pw = "";
    private String pub_game_actor = "";
    private String pub_explain = "";
    private String pub_require = "";
    private String pub_order_mobile = "";
    private String pub_order_QQ = "";
    private String validate_mobile = "";
    /**
     * Either "public" or "group". It is sent as publish_type, and "group" also requires
     * pub_order_group to be set.
     */
    private String pub_order_type = "public";
    /**
     * Group id from PubGoupListDialog, sent as publish_value. It is reset to "" when the user
     * switches back to public.
     */
    private String pub_order_group = "";
    private List<BeanGroupItem> list_group = new ArrayList<>();
    private List<ServiceBean.DataBean> list_server = new ArrayList<>();

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Only opens the recharge screen. Nothing is read from msg.
                case 2114: //余额不足，去充值
                    startActivity(ChargeActivity.class);
                    break;
                case 2146: //分组列表
                    JSONObject obj_group_list = (JSONObject) msg.obj;
                    // Status 0 rebuilds the list from scratch, with each item unchecked and shown.
                    // A reply without a "data" array leaves the list empty.
                    if (obj_group_list.getInteger("status") == 0) {
                        list_group.clear();
                        JSONArray array = obj_group_list.getJSONArray("data");
                        if (array != null) {
                            for (int i = 0; i < array.size(); i++) {
                                BeanGroupItem item = new BeanGroupItem();
                                item.setId(array.getJSONObject(i).getInteger("id"));
                                item.setGroup_name(array.getJSONObject(i).getString("group_name"));
                                item.setChecked(false);
                                item.setShow(true);
                                list_group.add(item);
                            }
                        }
                    } else {
                        ToastUtils.toastShort(obj_group_list.getString("message"));
                    }
                    break;
                case 2148: //区服列表，只留本游戏
                    JSONObject obj_server = (JSONObject) msg.obj;
                    if (obj_server.getInteger("status") == 0) {
                        // The fastjson object is turned back into text so that Gson can map it
                        // onto ServiceBean.
                        ServiceBean serviceBean = new Gson().fromJson(obj_server.toString(), ServiceBean.class);
                        list_server.clear();
                        for (ServiceBean.DataBean game : serviceBean.getData()) {
                            // game_id is compared as text, so a game_id of 12 matches the extra
                            // "12". Entries for other games are dropped.
                            if (input_game_id.equals(String.valueOf(game.getGame_id()))) {
                                list_server.add(game);
                                // Only the first matching entry sets the name and title, and only
                                // when the caller passed no game_name. Later entries don't change
                                // it.
                                if (input_game_name == null) {
                                    input_game_name = game.getGame_name();
                                    setTitle(input_game_name + "代练");
                                }
                            }
                        }
                    } else {
                        ToastUtils.toastShort(obj_server.getString("message"));
                    }
                    break;
                case 2149: //发布订单
                    JSONObject object = (JSONObject) msg.obj;
                    ToastUtils.toastShort(object.getString("message"));
                    // On success the published-orders list opens with from_type "pub", and finish
                    // stops Back from returning to the filled form.
                    if (object.getInteger("status") == 0) {
                        startActivity(OrderActivity.class, "from_type", "pub");
                        finish();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pub_order);
        initView();
    }

    private void initView() {
        // String.valueOf turns a missing extra into the text "null". No server entry then matches,
        // and list_server stays empty.
        input_game_id = String.valueOf(getIntent().getStringExtra("game_id"));
        input_game_name = getIntent().getStringExtra("game_name");
        // With no name the title is just "代练" until the server reply may supply a name.
        setTitle((input_game_name == null ? "" : input_game_name) + "代练");

        // Both requests go out together, so their replies can arrive in either order and even
        // after the user has opened a picker.
        getServerCode(); //区服列表
        getGroupList(); //私有组列表

        // Checked before the listener is attached, so this default neither clears the group nor
        // opens the group dialog.
        radiobutton_public.setChecked(true); //默认选择公共
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching to public clears any chosen group. Switching to private opens the
                // group dialog right away.
                if (checkedId == R.id.radiobutton_public) {
                    pub_order_type = "public";
                    clearGroup();
                } else if (checkedId == R.id.radiobutton_private) {
                    pub_order_type = "group";
                    dialog_group.show();
                }
            }
        });

        // Prefilled from saved user info, and the user may still edit these boxes.
        ed_pub_order_QQ.setText(LxStorageUtils.getUserInfo(this, "qq"));
        ed_pub_order_mobile.setText(LxStorageUtils.getUserInfo(this, "mobile"));

        //设置价格格式
        EditTextFormatUtils.checkPriceNumber(ed_pub_order_price, ed_pub_order_safeprice, ed_pub_order_speedprice);

        // Only the server code and name from onConfirm are kept; the game id and name it passes
        // are ignored.
        popServers = new PopServers(this, list_server, null);
        popServers.setmOnConfirmListener(new PopServers.OnConfirmListener() {
            @Override
            public void onConfirm(int game_id, String game_name, String serversCode, String serversName) {
                input_server_code = serversCode;
                tv_pub_service_code.setText(serversName);
            }
        });

        dialog_group = new PubGoupListDialog(list_group, this);
        dialog_group.setmOnConfirmListener(new PubGoupListDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String group, String groupId) {
                tv_pub_order_group.setText(group);
                pub_order_group = groupId;
            }
        });

        //发单支付
        dialog_pub_order = new DialogPubOrder(this);
        // Publishing starts only from this confirm, never directly from the publish button.
        dialog_pub_order.setmOnConfirmListener(new DialogPubOrder.OnConfirmListener() {
            @Override
            public void onConfirm(String pwd) {
                payPubOrder(pwd); //开始发单
            }
        });
    }

    //清空分组
    private void clearGroup() {
        // Resets the stored id, the label and the checked flag of every group item together, so no
        // earlier choice stays marked.
        pub_order_group = "";
        tv_pub_order_group.setText("");
        for (int i = 0; i < list_group.size(); i++) {
            list_group.get(i).setChecked(false);
        }
    }

    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_sure: //立即发布
                // All boxes are re-read on each tap, so edits made after a failed check are picked
                // up.
                pub_order_title = ed_pub_order_title.getText().toString().trim();
                pub_order_price = ed_pub_order_price.getText().toString().trim();
                pub_order_hours = ed_pub_order_hours.getText().toString().trim();
                pub_order_safe_price = ed_pub_order_safeprice.getText().toString().trim();
                pub_order_speed_price = ed_pub_order_speedprice.getText().toString().trim();
                pub_game_account = ed_pub_game_account.getText().toString().trim();
                pub_game_pw = ed_pub_game_pw.getText().toString().trim();
                pub_game_actor = ed_pub_game_actor.getText().toString().trim();
                pub_explain = ed_pub_explain.getText().toString().trim();
                pub_require = ed_pub_require.getText().toString().trim();
                pub_order_mobile = ed_pub_order_mobile.getText().toString().trim();
                pub_order_QQ = ed_pub_order_QQ.getText().toString().trim();
                validate_mobile = ed_pub_check_mobile.getText().toString().trim();
                //非空判断
                if (StringUtil.isNull(input_server_code)) {
                    ToastUtils.toastShort("请选择游戏区服");
                } else if (StringUtil.isNull(pub_order_title)) {
                    ToastUtils.toastShort("请填写订单标题");
                } else if (StringUtil.isNull(pub_order_price)) {
                    ToastUtils.toastShort("请填写订单金额");
                } else if (StringUtil.isNull(pub_order_hours)) {
                    ToastUtils.toastShort("请填写代练时限");
                } else if (StringUtil.isNull(pub_order_safe_price)) {
                    ToastUtils.toastShort("请填写安全保证金");
                } else if (StringUtil.isNull(pub_order_speed_price)) {
                    ToastUtils.toastShort("请填写效率保证金");
                } else if (StringUtil.isNull(pub_game_account)) {
                    ToastUtils.toastShort("请填写游戏账号");
                } else if (StringUtil.isNull(pub_game_pw)) {
                    ToastUtils.toastShort("请填写游戏密码");
                } else if (StringUtil.isNull(pub_game_actor)) {
                    ToastUtils.toastShort("请填写角色名");
                } else if (StringUtil.isNull(pub_require)) {
                    ToastUtils.toastShort("请填写代练要求");
                } else if (!MatcherUtils.checkMobile(pub_order_mobile)) {
                    ToastUtils.toastShort("请输入正确的手机号码");
                } else if (pub_order_type.equals("group") && StringUtil.isNull(pub_order_group)) {
                    ToastUtils.toastShort("私有发单，请选择指定接单人");
                } else {
                    //先判断是否设置过支付密码,是否余额满足需求
                    if ("0".equals(LxStorageUtils.getUserInfo(this, "is_pay_pwd_set"))) {
                        SetPayPasswordDialog dialog = new SetPayPasswordDialog(this);
                        dialog.show();
                    } else {
                        // The shortfall is price minus available balance. For example, a price of
                        // 150 with 100.25 available gives 49.75, which triggers the recharge
                        // warning. A result of zero or less opens the pay dialog, so a price equal
                        // to the balance passes.
                        Double money_available = Double.valueOf(LxStorageUtils.getUserInfo(this, "money_available")); //可用余额
                        Double money = Double.valueOf(pub_order_price) - money_available;
                        if (money <= 0) {
                            dialog_pub_order.show();
                        } else {
                            // The dialog receives the handler and the tag "pub_order" along with
                            // the shortfall text.
                            WarmingDialog dialog = new WarmingDialog(this, handler, "您的余额不足，请充值" + money + "元", "pub_order", "");
                            dialog.show();
                        }
                    }
                }
                break;
            case R.id.tv_pub_service_code: //选择区服
                popServers.show();
                break;
            case R.id.ll_pub_order_value: //选择分组
                // The group picker opens only in private mode. In public mode it just explains
                // why.
                if (!"group".equals(pub_order_type)) {
                    ToastUtils.toastShort("指定接单人只针对私有发单!");
                } else {
                    dialog_group.show();
                }
                break;
            case R.id.im_question_check_mobile:
                new ToastDialog(this, "什么是验证手机？", getResources().getString(R.string.check_mobile), "确定").show();
                break;
            case R.id.im_question_game_pwd:
                new ToastDialog(this, "为什么要填写登录密码？", getResources().getString(R.string.password), "确定").show();
                break;
            case R.id.im_question_safe_price:
                new ToastDialog(this, "什么是安全保证金？", getResources().getString(R.string.safe), "确定").show();
                break;
            case R.id.im_question_speed_price:
                new ToastDialog(this, "什么是效率保证金？", getResources().getString(R.string.speed), "确定").show();
                break;
        }
    }

    /**
     * Builds the create request from the fields stored at the last publish tap. type_id,
     * reference_price and order_contact are sent empty. publish_value is "" for a public order.
     * pwd is the dialog's input, sent with pwd_type "sha1".
     */
    private void payPubOrder(String pwd) {
        Map<String, String> map = new HashMap<>();
        map.put("order_title", pub_order_title);
        map.put("server_code", input_server_code);
        map.put("type_id", "");
        map.put("order_price", pub_order_price);
        map.put("reference_price", "");
        map.put("safe_money", pub_order_safe_price);
        map.put("speed_money", pub_order_speed_price);
        map.put("order_hours", pub_order_hours);
        map.put("pay_pwd", pwd);
        map.put("pwd_type", "sha1");
        map.put("game_account", pub_game_account);
        map.put("game_pwd", pub_game_pw);
        map.put("game_actor", pub_game_actor);
        map.put("order_current", pub_explain);
        map.put("order_content", pub_require);
        map.put("order_contact", "");
        map.put("order_mobile", pub_order_mobile);
        map.put("publish_type", pub_order_type);
        map.put("order_qq", pub_order_QQ);
        map.put("publish_value", pub_order_group);
        map.put("validate_mobile", validate_mobile);
        // The reply comes back on the handler, which toasts its message and, on status 0, opens
        // the published orders.
        LxRequest.getInstance().request(this, WebUrl.METHOD_PUB_ORDER, map, handler, 4, true, "", true);
    }

    //获取组列表
    private void getGroupList() {
        Map<String, String> map = new HashMap<>();
        // Asks for groups of type "sd". The reply fills list_group for the group dialog.
        map.put("type", "sd");
        LxRequest.getInstance().request(this, WebUrl.METHOD_GROUP_LIST, map, handler, 1, true, "", true);
    }

    //区服列表
    private void getServerCode() {
        Map<String, String> map = new HashMap<>();
        // The handler keeps only this game's entries from the reply.
        map.put("type", "");
        LxRequest.getInstance().request(this, WebUrl.METHOD_SERVICECODE, map, handler, 3, true, "", true);
    }
}
