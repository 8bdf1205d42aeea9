/*
 * Builds and submits a standard paid order form for a game chosen on an earlier screen. The intent
 * supplies a JSON order template and game details, which prefill the price, time and deposit
 * fields. Startup sends three requests: the server code, the private group list and a third listed
 * below. Their replies return through one Handler. On submit, click() copies the inputs into
 * fields, validates them, and checks the pay-password flag and the balance. DialogPubOrder then
 * returns the pay password to payPubOrder, which posts the stored fields, so the fields must be
 * filled before that dialog can confirm.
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
import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.bean.BeanGroupItem;
import com.velsatia.elephant.dialog.DialogPubOrder;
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
import com.velsatia.elephant.constains.WebUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PubStandardOrderActivity extends BaseActivity {

    //公共订单/私有订单选择
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;

    //公共订单
    @BindView(R.id.radiobutton_public)
    RadioButton radiobutton_public;

    //私有订单
    @BindView(R.id.radiobutton_private)
    RadioButton radiobutton_private;

    //区服
    @BindView(R.id.tv_pub_service_code)
    TextView tv_pub_service_code;
    //订单标题
    @BindView(R.id.tv_pub_order_title)
    TextView tv_pub_order_title;
    //段位
    @BindView(R.id.tv_pub_rank_type_inscription)
    TextView tv_pub_rank_type_inscription;
    //英雄数量
    @BindView(R.id.tv_pub_hero_num)
    TextView tv_pub_hero_num;
    //订单金额
    @BindView(R.id.ed_pub_order_price)
    EditText ed_pub_order_price;
    //代练小时
    @BindView(R.id.ed_pub_order_time)
    EditText ed_pub_order_time;
    //安全保证金
    @BindView(R.id.ed_pub_order_safeprice)
    EditText ed_pub_order_safeprice;
    //效率保证金
    @BindView(R.id.ed_pub_order_speedprice)
    EditText ed_pub_order_speedprice;
    //游戏账号
    @BindView(R.id.ed_pub_game_account)
    EditText ed_pub_game_account;
    //游戏密码
    @BindView(R.id.ed_pub_game_pw)
    EditText ed_pub_game_pw;
    //角色名
    @BindView(R.id.ed_pub_game_actor)
    EditText ed_pub_game_actor;
    //当前状态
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
    //指定接单人
    @BindView(R.id.tv_pub_order_group)
    TextView tv_pub_order_group;

    /**
     * The dialog is created in initView. Its confirm callback is the only path into payPubOrder.
     */
    private DialogPubOrder dialog_pub_order;
    /**
     * Shares the list_group instance, so the contents of the list decide what the dialog shows.
     */
    private PubGoupListDialog dialog_group;
    /**
     * These pub_* strings are snapshots taken from the inputs by the submit click. payPubOrder
     * reads them instead of the views.
     */
    private String pub_require = "";
    private String pub_order_title = "";
    private String input_pub_rank_type_inscription = "";
    private String input_pub_hero_num = "";
    private String pub_order_price = "";
    /**
     * Taken once from the template and sent unchanged as reference_price, even if the user edits
     * the price field that was prefilled with it.
     */
    private String input_reference_price = ""; //系统参考金额
    private String pub_order_hours = "";
    private String input_server_code = "";
    private String input_game_name = "";
    private String input_game_id = "";
    private String pub_order_safe_price = "";
    private String pub_order_speed_price = "";
    private String pub_game_account = "";
    private String pub_game_pw = "";
    private String pub_game_actor = "";
    private String pub_explain = "";
    private String pub_order_contact = "";
    private String pub_order_mobile = "";
    private String pub_order_QQ = "";
    private String validate_mobile = "";
    /**
     * Starts as "public" to match the radio button checked in initView. The radio listener
     * switches it between "public" and "group".
     */
    private String pub_order_type = "public";
    /**
     * Holds the selected group id. It is empty for public orders because clearGroup resets it.
     */
    private String pub_order_group = "";
    private JSONObject object_order_info;
    /**
     * Mutated in place and never reassigned, so the dialog built from it sees the items loaded
     * later.
     */
    private List<BeanGroupItem> list_group = new ArrayList<>();

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Replies whose what matches no case are ignored.
            switch (msg.what) {
                // Starts ChargeActivity when message 2114 arrives; this Handler is passed to
                // WarmingDialog below.
                case 2114:
                    startActivity(ChargeActivity.class);
                    break;
                case 2146: //分组列表
                    // Rebuilds the group list in place on status 0. Any other status only shows
                    // the server message.
                    JSONObject obj_group_list = (JSONObject) msg.obj;
                    if (obj_group_list.getInteger("status") == 0) {
                        list_group.clear();
                        JSONArray array = null;
                        // If "data" cannot be read as an array, the error is printed and the list
                        // stays empty after the clear.
                        try {
                            array = obj_group_list.getJSONArray("data");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (array != null) {
                            for (int i = 0; i < array.size(); i++) {
                                BeanGroupItem item = new BeanGroupItem();
                                item.setId(array.getJSONObject(i).getInteger("id"));
                                item.setGroup_name(array.getJSONObject(i).getString("group_name"));
                                // Each item starts unchecked and visible, so no group is
                                // preselected.
                                item.setChecked(false);
                                item.setShow(true);
                                list_group.add(item);
                            }
                        }
                    } else {
                        ToastUtils.toastShort(obj_group_list.getString("message"));
                    }
                    break;
                case 2149: //发布订单
                    JSONObject object = (JSONObject) msg.obj;
                    ToastUtils.toastShort(object.getString("message"));
                    // The message is toasted whatever the status. Only status 0 opens the order
                    // list with from_type=pub and closes this screen.
                    if (object.getInteger("status") == 0) {
                        startActivity(OrderActivity.class, "from_type", "pub");
                        finish();
                    }
                    break;
                // Fills the requirements field from data.order_content on success, overwriting
                // anything typed so far.
                case 2148: //请求代练要求
                    JSONObject obj_require = (JSONObject) msg.obj;
                    if (obj_require.getInteger("status") == 0) {
                        ed_pub_require.setText(obj_require.getJSONObject("data").getString("order_content"));
                    } else {
                        ToastUtils.toastShort(obj_require.getString("message"));
                    }
                    break;

            }


        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pub_standard_order);
        initView();
    }

    /**
     * Reads the intent, prefills the form, starts the requests, and wires the radio group and both
     * dialogs.
     */
    private void initView() {
        // If parsing throws, the extras after the failing line are skipped and keep their ""
        // defaults.
        try {
            object_order_info = JSONObject.parseObject(getIntent().getStringExtra("object"));
            input_game_id = getIntent().getStringExtra("game_id"); //游戏id
            input_server_code = getIntent().getStringExtra("server_code");
            input_game_name = getIntent().getStringExtra("game_name");
            input_pub_rank_type_inscription = getIntent().getStringExtra("inscription");
            input_pub_hero_num = getIntent().getStringExtra("hero_num");
        } catch (Exception e) {
            e.printStackTrace();
        }
        setTitle(input_game_name + "代练");
        // Without a template, the fields keep their layout defaults and the game-specific rank
        // text is not set.
        if (object_order_info != null) {
            tv_pub_service_code.setText(object_order_info.getString("server_title"));
            tv_pub_order_title.setText(object_order_info.getString("order_title"));
            ed_pub_order_price.setText(object_order_info.getString("reference_price"));
            input_reference_price = object_order_info.getString("reference_price");
            ed_pub_order_time.setText(object_order_info.getString("reference_time"));
            ed_pub_order_safeprice.setText(object_order_info.getString("safe_money"));
            ed_pub_order_speedprice.setText(object_order_info.getString("speed_money"));

            //当前段位
            if ("1".equals(input_game_id)) {
                tv_pub_rank_type_inscription.setText(object_order_info.getString("team_desc"));
                tv_pub_hero_num.setVisibility(View.GONE);
            } else if ("2".equals(input_game_id)) {
                tv_pub_rank_type_inscription.setText("铭文等级" + input_pub_rank_type_inscription);
                // An empty hero count leaves this view blank, so the title built on submit gains
                // only a trailing space, which the later trim removes.
                tv_pub_hero_num.setText(StringUtil.isNull(input_pub_hero_num) ? "" : "英雄数量" + input_pub_hero_num);
                tv_pub_hero_num.setVisibility(View.VISIBLE);
            }

        }

        //获取区服编码
        getServerCode();

        // The reply fills list_group through the 2146 case.
        getGroupList(); //私有组列表

        // This runs before the listener is attached, so the default selection neither clears
        // groups nor opens the dialog.
        radiobutton_public.setChecked(true); //默认选择公共

        // The listener reads dialog_group, which is assigned further down. It is safe only because
        // the listener runs on user taps after initView returns.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radiobutton_selected = (RadioButton) findViewById(checkedId);
                // The branch depends on the checked button's displayed text, so changing these
                // labels in the layout changes the behaviour.
                if (radiobutton_selected.getText().toString().equals("公共")) {
                    pub_order_type = "public";
                    clearGroup();
                } else if (radiobutton_selected.getText().toString().equals("私有")) {
                    // Choosing private opens the group picker at once; pub_order_group stays empty
                    // until the user confirms a group.
                    pub_order_type = "group";
                    dialog_group.show();
                }
            }
        });

        // The contact fields are prefilled from the stored user profile, and the user can still
        // edit them.
        ed_pub_order_QQ.setText(LxStorageUtils.getUserInfo(this, "qq"));
        ed_pub_order_mobile.setText(LxStorageUtils.getUserInfo(this, "mobile"));

        //设置价格格式
        EditTextFormatUtils.checkPriceNumber(ed_pub_order_speedprice, ed_pub_order_safeprice);


        //dialog载入
        dialog_group = new PubGoupListDialog(list_group, this);
        if (dialog_group != null) {
            // On confirm, the group name is shown and its id becomes publish_value.
            dialog_group.setmOnConfirmListener(new PubGoupListDialog.OnConfirmListener() {
                @Override
                public void onConfirm(String group, String groupId) {
                    tv_pub_order_group.setText(group);
                    pub_order_group = groupId;
                }
            });
        }

        //发单支付
        dialog_pub_order = new DialogPubOrder(this);
        dialog_pub_order.setmOnConfirmListener(new DialogPubOrder.OnConfirmListener() {
            @Override
            public void onConfirm(String pwd) {
                // The password entered in the dialog goes straight to the request. Nothing else
                // here starts publishing.
                payPubOrder(pwd); //开始发单
            }
        });


    }

    //清空分组
    private void clearGroup() {
        // Resets both the id and the checked flags, so switching back to private starts with
        // nothing selected.
        pub_order_group = "";
        tv_pub_order_group.setText("");
        for (int i = 0; i < list_group.size(); i++) {
            list_group.get(i).setChecked(false);
        }
    }

    /**
     * Handles the submit button, the help icons and the group row, matched by view id.
     */
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_sure: //立即发布
                //基本信息
                pub_order_price = ed_pub_order_price.getText().toString().trim();
                // Every click copies all inputs again, so the values sent are those present at the
                // last successful submit.
                pub_order_hours = ed_pub_order_time.getText().toString().trim();
                pub_order_title = tv_pub_order_title.getText().toString().trim();
                input_pub_rank_type_inscription = tv_pub_rank_type_inscription.getText().toString().trim();
                input_pub_hero_num = tv_pub_hero_num.getText().toString().trim();
                pub_order_safe_price = ed_pub_order_safeprice.getText().toString().trim();
                pub_order_speed_price = ed_pub_order_speedprice.getText().toString().trim();
                //游戏信息
                pub_game_account = ed_pub_game_account.getText().toString().trim();
                pub_game_pw = ed_pub_game_pw.getText().toString().trim();
                pub_game_actor = ed_pub_game_actor.getText().toString().trim();
                pub_explain = ed_pub_explain.getText().toString().trim();
                pub_require = ed_pub_require.getText().toString().trim();
                //联系方式：
                pub_order_mobile = ed_pub_order_mobile.getText().toString().trim();
                pub_order_QQ = ed_pub_order_QQ.getText().toString().trim();
                validate_mobile = ed_pub_check_mobile.getText().toString().trim();
                // The title is rebuilt from the unchanged title view on each click, so repeated
                // submits never stack prefixes. For game 1, rank "Gold" and title "Boost" give
                // "[Gold] Boost".
                if ("1".equals(input_game_id)) {
                    pub_order_title = "[" + input_pub_rank_type_inscription + "] " + pub_order_title;
                } else if ("2".equals(input_game_id)) {
                    // For game 2, title "Boost", inscription text "L5" and an empty hero count
                    // give "Boost L5 " before the trim.
                    pub_order_title = pub_order_title + " " + input_pub_rank_type_inscription + " " + input_pub_hero_num;
                }
                pub_order_title = pub_order_title.trim();
                //非空判断
                if (StringUtil.isNull(pub_order_price)) {
                    // Only the first failing check is reported. The checks run in order: price,
                    // deposits, account, password, role, requirements, mobile, and then group for
                    // private orders. QQ, the verification mobile and the current-state text are
                    // not required.
                    ToastUtils.toastShort("请填写订单金额");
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
                    // The order mobile must pass MatcherUtils.checkMobile, whereas the other
                    // fields only need to be non-empty.
                    ToastUtils.toastShort("请输入正确的手机号码");
                } else if (pub_order_type.equals("group") && StringUtil.isNull(pub_order_group)) {
                    // A private order needs a confirmed group id, not just the private radio
                    // selection.
                    ToastUtils.toastShort("私有发单，请选择指定接单人");
                } else {
                    //先判断是否设置过支付密码,是否余额满足需求
                    if ("0".equals(LxStorageUtils.getUserInfo(this, "is_pay_pwd_set"))) {
                        // A stored flag of "0" means no pay password has been set, so the user is
                        // sent to set one instead of paying.
                        SetPayPasswordDialog dialog = new SetPayPasswordDialog(this);
                        dialog.show();
                    } else {  //已经设置过支付密码
                        // Both the stored balance and the entered price are parsed as decimals to
                        // compute the shortfall.
                        Double money_available = Double.valueOf(LxStorageUtils.getUserInfo(this, "money_available")); //可用余额
                        Double money_order = Double.valueOf(pub_order_price); //订单金额
                        // For example, a balance of 50 and a price of 80 give 30.0, so the warning
                        // asks for 30.0 more. A price of 50 gives 0, which passes.
                        Double money = money_order - money_available;
                        // A shortfall of zero or less means the balance covers the price, so the
                        // password dialog opens.
                        if (money <= 0) {
                            dialog_pub_order.show();
                        } else {
                            // Passes the Handler so this dialog can trigger the charge screen
                            // through message 2114.
                            WarmingDialog dialog = new WarmingDialog(this, handler, "您的余额不足，请充值" + money + "元", "pub_order", "");
                            dialog.show();
                        }
                    }
                }
                break;
            case R.id.im_question_check_mobile:
                // The help icons each open an explanatory dialog whose text comes from a string
                // resource.
                ToastDialog dialog_check_mobile = new ToastDialog(this,"什么是验证手机？",getResources().getString(R.string.check_mobile),"确定");
                dialog_check_mobile.show();
                break;
            case R.id.im_question_game_pwd:
                ToastDialog dialog_game_pwd = new ToastDialog(this,"为什么要填写登录密码？",getResources().getString(R.string.password),"确定");
                dialog_game_pwd.show();
                break;
            case R.id.im_question_safe_price:
                ToastDialog dialog_safe = new ToastDialog(this,"什么是安全保证金？",getResources().getString(R.string.safe),"确定");
                dialog_safe.show();
                break;
            case R.id.im_question_speed_price:
                ToastDialog dialog_speed = new ToastDialog(this,"什么是效率保证金？",getResources().getString(R.string.speed),"确定");
                dialog_speed.show();
                break;
            case R.id.ll_pub_order_value: //选择分组
                // The group row opens the picker only while the private type is selected.
                if (!"group".equals(pub_order_type)) {
                    ToastUtils.toastShort("指定接单人只针对私有发单!");
                } else {
                    dialog_group.show();
                }
                break;

        }
    }


    /**
     * Sends the fields captured by the last validated submit, together with the pay password, to
     * the publish endpoint. The reply comes back as message 2149.
     */
    private void payPubOrder(String pwd) {
        Map<String, String> map = new HashMap<>();

        map.put("order_title", pub_order_title);
        map.put("server_code", input_server_code);
        // type_id and order_contact are always sent as empty strings.
        map.put("type_id", "");
        map.put("order_price", pub_order_price);
        map.put("reference_price", input_reference_price);
        map.put("safe_money", pub_order_safe_price);
        map.put("speed_money", pub_order_speed_price);
        map.put("order_hours", pub_order_hours);
        map.put("pay_pwd", pwd);
        // pwd_type tells the server which hashing scheme the pay password uses.
        map.put("pwd_type", "sha1");
        map.put("game_account", pub_game_account);
        map.put("game_pwd", pub_game_pw);
        map.put("game_actor", pub_game_actor);
        map.put("order_current", pub_explain);
        map.put("order_content", pub_require);
        map.put("order_contact", "");
        map.put("order_mobile", pub_order_mobile);
        // publish_type is "public" or "group". For public orders, publish_value is empty because
        // clearGroup reset it.
        map.put("publish_type", pub_order_type);
        map.put("order_qq", pub_order_QQ);
        map.put("publish_value", pub_order_group);
        map.put("validate_mobile", validate_mobile);


        // The reply is delivered to the Handler and handled by the 2149 case.
        LxRequest.getInstance().request(this, WebUrl.METHOD_PUB_ORDER, map, handler, 4, true, "", true);

    }


    //获取组列表
    private void getGroupList() {
        Map<String, String> map = new HashMap<>();
        // Requests the groups of type "sd". The reply goes through the 2146 case, which refills
        // list_group.
        map.put("type", "sd");
        LxRequest.getInstance().request(this, WebUrl.METHOD_GROUP_LIST, map, handler, 1, true, "", true);
    }

    //请求区服编码
    public void getServerCode() {
        // Sends the game id from the intent, or "" if reading the intent failed.
        Map<String, String> map = new HashMap<>();
        map.put("game_id", input_game_id);
        LxRequest.getInstance().request(this, WebUrl.METHOD_PUB_SERVER_CODE, map, handler, 3, true, "", true);
    }


}
