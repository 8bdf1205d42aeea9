/*
 * Lets the user either create a payment password or change an existing one, choosing the mode from
 * the stored is_pay_pwd_set value read in initView. In create mode only the two new-password
 * fields are shown; otherwise the old-password field, its divider and the forgot link appear as
 * well. The confirm click checks the fields, passes each value through LxUtils.getPayPwEncrypt
 * into the password fields, and then calls one of two request methods. Both request methods send
 * their reply to the shared handler, which shows the server message and closes the screen on
 * status 0.
 */
package com.velsatia.elephant.ui.my.setUp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.network.LxRequest;
import com.velsatia.elephant.utils.LxStorageUtils;
import com.velsatia.elephant.utils.LxUtils;
import com.velsatia.elephant.utils.StringUtil;
import com.velsatia.elephant.utils.ToastUtils;
import com.velsatia.elephant.constains.WebUrl;

import java.util.HashMap;
import java.util.Map;

public class PasswordPayActivity extends BaseActivity {

    @BindView(R.id.ed_old_password_pay)
    EditText ed_oldpassword;
    @BindView(R.id.ed_new_password_pay)
    EditText ed_newpassword;
    @BindView(R.id.ed_new_password_again_pay)
    EditText ed_newpasswordagain;
    @BindView(R.id.tv_forget_pay_pw)
    TextView tv_forget_pay_pw;

    @BindView(R.id.ll_line_1)
    LinearLayout ll_line_1;
    /**
     * These hold the trimmed input and, after a valid confirm click, the value from
     * getPayPwEncrypt. The request methods read these fields instead of taking parameters, so the
     * fields must be filled before either method is called.
     */
    private String oldpassword;
    private String newpassword;
    private String newpasswordagain;

    /**
     * Stays "" until initView reads the stored value. Only the exact string "0" selects create
     * mode; any other value, null included, selects change mode.
     */
    private String is_pay_pwd_set = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_pay);
        initView();
    }

    private void initView() {
        // These views are also looked up directly. ll_line_1 is not looked up here, so it relies
        // on its @BindView binding being in place before initView runs.
        ed_oldpassword = (EditText) findViewById(R.id.ed_old_password_pay);
        ed_newpassword = (EditText) findViewById(R.id.ed_new_password_pay);
        ed_newpasswordagain = (EditText) findViewById(R.id.ed_new_password_again_pay);
        tv_forget_pay_pw = (TextView) findViewById(R.id.tv_forget_pay_pw);

        is_pay_pwd_set = LxStorageUtils.getUserInfo(this, "is_pay_pwd_set");
        if ("0".equals(is_pay_pwd_set)){
            setTitle("设置支付密码");
            ed_oldpassword.setVisibility(View.GONE);
            ll_line_1.setVisibility(View.GONE);
            tv_forget_pay_pw.setVisibility(View.INVISIBLE);
        }else {
            setTitle("修改支付密码");
            ed_oldpassword.setVisibility(View.VISIBLE);
            ll_line_1.setVisibility(View.VISIBLE);
            tv_forget_pay_pw.setVisibility(View.VISIBLE);
        }
        // Compares the two new-password entries around focus on the repeat field. Gaining focus
        // copies the first field into newpassword, and losing focus compares that copy with the
        // trimmed repeat. A mismatch only shows a toast.
        ed_newpasswordagain.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    newpassword = ed_newpassword.getText().toString().trim();
                } else {
                    newpasswordagain = ed_newpasswordagain.getText().toString().trim();
                    if (!newpassword.equals(newpasswordagain)) {
                        ToastUtils.toastShort("两次密码输入不一致，请重新输入！");
                    }
                }
            }
        });

    }

    /**
     * In both modes each visible field must be non-empty. The first empty field shows a toast and
     * breaks out of the switch, so no request is sent. Values are encrypted only after all checks
     * pass.
     */
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_sure_paypw:
                newpassword = ed_newpassword.getText().toString().trim();
                newpasswordagain = ed_newpasswordagain.getText().toString().trim();
                if ("0".equals(is_pay_pwd_set)){
                    if (StringUtil.isNull(newpassword)) {
                        ToastUtils.toastShort("请输入新的支付密码");
                        break;
                    }
                    if (StringUtil.isNull(newpasswordagain)) {
                        ToastUtils.toastShort("请再次输入新的支付密码");
                        break;
                    }
                    // Overwrites the fields with the encrypted form. setPayPassworRequest reads
                    // newpassword and newpasswordagain, so this step must come before the call.
                    newpassword = LxUtils.getPayPwEncrypt(mContext,newpassword);
                    newpasswordagain = LxUtils.getPayPwEncrypt(mContext,newpasswordagain);
                    setPayPassworRequest();
                }else {
                    // Change mode also needs the old password, and it is checked before the new
                    // ones.
                    oldpassword = ed_oldpassword.getText().toString().trim();
                    if (StringUtil.isNull(oldpassword)) {
                        ToastUtils.toastShort("请输入旧的支付密码");
                        break;
                    }
                    if (StringUtil.isNull(newpassword)) {
                        ToastUtils.toastShort("请输入新的支付密码");
                        break;
                    }
                    if (StringUtil.isNull(newpasswordagain)) {
                        ToastUtils.toastShort("请再次输入新的支付密码");
                        break;
                    }
                    oldpassword = LxUtils.getPayPwEncrypt(mContext,oldpassword);
                    newpassword = LxUtils.getPayPwEncrypt(mContext,newpassword);
                    newpasswordagain = LxUtils.getPayPwEncrypt(mContext,newpasswordagain);
                    resetPayPassworRequest();
                }
                break;
            case R.id.tv_forget_pay_pw://忘记支付密码
                // Opens the code-based reset screen and finishes this one, so the back stack no
                // longer holds it.
                Intent intent = new Intent(this,ResetPayPWActivity.class);
                startActivity(intent);
                try {
                    finish();
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Sends the new password and its repeat under "password" and "password_confirmation", with
     * pwd_type "sha1" and 1 as the code argument.
     */
    private void setPayPassworRequest() {
        Map<String, String> map = new HashMap<>();
        map.put("password", newpassword);
        map.put("password_confirmation", newpasswordagain);
        map.put("pwd_type","sha1");

        LxRequest.getInstance().request(this,
                WebUrl.METHOD_SETPAYPW,
                map,
                handler,
                1,
                true,
                "",true);
    }

    /**
     * Sends the same fields as setPayPassworRequest plus old_password, to the reset endpoint with
     * code argument 2.
     */
    private void resetPayPassworRequest() {
        Map<String, String> map = new HashMap<>();
        map.put("old_password", oldpassword);
        map.put("password", newpassword);
        map.put("password_confirmation", newpasswordagain);
        map.put("pwd_type","sha1");

        LxRequest.getInstance().request(this,
                WebUrl.METHOD_RESETPAYPW,
                map,
                handler,
                2,
                true,
                "",true);
    }


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // This is the only branch that writes is_pay_pwd_set as "1", so the next visit
                // opens in change mode. Any nonzero status shows the server message and leaves the
                // screen open.
                case 2146:
                    JSONObject object = (JSONObject) msg.obj;
                    ToastUtils.toastShort(object.getString("message"));
                    if (object.getInteger("status") == 0) {
                        LxStorageUtils.setUserInfo(PasswordPayActivity.this,"is_pay_pwd_set","1");
                        finish();
                    }
                    break;
                // Closes on status 0 without changing the stored value.
                case 2147:
                    object = (JSONObject) msg.obj;
                    ToastUtils.toastShort(object.getString("message"));
                    if (object.getInteger("status") == 0) {
                        finish();
                    }
                    break;

            }
        }
    };

}
