/*
 * Receives the outcome of a WeChat Pay request and sends the user on from it. On creation it reads
 * the stored app id, registers it with the SDK and hands over the launching intent. Later intents
 * come through onNewIntent. The SDK then calls onResp. A success opens the charge screen, and a
 * failure or cancel shows a toast. In those three cases this screen closes.
 */
package com.velsatia.elephant.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velsatia.elephant.R;
import com.velsatia.elephant.ui.my.fundmanage.ChargeActivity;
import com.velsatia.elephant.utils.SharedPreferencesUtil;
import com.velsatia.elephant.utils.ToastUtils;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler,
        View.OnClickListener {

    private IWXAPI msgApi;

    private String app_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        // The app id is read from shared preferences under weixin_app_id and is empty when nothing
        // was saved.
        app_id = SharedPreferencesUtil.getPrefString("weixin_app_id", "");
        regToWx();//向微信注册
        findViews();
        addEvents();
    }

    private void regToWx() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        msgApi = WXAPIFactory.createWXAPI(this, app_id, false);

        // 将该app注册到微信
        msgApi.registerApp(app_id);
        // Passing the launching intent lets the SDK call back onReq or onResp on this activity.
        msgApi.handleIntent(getIntent(), this);

    }

    private void findViews() {

    }

    private void addEvents() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent matches what is handled. msgApi was already
        // created in onCreate.
        setIntent(intent);
        msgApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are handled, and any other type leaves the activity open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {

            if (resp.errCode == 0) {
                Intent intent = new Intent(this, ChargeActivity.class);
                // An errCode of 0 means success. ChargeActivity is opened with type set to check.
                intent.putExtra("type", "check");
                startActivity(intent);
                finish();
            }
            // An errCode of -1 means the payment failed, and -2 means the user cancelled. Any
            // other code shows nothing and does not finish the activity.
            if (resp.errCode == -1) {
                ToastUtils.toastShort("充值失败");
                finish();
            }
            if (resp.errCode == -2) {
                ToastUtils.toastShort("取消充值");
                finish();
            }
        }
    }
}
