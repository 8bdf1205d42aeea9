/*
 * Lets the user top up their balance by Alipay or WeChat Pay and then has the server confirm the
 * payment. System info (charge text, whether WeChat is offered, the WeChat app id) is read from
 * stored data, or is applied later when the handler gets code 2149. The confirm button sends an
 * order request; its 2146 reply stores the payment parameters and posts 2096, which either runs
 * Alipay's PayTask on a worker thread with the result coming back as 2089, or sends a WeChat
 * PayReq. A 9000 Alipay result, or an intent with type "check" delivered to onNewIntent, calls
 * charge_check; on status 0 its 2147 reply adds the amount to the stored available balance and
 * closes the screen.
 */
package com.velsatia.elephant.ui.my.fundmanage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.network.LxRequest;
import com.velsatia.elephant.utils.ClickUtils;
import com.velsatia.elephant.utils.EditTextFormatUtils;
import com.velsatia.elephant.utils.LxStorageUtils;
import com.velsatia.elephant.utils.SharedPreferencesUtil;
import com.velsatia.elephant.utils.StringUtil;
import com.velsatia.elephant.utils.ToastUtils;
import com.velsatia.elephant.widget.WebViewActivity;
import com.velsatia.elephant.widget.radiobutton.PayRadioGroup;
import com.velsatia.elephant.widget.radiobutton.PayRadioPurified;
import com.velsatia.elephant.constains.WebUrl;

import java.util.HashMap;
import java.util.Map;

public class ChargeActivity extends BaseActivity {

    @BindView(R.id.ed_charge_num)
    EditText ed_charge_num;
    @BindView(R.id.pay_check_ali)
    PayRadioPurified pay_check_ali;
    @BindView(R.id.pay_check_wx)
    PayRadioPurified pay_check_wx;
    /**
     * Data object of the last successful order reply; the WeChat branch reads its fields.
     */
    private JSONObject jsonObject;
    @BindView(R.id.pay_group)
    PayRadioGroup pay_group;
    @BindView(R.id.tv_charge_introduction)
    TextView tv_charge_introduction;

    /**
     * Amount read when the button is pressed; the 2147 case adds this same string to the stored
     * balance, so it must still hold the charged amount when the check reply arrives.
     */
    private String charge_num = "";
    /**
     * Starts as "alipay", so the Alipay path is used until the radio group reports another choice.
     */
    private String input_charge_type = "alipay";
    private String payInfo = "";
    /**
     * Raw string returned by the Alipay SDK; charge_check sends it to the server as the result.
     */
    private String checkRresult = "";
    private IWXAPI mWxApi;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge);
        initView();
    }

    private void initView() {
        setTitle("充值");
        EditTextFormatUtils.checkPriceNumber(ed_charge_num);
        initRadioButton();

        //获取系统信息
        String system_info = LxStorageUtils.getSystemInfo(this, "all", handler, 4);
        // The literal "system_null" means no stored system info could be read here; in that case
        // nothing is applied until the handler's 2149 case receives the data.
        if (!TextUtils.equals("system_null", system_info)) {
            JSONObject object_system = JSON.parseObject(system_info);
            setSystemInfo(object_system);
        }
    }

    private void setSystemInfo(JSONObject data){
        // An empty or null introduction falls back to the fixed placeholder text.
        String charge_introduction = data.getString("charge_introduction");
        if(StringUtil.isNotNull(charge_introduction)){
            tv_charge_introduction.setText(charge_introduction);
        }else{
            tv_charge_introduction.setText("充值说明：暂无");
        }

        JSONObject pay = data.getJSONObject("pay");
        // 1 shows the WeChat option and 0 hides it while keeping its space; any other value leaves
        // the visibility as the layout set it.
        int wx_app = pay.getInteger("wx_app");
        // The WeChat app id is saved in shared preferences for later reads.
        SharedPreferencesUtil.setPrefString("weixin_app_id",pay.getString("wx_app_id"));
        if(wx_app == 1){
            pay_check_wx.setVisibility(View.VISIBLE);
        }else if(wx_app == 0){
            pay_check_wx.setVisibility(View.INVISIBLE);
        }
    }

    private void initRadioButton() {
        //checkbox管理，使反选其中一个
        pay_group.setOnCheckedChangeListener(new PayRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(PayRadioGroup group, int checkedId) {
                int radioButtonId = group.getCheckedRadioButtonId();
                // The checked id is matched against both buttons; an id matching neither leaves
                // input_charge_type unchanged.
                if (pay_check_ali.getId() == checkedId) {
                    input_charge_type = "alipay";
                } else if (pay_check_wx.getId() == checkedId) {
                    input_charge_type = "wx_app";
                }

                //根据ID获取RadioButton的实例
                PayRadioPurified rb = (PayRadioPurified) findViewById(radioButtonId);
                // Every child is told the checked id so each can switch its own image; all
                // children of the group must be PayRadioPurified, or the cast throws.
                for (int i = 0; i < group.getChildCount(); i++) {
                    PayRadioPurified rbl = (PayRadioPurified) group.getChildAt(i);
                    rbl.setChangeImg(checkedId);
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2149:
                    setSystemInfo(((JSONObject) msg.obj).getJSONObject("data"));
                    break;
                case 2146:
                    JSONObject object = (JSONObject) msg.obj;
                    // Status 0 means the order was created and data holds the payment parameters.
                    if (object.getInteger("status") == 0) {
                        jsonObject = object.getJSONObject("data");
                        payInfo = jsonObject.getString("param");
                        // The payment starts from a separate 2096 message, which the handler
                        // processes in a later pass.
                        Message message = new Message();
                        message.what = 2096;
                        handler.sendMessage(message);
                    } else {
                        ToastUtils.toastShort(object.getString("message"));
                    }
                    break;
                case 2096:
                    // This reference comparison relies on input_charge_type only ever holding the
                    // literals "alipay" and "wx_app"; a string built at run time would match
                    // neither branch.
                    if (input_charge_type == "alipay") {
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(ChargeActivity.this);
                                // pay blocks until the Alipay flow ends, so it runs off the main
                                // thread; the result is posted back as 2089 so the UI work happens
                                // on the handler's thread.
                                checkRresult = alipay.pay(payInfo, true);
                                Message msg = new Message();
                                msg.what = 2089;
                                msg.obj = checkRresult;
                                handler.sendMessage(msg);
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();

                    } else if (input_charge_type == "wx_app") {
                        // The API object is created and registered for each payment with the app
                        // id from the order reply.
                        mWxApi = WXAPIFactory.createWXAPI(mContext, jsonObject.getString("app_id"));
                        mWxApi.registerApp(jsonObject.getString("app_id"));
                        if (null != mWxApi) {
                            PayReq req = new PayReq();
                            req.appId = jsonObject.getString("app_id"); // 微信开放平台审核通过的应用APPID
                            req.partnerId = jsonObject.getString("partner_id");
                            req.prepayId = jsonObject.getString("prepay_id"); // 预支付订单
                            req.nonceStr = jsonObject.getString("rand_str"); // 随机串，防重发
                            // The integer timestamp is turned into a string by concatenating it
                            // with an empty string.
                            req.timeStamp = "" + jsonObject.getInteger("timestamp");
                            req.packageValue = "Sign=WXPay";
                            req.sign = jsonObject.getString("sign");
                            // The WeChat order number is saved so that charge_check can send it
                            // when a check is requested later.
                            SharedPreferencesUtil.setPrefString("weixin_trade_no", jsonObject.getString("order_no"));
                            mWxApi.sendReq(req);
                        }
                    }
                    break;
                case 2089:
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // "9000" starts the server check, "8000" only shows a pending message, and
                    // every other status shows a failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        charge_check();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtils.toastShort("支付结果确认中");
                    } else {
                        ToastUtils.toastShort("支付失败");
                    }
                    break;
                case 2147:
                    JSONObject object_check = (JSONObject) msg.obj;
                    ToastUtils.toastShort(object_check.getString("message"));
                    // On status 0 the stored balance grows by the charged amount, e.g. stored
                    // "10.5" plus charge_num "20" is saved as "30.5"; a value that doesn't parse
                    // throws NumberFormatException, which is caught, leaving the balance as it
                    // was.
                    if (object_check.getInteger("status") == 0) {
                        try {
                            String money = LxStorageUtils.getUserInfo(ChargeActivity.this, "money_available");
                            Double money_av = Double.valueOf(money) + Double.valueOf(charge_num);
                            LxStorageUtils.setUserInfo(ChargeActivity.this, "money_available", money_av + "");
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        // The screen closes on status 0 even when the local balance update failed.
                        ChargeActivity.this.finish();
                    }

                    break;
            }
        }
    };

    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_charge_withoutMoney:
                startActivity(WebViewActivity.class, "title", "免手续费充值", "url", WebUrl.H5_TRANSFER);
                break;

            case R.id.btn_sure_charge:
                // Presses that ClickUtils reports as fast clicks are ignored, so one tap sends at
                // most one order request.
                if (!ClickUtils.isFastClick()) {
                    charge_num = ed_charge_num.getText().toString().trim();
                    if (StringUtil.isNotNull(input_charge_type)) {
                        if (StringUtil.isNotNull(charge_num)) {
                            // Both payment types send the same request; the type only travels in
                            // the request map.
                            if (input_charge_type.equals("alipay")) {
                                chargeRequest();
                            } else if (input_charge_type.equals("wx_app")) {
                                chargeRequest();
                            }
                        } else {
                            ToastUtils.toastShort("请输入充值金额");
                        }
                    } else {
                        ToastUtils.toastShort("请选择充值方式");
                    }
                }
                break;
        }
    }

    private void chargeRequest() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("amount", charge_num);
        map.put("type", input_charge_type);
        LxRequest.getInstance().request(ChargeActivity.this, WebUrl.METHOD_BANK_CHARGE, map, handler, 1, true, "", true);
    }

    private void charge_check() {
        String type_check;
        String result_check;
        // Any type other than "alipay" is checked as WeChat, sending the saved order number in
        // place of a payment result.
        if (input_charge_type == "alipay") {
            type_check = "alipay";
            result_check = checkRresult;
        } else {
            type_check = "weixin";
            // Falls back to an empty string when no WeChat order number has been saved.
            result_check = SharedPreferencesUtil.getPrefString("weixin_trade_no", "");
        }

        Map<String, String> map = new HashMap<String, String>();
        map.put("type", type_check);
        map.put("result", result_check);
        LxRequest.getInstance().request(ChargeActivity.this, WebUrl.METHOD_CHARGE_CHECK, map, handler, 2, true, "", true);
    }

    /**
     * 更新当前Activity的Intent，type为check时校验充值结果
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent so that getIntent below returns the new one.
        setIntent(intent);
        try {
            // An intent without a "type" extra makes this line throw; the catch swallows it, so
            // only type "check" starts a verification.
            if ((getIntent().getStringExtra("type")).equals("check")) {
                charge_check();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
