/*
 * Shows and changes whether the account has QQ login linked. onStart fetches the link state each
 * time the screen becomes visible, and the 2146 reply sets tv_isBind_QQ to one of two labels. The
 * click handler reads that label to choose between asking to unbind and starting a Tencent SDK
 * login. The login result comes back through onActivityResult into BaseUiListener, which posts its
 * access_token to the bind endpoint. The 2147 branch, noted as the bind and unbind reply, shows
 * the message and on success fetches the state again.
 */
package com.velsatia.elephant.ui.my.setUp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.dialog.WarmingDialog;
import com.velsatia.elephant.network.LxRequest;
import com.velsatia.elephant.utils.ToastUtils;
import com.velsatia.elephant.constains.WebUrl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * @description: 绑定其他登录方式页面
 */
public class BindOtherLoginActivity extends BaseActivity {

    @BindView(R.id.tv_isBind_QQ)
    TextView tv_isBind_QQ;
    /**
     * Created once in initView. Both the login call in click() and the result forwarding in
     * onActivityResult depend on it.
     */
    private Tencent mTencent;
    /**
     * Set in BaseUiListener.onComplete just before bindQQlogin reads it.
     */
    private String accessToken;
    /**
     * A new listener is created before each login, and onActivityResult passes the result to the
     * current instance.
     */
    private BaseUiListener mIUiListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_login);
        setTitle("社交平台绑定");
        initView();
    }

    private void initView() {
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        mIUiListener = new BaseUiListener();
    }

    /**
     * 按钮监听事件
     */
    public void click(View view) {
        switch (view.getId()) {
            case R.id.rl_qq_login://qq
                // The label set by the state reply decides the action. If it holds neither string,
                // the tap does nothing.
                if (tv_isBind_QQ.getText().equals("已绑定")) {
                    // The dialog is given the handler. The unbind request itself is sent only from
                    // the 2114 case.
                    WarmingDialog dialog = new WarmingDialog(this, handler, "您确定要解绑QQ?");
                    dialog.show();
                } else if (tv_isBind_QQ.getText().equals("未绑定")) {
                    mIUiListener = new BaseUiListener();
                    // Scope "all". The outcome reaches mIUiListener through onActivityResult
                    // below.
                    mTencent.login(this, "all", mIUiListener);
                }
                break;
        }
    }

    /**
     * 获取第三方登录状态
     */
    private void getLoginStateRequest() {
        // No parameters are sent from here.
        Map<String, String> map = new HashMap<>();
        LxRequest.getInstance().request(this, WebUrl.METHOD_LOGIN_STATE, map, handler, 1, true, "", true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with request code 11101 are passed to the SDK. super still runs for every
        // result.
        if (requestCode == 11101) {//QQ登录
            Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 绑定QQ登录
     */
    private void bindQQlogin() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", "qq");
        // accessToken has to be set already; only onComplete sets it.
        map.put("qq_token", accessToken);
        LxRequest.getInstance().request(this, WebUrl.METHOD_QQ_BIND,
                map, handler, 2, true, "", true);
    }

    /**
     * 解绑登录请求
     */
    private void unbindQqLogin() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", "qq");
        LxRequest.getInstance().request(this, WebUrl.METHOD_QQ_UNBIND,
                map, handler, 2, true, "", true);
    }

    /**
     * QQ登录
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            // The response is cast to org.json.JSONObject, unlike the fastjson objects in the
            // handler. If access_token is missing, JSONException is printed and no bind request is
            // sent.
            org.json.JSONObject obj = (org.json.JSONObject) response;
            try {
                accessToken = obj.getString("access_token");
                bindQQlogin();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError uiError) {
            ToastUtils.toastShort("授权失败");
        }

        @Override
        public void onCancel() {
            ToastUtils.toastShort("授权取消");
        }
    }

    /************************ 请求数据处理 ***************************/
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2146: //登录状态请求返回
                    JSONObject object = (JSONObject) msg.obj;
                    // A data.qq value of 0 shows "not bound"; any other value shows "bound", and
                    // that label steers the next tap.
                    if (object.getInteger("status") == 0) {
                        JSONObject data = object.getJSONObject("data");
                        int qq_state = data.getInteger("qq");
                        if (qq_state == 0) {
                            tv_isBind_QQ.setText("未绑定");
                        } else {
                            tv_isBind_QQ.setText("已绑定");
                        }
                    } else {
                        ToastUtils.toastShort(object.getString("message"));
                    }
                    break;
                case 2147: //绑定或解绑请求返回
                    object = (JSONObject) msg.obj;
                    ToastUtils.toastShort(object.getString("message"));
                    if (object.getInteger("status") == 0) {
                        // Success fetches the state again, so the label and the next tap's action
                        // reflect the change.
                        getLoginStateRequest();
                    }
                    break;
                case 2114: //确认解绑
                    unbindQqLogin();
                    break;
            }

        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible, including after the SDK login screen closes,
        // so the label is refreshed then.
        getLoginStateRequest();
    }
}
