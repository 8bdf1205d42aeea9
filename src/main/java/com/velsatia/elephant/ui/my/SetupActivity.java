/*
 * Runs the settings screen. It shows the cache size, shows a pay-password marker when stored user
 * info says so, and sends each row tap to its own screen, some behind a permission check. Clearing
 * the cache shows a progress dialog and clears at once. A one-shot timer then closes the dialog
 * after 2 seconds and refreshes the size on the UI thread. Logout goes through LxRequest with this
 * activity's handler, and the handler's 2146 case wipes stored user data and opens the login
 * screen.
 */
package com.velsatia.elephant.ui.my;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.network.LxRequest;
import com.velsatia.elephant.ui.my.login.LoginActivity;
import com.velsatia.elephant.ui.my.login.PasswordLoginActivity;
import com.velsatia.elephant.ui.my.setUp.BindOtherLoginActivity;
import com.velsatia.elephant.ui.my.setUp.PasswordPayActivity;
import com.velsatia.elephant.ui.my.setUp.UnBindMobileActivity;
import com.velsatia.elephant.utils.ClickUtils;
import com.velsatia.elephant.utils.FileUtil;
import com.velsatia.elephant.utils.LxStorageUtils;
import com.velsatia.elephant.utils.LxUtils;
import com.velsatia.elephant.utils.ProgressDialogHelper;
import com.velsatia.elephant.utils.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

public class SetupActivity extends BaseActivity {

    /**
     * Butter Knife fills these four fields through SetupActivity_ViewBinding, so each id must
     * exist in activity_setup with a matching view type.
     */
    @BindView(R.id.tv_storage)
    TextView tv_storage;
    @BindView(R.id.tv_payPW)
    TextView tv_payPW;
    @BindView(R.id.ll_line_login)
    LinearLayout ll_line_login;
    @BindView(R.id.rl_login_other)
    RelativeLayout rl_login_other;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup);
        setTitle("设置");
        initView();
    }

    /**
     * Must run after setContentView, because it reads the bound views.
     */
    private void initView() {
        // FileUtil returns the cache size as display text, so it goes straight into the label.
        tv_storage.setText(FileUtil.getCacheSize(this));
        if("elephant".equals("elephant")){
            rl_login_other.setVisibility(View.VISIBLE);
            ll_line_login.setVisibility(View.VISIBLE);
        }else if("elephant".equals("baozi")){
            rl_login_other.setVisibility(View.GONE);
            ll_line_login.setVisibility(View.GONE);
        }
        // The marker shows only when the stored value is exactly "0". A missing value or any other
        // value hides it.
        if("0".equals(LxStorageUtils.getUserInfo(this,"is_pay_pwd_set"))){
            tv_payPW.setVisibility(View.VISIBLE);
        }else {
            tv_payPW.setVisibility(View.GONE);
        }
    }

    /**
     * Each branch first drops a tap that ClickUtils.isFastClick reports as a repeat, so a double
     * tap cannot open a screen twice or start two requests.
     */
    public void click(View view){
        switch (view.getId()){
            case R.id.rl_payPassword://支付密码
                if(ClickUtils.isFastClick())return;
                // If LxUtils.isPermission returns false for "pay_pwd", the method returns and no
                // screen opens.
                if(!LxUtils.isPermission(this,"pay_pwd",true))return;
                startActivity(PasswordPayActivity.class);
                break;
            case R.id.rl_loginPassword://登录密码
                if(ClickUtils.isFastClick())return;
                startActivity(PasswordLoginActivity.class);
                break;
            case R.id.rl_bindphone://绑定手机
                if(ClickUtils.isFastClick())return;
                // The phone-binding screen is gated the same way, using the "mobile" key.
                if(!LxUtils.isPermission(this,"mobile",true))return;
                startActivity(UnBindMobileActivity.class);
                break;
            case R.id.rl_login_other://第三方绑定
                if(ClickUtils.isFastClick())return;
                startActivity(BindOtherLoginActivity.class);
                break;
            case R.id.rl_clearCache://清除缓存
                if(ClickUtils.isFastClick())return;
                ProgressDialogHelper.show(this);
                // Clearing runs synchronously on the UI thread before the timer starts, so the
                // 2000 ms wait is a fixed pause and not the time the clear takes.
                FileUtil.clearAllCache(this);//清除缓存
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // The task cancels its own Timer so the timer thread ends after this
                        // single run.
                        timer.cancel();
                        // The dialog is closed from the timer thread. The toast and label update
                        // are posted with runOnUiThread because views may only be touched on the
                        // main thread.
                        ProgressDialogHelper.dismissDialog();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.toastShort("缓存已清除");
                                tv_storage.setText(FileUtil.getCacheSize(SetupActivity.this));
                            }
                        });
                    }
                },2000);
                break;
            case R.id.btn_logout://退出登录
                if(ClickUtils.isFastClick())return;
                // The response comes back through handler. The tag 1 passed here is not checked
                // anywhere in this class.
                LxRequest.getInstance().loginOut(this,handler,1);
                break;
        }
    }
    /**
     * The Handler is created in a field initializer on the main thread, so it delivers messages on
     * the main looper.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // Stored user data is cleared before the login screen opens, so that screen does
                // not see the old session. login_type is set to 2, and finish removes settings
                // from the back stack.
                case 2146:
                    ToastUtils.toastShort("退出登录成功");
                    LxStorageUtils.cleanMySave(SetupActivity.this);
                    Intent intent_logout = new Intent(SetupActivity.this,LoginActivity.class);
                    intent_logout.putExtra("login_type",2);
                    startActivity(intent_logout);
                    finish();
                    break;
            }
        }
    };

    /**
     * Repeats the initView check so the marker is correct after returning from the pay-password
     * screen, where the flag may have changed.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if("0".equals(LxStorageUtils.getUserInfo(this,"is_pay_pwd_set"))){
            tv_payPW.setVisibility(View.VISIBLE);
        }else {
            tv_payPW.setVisibility(View.GONE);
        }
    }
}
