/*
 * Runs the login and registration screen: two panels switched by mode_type, password login by
 * username or by phone/email switched by Mode, QQ authorization, SMS code sending and phone
 * registration. click() reads the input fields into the input_* strings and starts requests
 * through LxRequest. Every reply comes back as a Message to the single handler, which either
 * chains the next request or calls doAfterLogin. A password login runs in order: an account check
 * whose reply carries created_timestamp, then a login with the salted SHA1 password, and on status
 * 10004 a dialog path that ends in LoginByCheckRequest. A successful login stores the user data,
 * registers push and leaves the screen.
 */
package com.velsatia.elephant.ui.my.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.constains.Constants;
import com.velsatia.elephant.dialog.LoginErrorDialog;
import com.velsatia.elephant.dialog.LogoutActivity;
import com.velsatia.elephant.dialog.SelectOtherLoginDialog;
import com.velsatia.elephant.network.LxRequest;
import com.velsatia.elephant.ui.MainActivity;
import com.velsatia.elephant.utils.CountDownTimerUtils;
import com.velsatia.elephant.utils.EncryptUtils;
import com.velsatia.elephant.utils.LoginProgressDialogHelper;
import com.velsatia.elephant.utils.LxStorageUtils;
import com.velsatia.elephant.utils.LxUtils;
import com.velsatia.elephant.utils.MatcherUtils;
import com.velsatia.elephant.utils.NetworkStateUtil;
import com.velsatia.elephant.utils.StatusBarUtil;
import com.velsatia.elephant.utils.StringUtil;
import com.velsatia.elephant.utils.ToastUtils;
import com.velsatia.elephant.widget.WebViewActivity;
import com.velsatia.elephant.constains.WebUrl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * initView dereferences several bound views, so the binding must be in place by the time onCreate
 * calls it.
 */
public class LoginActivity extends BaseActivity {
    //初始化控件
    @BindView(R.id.tv_switch_register)
    TextView tv_switch_register;
    @BindView(R.id.tv_switch_login)
    TextView tv_switch_login;
    //底部线
    @BindView(R.id.view_line_register)
    View view_line_register;
    @BindView(R.id.view_line_login)
    View view_line_login;
    //注册、登录界面
    @BindView(R.id.rl_activity_login)
    RelativeLayout rl_activity_login;
    @BindView(R.id.rl_activity_register)
    RelativeLayout rl_activity_register;
    //登录
    @BindView(R.id.ed_userName)
    EditText ed_userName;
    @BindView(R.id.ed_password)
    EditText ed_password;
    @BindView(R.id.tv_login_phone)
    TextView tv_login_phone;
    @BindView(R.id.im_qq_login)
    ImageView im_qq_login;
    //验证码
    @BindView(R.id.tv_countdown)
    TextView tv_countdown;
    //注册
    @BindView(R.id.ed_register_mobile)
    EditText ed_register_mobile;
    @BindView(R.id.ed_register_code)
    EditText ed_register_code;
    @BindView(R.id.ed_register_password)
    EditText ed_register_password;
    @BindView(R.id.ed_register_password_again)
    EditText ed_register_password_again;
    //数据处理
    private String input_login_username = "", input_login_password = "", input_login_mobile = "";
    /**
     * Read from the launching intent and 0 when absent; only the value 549 matters, in
     * doAfterLogin, where a successful login with registered info also sets
     * Constants.MAIN_MSG_ISGOTO.
     */
    private int login_type = 0;
    /**
     * 0 shows the login panel and any other value shows the register panel, but only once
     * setModeType runs; changing the field alone changes nothing on screen.
     */
    private int mode_type = 0;
    /**
     * 1 sends the identifier under passport (phone/email), 0 sends it under account_name
     * (username); starts at 1 and flips on each tap of tv_login_phone.
     */
    private int Mode = 1;
    /**
     * Intent extra; the value logout_other opens LogoutActivity on top of this screen during
     * setup.
     */
    private String type = "";
    private String input_register_mobile = "", input_register_code = "", input_register_password = "", input_register_password_again = "";
    /**
     * Started only when a code request replies with status 0, and cancelled in onDestroy.
     */
    private CountDownTimerUtils mCountDownTimerUtils = null; //验证码点击
    //QQ登录实例
    private Tencent mTencent;
    /**
     * Replaced before each QQ attempt, so onActivityResult forwards the SDK result to the listener
     * of the latest attempt.
     */
    private BaseUiListener mIUiListener;
    /**
     * access_token from the QQ callback; QQLoginRequest sends it, and it is handed to
     * SelectOtherLoginDialog when the QQ reply has status 1.
     */
    private String QQ_token;
    //判断是否从某个页面跳到登录界面
    private String login_from = "";
    //弹框
    private JSONObject object_verify_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set before initView because initView touches the bound views.
        setContentView(R.layout.activity_login);
        initView();

        StatusBarUtil.setStatusBarColor(LoginActivity.this, R.color.white);
        StatusBarUtil.StatusBarLightMode(LoginActivity.this);

    }


    private void initView() {
        // Created here so the timer exists before any click can start it and before onDestroy
        // cancels it.
        mCountDownTimerUtils = new CountDownTimerUtils(this, tv_countdown, 60000L, 1000L);

        // getStringExtra returns null when the extra is absent; every later check puts the literal
        // first, as in "logout_other".equals(type), so a null never throws.
        try {
            type = getIntent().getStringExtra("type");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            login_from = getIntent().getStringExtra("login_from");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Defaults to 0 when the extra is missing, which leaves the 549 branch in doAfterLogin
            // unused.
            login_type = getIntent().getIntExtra("login_type", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Mode == 1) {
            ed_userName.setHint("请输入手机号/邮箱");
            tv_login_phone.setText("用户名登录");
            if ("elephant".equals("elephant")) {
                im_qq_login.setVisibility(View.VISIBLE);
                tv_login_phone.setVisibility(View.VISIBLE);
            } else if ("elephant".equals("baozi")) {
                im_qq_login.setVisibility(View.INVISIBLE);
                tv_login_phone.setVisibility(View.INVISIBLE);
            }
        }
        //QQ登录
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        mIUiListener = new BaseUiListener();

        // Runs on every creation with this extra; the login screen is created underneath and stays
        // behind LogoutActivity.
        if ("logout_other".equals(type)) {
            //异地登录
            Intent intent = new Intent(this, LogoutActivity.class);
            startActivity(intent);
        }

        // The first password is snapshot when the confirmation field gains focus and compared when
        // it loses focus; edits made to the first field after that snapshot are not seen until
        // btn_register re-reads both fields.
        ed_register_password_again.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    input_register_password = ed_register_password.getText().toString().trim();
                } else {
                    input_register_password_again = ed_register_password_again.getText().toString().trim();
                    if (!input_register_password.equals(input_register_password_again)) {
                        ToastUtils.toastShort("两次密码输入不一致，请重新输入！");
                    }
                }
            }
        });

        //从golden_share跳转过来时，默认打开注册界面
        if ("golden_share".equals(login_from)) {
            mode_type = 1;
            // setModeType must follow the change to mode_type, because the panels only switch when
            // it runs.
            setModeType();
        }
    }


    /**
     * Dispatches every clickable view by id; each branch reads its fields at tap time, so no value
     * carries over from an earlier tap.
     */
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_rule:
                //服务协议
                startActivity(WebViewActivity.class, "title", "软件许可及服务协议", "url", WebUrl.H5_RULE);
                break;
            case R.id.btn_left:
                finishMy();
                break;
            //切换登录方式
            case R.id.tv_login_phone:
                // Both fields are cleared on every switch, so text typed as a username is never
                // sent as a phone/email or the reverse.
                ed_userName.setText("");
                ed_password.setText("");
                if (Mode == 0) {
                    //用户名登录切换为手机号、邮箱登录
                    Mode = 1;
                    tv_login_phone.setText("用户名登录");
                    ed_userName.setHint("请输入手机号/邮箱");
                } else if (Mode == 1) {
                    //手机号、邮箱登录切换为用户名登录
                    Mode = 0;
                    tv_login_phone.setText("手机号/邮箱登录");
                    ed_userName.setHint("请输入用户名");
                }
                break;
            //登录
            case R.id.btn_login:
                // Both strings come from the same field; Mode later decides whether it is sent as
                // account_name or as passport.
                input_login_username = ed_userName.getText().toString().trim();
                input_login_mobile = ed_userName.getText().toString().trim();
                input_login_password = ed_password.getText().toString().trim();

                // An empty identifier or password toasts a mode-specific message and the break
                // leaves the switch, so no request is made.
                if (StringUtil.isNull(input_login_username)) {
                    if (Mode == 0) {
                        ToastUtils.toastShort("用户名为空，请输入用户名");
                    } else if (Mode == 1) {
                        ToastUtils.toastShort("手机号/邮箱为空，请输入手机号/邮箱");
                    }
                    break;
                } else if (StringUtil.isNull(input_login_password)) {
                    ToastUtils.toastShort("密码为空，请输入密码");
                    break;
                }
                // Only the account check is sent here; LoginRequest follows from the handler once
                // that reply has status 0.
                if (NetworkStateUtil.getInstance().isNetworkConnected(this)) {
                    isExistRequest();
                } else {
                    ToastUtils.toastShort("网络连接异常，请检查您的网络连接。");
                }
                break;
            //忘记密码
            case R.id.tv_forgetPassword:
                startActivity(FindPasswordActivity.class);
                break;
            //QQ登录
            case R.id.im_qq_login:
                // A new listener for each attempt; onActivityResult hands this one to the SDK.
                mIUiListener = new BaseUiListener();
                mTencent.login(this, "all", mIUiListener);
                break;
            //切换注册
            case R.id.tv_switch_register:
                mode_type = 1;
                setModeType();
                break;
            //切换登录
            case R.id.tv_switch_login:
                mode_type = 0;
                setModeType();
                break;
            //注册
            case R.id.btn_register:
                // All four values are trimmed before use; only the password pair is compared
                // before the request is sent.
                input_register_mobile = ed_register_mobile.getText().toString().trim();
                input_register_password = ed_register_password.getText().toString().trim();
                input_register_password_again = ed_register_password_again.getText().toString().trim();
                input_register_code = ed_register_code.getText().toString().trim();
                if (!input_register_password.equals(input_register_password_again)) {
                    ToastUtils.toastShort("两次密码输入不一致，请重新输入！");
                    break;
                }
                registerRequest();
                break;
            //发送验证码
            case R.id.tv_countdown:
                input_register_mobile = ed_register_mobile.getText().toString().trim();
                // An invalid number does nothing and shows no message; a valid one sends the
                // register code request to the handler.
                if (MatcherUtils.checkMobile(input_register_mobile)) {
                    LxRequest.getInstance().getCodeRequest(this, input_register_mobile, "", "register", handler, 5);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Both branches close the screen; MainActivity is started only when the caller was not
     * OrderDetailHallActivity, including when login_from is null.
     */
    private void finishMy() {
        if ("OrderDetailHallActivity".equals(login_from)) {
            finish();
        } else {
            finish();
            startActivity(MainActivity.class);
        }
    }

    /**
     * Called after a successful login: coming from FindPasswordActivity also starts MainActivity,
     * while any other origin, null included, just closes.
     */
    private void loginFinish() {
        if ("FindPasswordActivity".equals(login_from)) {
            finish();
            startActivity(MainActivity.class);
        } else {
            finish();
        }
    }


    /**
     * 注册请求
     */
    private void registerRequest() {
        // The handler's register branch dismisses this dialog before it reads the status, so a
        // failed registration does not leave it showing.
        LoginProgressDialogHelper.show(this, "正在登陆中");
        Map<String, String> map_register = new HashMap<>();
        map_register.put("mobile", input_register_mobile);
        map_register.put("password", input_register_password);
        map_register.put("password_confirmation", input_register_password_again);
        map_register.put("captcha", input_register_code);
        map_register.put("platform", "android");
        map_register.put("device_id", LxUtils.getAndroidId(this));
        LxRequest.getInstance().request(LoginActivity.this, WebUrl.METHOD_REGISTER, map_register, handler, 6, false, "", false);
    }

    /**
     * Colors, underline and panel visibility are switched as a set, so exactly one panel and one
     * underline are visible at a time.
     */
    private void setModeType() {
        if (mode_type == 0) {
            tv_switch_register.setTextColor(getResources().getColor(R.color.color2));
            tv_switch_login.setTextColor(getResources().getColor(R.color.app_color));
            view_line_register.setVisibility(View.GONE);
            view_line_login.setVisibility(View.VISIBLE);
            rl_activity_register.setVisibility(View.GONE);
            rl_activity_login.setVisibility(View.VISIBLE);
        } else {
            tv_switch_login.setTextColor(getResources().getColor(R.color.color2));
            tv_switch_register.setTextColor(getResources().getColor(R.color.app_color));
            view_line_login.setVisibility(View.GONE);
            view_line_register.setVisibility(View.VISIBLE);
            rl_activity_login.setVisibility(View.GONE);
            rl_activity_register.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Sends only the identifier; the reply's data.created_timestamp becomes the salt for the
     * password hash in the handler.
     */
    private void isExistRequest() {
        Map<String, String> map_exist = new HashMap();
        if (Mode == 0) {
            map_exist.put("account_name", input_login_username);
        } else if (Mode == 1) {
            map_exist.put("passport", input_login_mobile);
        }
        LxRequest.getInstance().request(this, WebUrl.METHOD_CHECH_ACCOUNT, map_exist, handler, 1, false, "", false);
    }

    /**
     * Receives every reply LxRequest posts for this screen; msg.obj is cast to a fastjson
     * JSONObject, and status 0 means success in each branch.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            JSONObject object;
            switch (msg.what) {
                case 2146:
                    JSONObject object_exist = (JSONObject) msg.obj;
                    int status = object_exist.getInteger("status");
                    if (status == 0) {
                        // created_timestamp is unboxed to int, so a missing value throws here.
                        int time = object_exist.getJSONObject("data").getInteger("created_timestamp");
                        // Example: password abc with created_timestamp 1700 sends SHA1 of
                        // "abc1700"; the field keeps the hash, but the next btn_login tap re-reads
                        // the plain text from the input.
                        input_login_password = EncryptUtils.encrypt("SHA1", input_login_password + time);
                        LoginRequest();
                    } else {
                        ToastUtils.toastShort(object_exist.getString("message"));
                    }
                    break;
                case 2147:
                    //登录
                    object = (JSONObject) msg.obj;
                    doAfterLogin(object);
                    break;
                case 2148:
                    //qq登录
                    object = (JSONObject) msg.obj;
                    // doAfterLogin returns true only for statuses other than 0 and 10004, so
                    // status 0 finishes the login, 10004 opens the verification dialog, and only
                    // status 1 opens SelectOtherLoginDialog with the QQ token.
                    if (doAfterLogin(object)&&object.getInteger("status")==1) {
                        SelectOtherLoginDialog selectOtherLoginDialog = new SelectOtherLoginDialog(LoginActivity.this, QQ_token);
                        selectOtherLoginDialog.show();
                    }
                    break;
                case 2150://获取验证码
                    JSONObject object_code = (JSONObject) msg.obj;
                    int status_code = object_code.getInteger("status");
                    // The server message is toasted whether or not the countdown starts.
                    if (status_code == 0) {
                        mCountDownTimerUtils.start();
                    }
                    ToastUtils.toastShort(object_code.getString("message"));
                    break;
                case 2151: //手机注册
                    JSONObject object_register = (JSONObject) msg.obj;
                    ToastUtils.toastShort(object_register.getString("message"));
                    // On status 0 the user data is saved and push registered; with complete
                    // register info MainActivity starts and this screen stays open, otherwise this
                    // screen just closes.
                    LoginProgressDialogHelper.dismissDialog();
                    int status_register = object_register.getInteger("status");
                    if (status_register == 0) {
                        JSONObject data = object_register.getJSONObject("data");
                        LxStorageUtils.saveUserInfo(LoginActivity.this, data);
                        LxRequest.getInstance().registerAlipush(LoginActivity.this);
                        if (LxUtils.is_register_info(LoginActivity.this, true)) {
                            startActivity(MainActivity.class);
                        } else {
                            finish();
                        }
                    }
                    break;
                case 2115:
                    //密码登陆验证码检查
                    object_verify_code = (JSONObject) msg.obj;
                    LoginByCheckRequest(object_verify_code);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * 登陆之后的操作
     */
    public boolean doAfterLogin(JSONObject object) {
        // Shared by the password, verify-code and QQ replies: every call dismisses the progress
        // dialog and toasts the message; status 0 sets the three start flags, saves the user data,
        // registers push and leaves through loginFinish; 10004 opens LoginErrorDialog with the
        // data; any other status returns true so the caller can react.
        boolean refused = false;
        LoginProgressDialogHelper.dismissDialog();
        String msg = object.getString("message");
        int status = object.getInteger("status");
        ToastUtils.toastShort(msg);
        if (status == 0) {
            Constants.IS_HALL_START = true;
            Constants.IS_ORDER_START = true;
            Constants.IS_PUB_START = true;
            JSONObject data = object.getJSONObject("data");
            LxStorageUtils.saveUserInfo(LoginActivity.this, data);
            // is_register_info is evaluated first, so it runs on every successful login even when
            // login_type is not 549.
            if (LxUtils.is_register_info(LoginActivity.this, true) && login_type == 549) {
                Constants.MAIN_MSG_ISGOTO = true;
            }
            LxRequest.getInstance().registerAlipush(LoginActivity.this);
            loginFinish();
        } else if (status == 10004) {
            JSONObject data = object.getJSONObject("data");
            checkLogin(data);
        }else{
            refused=true;
        }
        return refused;
    }

    /**
     * Reached only from the handler's account-check branch, after input_login_password already
     * holds the hash, which is why pwd_type is sent as sha1.
     */
    private void LoginRequest() {
        LoginProgressDialogHelper.show(this, "正在登陆中");
        Map<String, String> params = new HashMap();
        if (Mode == 0) {
            params.put("account_name", input_login_username);
        } else if (Mode == 1) {
            params.put("passport", input_login_mobile);
        }
        params.put("password", input_login_password);
        params.put("pwd_type", "sha1");
        params.put("device_id", LxUtils.getAndroidId(this));
        params.put("platform", "android");
        // Same tag as LoginByCheckRequest.
        LxRequest.getInstance().request(this, WebUrl.METHOD_LOGIN, params, handler, 2, false, "", false);
    }

    /**
     * QQ登录请求
     */
    private void QQLoginRequest() {
        // Called from the QQ callback once QQ_token is set; the password and registration keys are
        // sent as empty strings.
        LoginProgressDialogHelper.show(this, "正在登陆中");
        Map<String, String> map_qq = new HashMap<>();
        map_qq.put("bind_type", "qq");
        map_qq.put("login_type", "login");
        map_qq.put("platform", "android");
        map_qq.put("device_id", LxUtils.getAndroidId(this));
        map_qq.put("qq_token", QQ_token);
        map_qq.put("account_name", "");
        map_qq.put("password", "");
        map_qq.put("pwd_type", "");
        map_qq.put("password_confirmation", "");
        map_qq.put("mobile", "");
        map_qq.put("captcha", "");
        map_qq.put("invite", "");
        LxRequest.getInstance().request(this, WebUrl.METHOD_QQ_LOGIN_REGISTER, map_qq, handler, 3, false, "", false);
    }

    /**
     * 普通登录验证弹窗
     */
    private void checkLogin(JSONObject data) {
        // The dialog receives this activity's handler along with the 10004 reply data.
        LoginErrorDialog loginErrorDialog = new LoginErrorDialog(LoginActivity.this, data, handler);
        loginErrorDialog.show();
    }

    /**
     * checkLogin登陆
     */
    private void LoginByCheckRequest(JSONObject jsonObject) {
        // fastjson's getString returns null for a missing key, and that null is put into the map
        // unchanged.
        LoginProgressDialogHelper.show(this, "正在登陆中");
        Map<String, String> params = new HashMap();
        params.put("verify_code", jsonObject.getString("verify_code"));
        params.put("captcha", jsonObject.getString("code"));
        params.put("device_id", LxUtils.getAndroidId(this));
        params.put("platform", "android");
        LxRequest.getInstance().request(this, WebUrl.METHOD_LOGIN_VERIFY_CODE, params, handler, 2, false, "", false);
    }


    /**
     * 回调监听
     */
    private class BaseUiListener implements IUiListener {
        /**
         * Expects an org.json object; if access_token is missing, the JSONException is only
         * printed and no login request is sent.
         */
        @Override
        public void onComplete(Object response) {
            org.json.JSONObject obj = (org.json.JSONObject) response;
            try {
                QQ_token = obj.getString("access_token");
                QQLoginRequest();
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


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this request code goes to the QQ SDK with the current listener; super runs for
        // every result.
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through finishMy first and is then still passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishMy();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // initView always creates the timer, so it is not null here.
        mCountDownTimerUtils.cancel();
    }
}
