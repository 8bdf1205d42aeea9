/*
 * Shows the user's profile and balances, sends taps on the account menu to other screens, and
 * decides whether an app update is offered. onCreateView binds the views and calls initView, which
 * requests user info and applies any cached system info; onStart and onHiddenChanged request fresh
 * data again. The handler passed to those requests reads replies by msg.what, fills the views,
 * stores the data and, for system info, calls setSystem, which uses compareVersion to toggle the
 * update marker. Later clicks read the fields the handler fills (money_total, money_lock,
 * str_kf_qq, is_version_new). onKeyDown runs a double-press back exit, gated by the shared
 * Constants.IS_FRAGMENT_MY_SHOWING flag that onStart and onHiddenChanged keep up to date.
 */
package com.velsatia.elephant.ui.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.velsatia.elephant.R;
import com.velsatia.elephant.base.ActivityContainer;
import com.velsatia.elephant.constains.Constants;
import com.velsatia.elephant.dialog.ToastDialog;
import com.velsatia.elephant.network.LxRequest;
import com.velsatia.elephant.ui.my.GoldenActivity;
import com.velsatia.elephant.ui.my.SetupActivity;
import com.velsatia.elephant.ui.my.activity.ActivityActivity;
import com.velsatia.elephant.ui.my.extend.ExtendMainActivity;
import com.velsatia.elephant.ui.my.feedback.FeedbackActivity;
import com.velsatia.elephant.ui.my.fundmanage.FinanceListActivity;
import com.velsatia.elephant.ui.my.fundmanage.FundManageActivity;
import com.velsatia.elephant.ui.my.fundmanage.LockListActivity;
import com.velsatia.elephant.ui.my.login.LoginActivity;
import com.velsatia.elephant.ui.my.setUp.InfoSetActivity;
import com.velsatia.elephant.utils.ClickUtils;
import com.velsatia.elephant.utils.LxStorageUtils;
import com.velsatia.elephant.utils.LxUtils;
import com.velsatia.elephant.utils.NetworkStateUtil;
import com.velsatia.elephant.utils.StringUtil;
import com.velsatia.elephant.utils.ToastUtils;
import com.velsatia.elephant.widget.WebViewActivity;
import com.velsatia.elephant.constains.WebUrl;

import java.util.HashMap;
import java.util.Map;

public class FragmentMy extends Fragment implements View.OnClickListener{

    private View view;

    @BindView(R.id.im_head)
    ImageView im_head;
    @BindView(R.id.tv_userName)
    TextView tv_userName;
    @BindView(R.id.tv_account_name)
    TextView tv_account_name;
    @BindView(R.id.tv_money_total)
    TextView tv_money_total;
    @BindView(R.id.tv_money_lock)
    TextView tv_money_lock;
    @BindView(R.id.im_update)
    ImageView im_update;

    /**
     * Stays true until setSystem sees a server version newer than the installed one, so tapping
     * the update row before any system info arrives reports that the app is already up to date.
     */
    private boolean is_version_new = true;//当前版本是否为最新版本
    private boolean isInviteOpen = true;

    /**
     * Holds the "data" object from the last successful user-info reply (status 0).
     */
    private JSONObject object_info;
    private String str_kf_qq;//客服的QQ号码；
    /**
     * Both stay null until a successful user-info reply, so the balance and frozen-funds screens
     * may receive null extras before then.
     */
    private String money_total, money_lock;
    private long firstTime;//第一次按的时间
    private long secondTime;//第二次按的时间
    private long spaceTime;//两次按下的时间间隔

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my, container, false);
        // Binding must come before initView, because initView can reach setSystem, which writes to
        // im_update.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshes without a loading indicator each time the fragment starts; initView's first
        // request uses one.
        getUserInfo(false);

        // The return value is ignored here; only the handler-driven update is wanted.
        LxStorageUtils.getSystemInfo(getContext(), "all", handler, 2);
        // Lets onKeyDown know this tab is the one on screen.
        Constants.IS_FRAGMENT_MY_SHOWING = true;
    }

    /**
     * 对获取的项目进行设置操作；
     */
    private void initView() {
        // With no connection only a toast is shown, and the views keep their layout defaults until
        // a later refresh.
        if (NetworkStateUtil.getInstance().isNetworkConnected(ActivityContainer.getInstance().getTop())) {
            getUserInfo(true);
        } else {
            ToastUtils.toastShort("网络连接异常，请检查您的网络连接。");
        }
        // Cached system info is applied at once; the literal "system_null" marks that nothing is
        // cached, and in that case setSystem is not called, so is_version_new keeps its default.
        String str_system_info = LxStorageUtils.getSystemInfo(getContext(), "all", handler, 2);
        if (!"system_null".equals(str_system_info)) {
            JSONObject ob_system_info = JSON.parseObject(str_system_info);
            setSystem(ob_system_info);
        }
    }


    @OnClick({R.id.ll_my, R.id.im_money_question, R.id.ll_activity, R.id.ll_about, R.id.ll_help, R.id.ll_setup, R.id.ll_kf_qq, R.id.ll_feedback, R.id.ll_money, R.id.ll_invite, R.id.ll_money_left, R.id.ll_money_freeze, R.id.ll_golden, R.id.rl_update})
    @Override
    public void onClick(View v) {
        // Each branch first checks ClickUtils.isFastClick so a quick double tap does not open a
        // screen or dialog twice.
        switch (v.getId()) {
            case R.id.im_money_question://什么是冻结资金？
                if (!ClickUtils.isFastClick()) {
                    ToastDialog dialog_lock = new ToastDialog((Activity) getContext(), "什么是冻结资金？", getResources().getString(R.string.lock), "确定");
                    dialog_lock.show();
                }
                break;
            case R.id.ll_kf_qq: //客服QQ；
                if (!ClickUtils.isFastClick()) {
                    LxUtils.contactKf(str_kf_qq, getContext());
                }
                break;
            case R.id.ll_feedback://意见反馈
                if (!ClickUtils.isFastClick()) {
                    Intent intent_feedback = new Intent(getActivity(), FeedbackActivity.class);
                    startActivity(intent_feedback);
                }
                break;
            case R.id.ll_money://资金管理；
                if (!ClickUtils.isFastClick()) {
                    // The checks run left to right and stop at the first failure: logged in, then
                    // registration info present, then the "finance" permission.
                    if (LxUtils.isGoLogin(getContext()) && LxUtils.is_register_info(getContext(), true) && LxUtils.isPermission(getContext(), "finance", true)) {
                        Intent intent_money = new Intent(getActivity(), FundManageActivity.class);
                        startActivity(intent_money);
                    }
                }
                break;
            case R.id.ll_help: //帮助中心；
                if (!ClickUtils.isFastClick()) {
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    intent.putExtra("title", "帮助中心");
                    intent.putExtra("url", WebUrl.H5_HELP);
                    startActivity(intent);
                }
                break;
            case R.id.ll_activity:
                if (!ClickUtils.isFastClick()) {
                    if (LxUtils.isGoLogin(getContext()) && LxUtils.is_register_info(getContext(), true)) {
                        Intent intent = new Intent(getActivity(), ActivityActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.ll_setup: //设置
                if (!ClickUtils.isFastClick()) {
                    // Settings requires a non-empty stored token; without one the login screen
                    // opens instead.
                    String token = LxStorageUtils.getToken(getContext());
                    if (StringUtil.isNotNull(token)) {
                        Intent intent = new Intent(getActivity(), SetupActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getContext(), LoginActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.ll_about://关于我们
                if (!ClickUtils.isFastClick()) {
                    Intent intent_about = new Intent(getContext(), WebViewActivity.class);
                    intent_about.putExtra("title", "关于我们");
                    intent_about.putExtra("url", WebUrl.H5_ABOUT_US);
                    startActivity(intent_about);
                }
                break;
            case R.id.ll_my: //我的
                if (!ClickUtils.isFastClick()) {
                    // Login state is read from the label the handler writes: status 2, 3 or 10001
                    // sets it to "登录/注册", so that text means logged out.
                    if (tv_userName.getText().toString().trim().equals("登录/注册")) {
                        Intent intent_info = new Intent(getContext(), LoginActivity.class);
                        startActivity(intent_info);
                    } else {
                        if (LxUtils.isPermission(getContext(), "profile", true)) {
                            Intent intent = new Intent(getActivity(), InfoSetActivity.class);
                            startActivity(intent);
                        }
                    }
                }
                break;
            case R.id.ll_invite: //邀请好友
                if (!ClickUtils.isFastClick()) {
                    if (LxUtils.isGoLogin(getContext()) && LxUtils.is_register_info(getContext(), true)) {
                        Intent intent_invite = new Intent(getContext(), ExtendMainActivity.class);
                        startActivity(intent_invite);
                    }
                }
                break;
            case R.id.ll_money_left: //余额
                if (!ClickUtils.isFastClick()) {
                    if (LxUtils.isGoLogin(getContext()) && LxUtils.is_register_info(getContext(), true) && LxUtils.isPermission(getContext(), "finance", true)) {
                        Intent intent = new Intent(getContext(), FinanceListActivity.class);
                        // Passes the balance string last stored by the handler, not a fresh value.
                        intent.putExtra("money_total", money_total);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.ll_money_freeze: // 冻结资金
                if (!ClickUtils.isFastClick()) {
                    if (LxUtils.isGoLogin(getContext()) && LxUtils.is_register_info(getContext(), true) && LxUtils.isPermission(getContext(), "finance", true)) {
                        Intent intent = new Intent(getContext(), LockListActivity.class);
                        intent.putExtra("money_lock", money_lock);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.ll_golden: // 金牌抢盘
                if (!ClickUtils.isFastClick()) {
                    if (LxUtils.isGoLogin(getContext()) && LxUtils.is_register_info(getContext(), true)) {
                        Intent intent = new Intent(getContext(), GoldenActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.rl_update:
                if (!ClickUtils.isFastClick()) {
                    // is_version_new comes from setSystem; only when a newer server version was
                    // found is a version request sent, whose reply reaches the handler as message
                    // 2148.
                    if (is_version_new) {
                        ToastUtils.toastShort("当前版本" + getCurrentVersionName() + ",已经是最新版本了哟");
                    } else {
                        getVersionRequest();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            Constants.IS_FRAGMENT_MY_SHOWING = false;
        } else {
            Constants.IS_FRAGMENT_MY_SHOWING = true;
            getUserInfo(false);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2146: //获取用户信息
                    JSONObject object = (JSONObject) msg.obj;
                    int status = object.getInteger("status");
                    // Status 0 fills the profile; an empty nickname hides the name label instead
                    // of showing a blank line.
                    if (status == 0) {
                        object_info = object.getJSONObject("data");
                        LxUtils.setImage(getContext(), object_info.getString("head_pic"), im_head);
                        String nickname = object_info.getString("nickname");
                        if (StringUtil.isNull(nickname)) {
                            tv_userName.setText("");
                            tv_userName.setVisibility(View.GONE);
                        } else {
                            tv_userName.setText(nickname);
                            tv_userName.setVisibility(View.VISIBLE);
                        }
                        tv_account_name.setText("用户名: " + object_info.getString("account_name"));
                        tv_account_name.setVisibility(View.VISIBLE);
                        money_total = object_info.getString("money_total");
                        money_lock = object_info.getString("money_lock");
                        //余额
                        tv_money_total.setText(money_total);
                        //冻结资金
                        tv_money_lock.setText(money_lock);
                        LxStorageUtils.saveUserInfo(getContext(), object_info);
                    } else if (status == 2 || status == 3 || status == 10001) {
                        tv_userName.setVisibility(View.VISIBLE);
                        tv_userName.setText("登录/注册");
                        tv_account_name.setVisibility(View.GONE);
                        tv_money_total.setText("0.00");
                        tv_money_lock.setText("0.00");
                        LxUtils.setImage(getContext(), R.mipmap.ic_un_login, im_head);
                        LxStorageUtils.cleanMySave(getContext());
                    } else {
                        ToastUtils.toastShort(object.getString("message"));
                    }
                    break;
                case 2147: //初始化获取最新系统的信息
                    JSONObject object_system = (JSONObject) msg.obj;
                    int code_system = object_system.getInteger("status");
                    // On success the system info is stored first, so the next initView finds it in
                    // the cache, and then applied.
                    if (code_system == 0) {
                        JSONObject data = object_system.getJSONObject("data");
                        LxStorageUtils.saveSystemInfo(getContext(), data);
                        setSystem(data);
                    }
                    break;
                case 2148: //检查版本是否需要更新；
                    JSONObject object_update = (JSONObject) msg.obj;
                    int status_update = object_update.getInteger("status");
                    // A non-zero status shows nothing; no update dialog appears.
                    if (status_update == 0) {
                        JSONObject object_data_update = object_update.getJSONObject("data");
                        showUpdateDialog(object_data_update);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    // --------------------------------------------  获取当前用户的信息 start  --------------------------------------
    private void getUserInfo(boolean isLoading) {
        // The isLoading flag is passed through to the request; the other two arguments are fixed
        // here.
        LxRequest.getUserInfoRequest(getContext(), handler, 1, isLoading, false);
    }
    // --------------------------------------------  获取当前用户的信息 end  --------------------------------------

    /**
     * 两次点击退出应用程序
     *
     * @param keyCode
     * @param event
     * @return
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // secondTime starts at 0, so the first press always gives a gap far above 2000 ms; it
        // shows the toast and returns false. A second press within 2000 ms (for example at 10000
        // and then 11500, a gap of 1500) closes every activity and ends the process. Repeated key
        // events, other keys, and presses while the tab is not showing fall through and return
        // true.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    if (Constants.IS_FRAGMENT_MY_SHOWING) {
                        firstTime = System.currentTimeMillis(); //保存第一次点击时间
                        // secondTime holds the time of the previous press, so this is the gap
                        // since that press.
                        spaceTime = firstTime - secondTime; //获取两次点击事件的时间的间隔
                        secondTime = firstTime; //让第一次点击的时间覆盖第二次
                        //如果两次的事件间隔超过2秒，说明超过了间隔时间
                        if (spaceTime > 2000) {
                            ToastUtils.toastShort("点击第二次退出");
                            // Returns false only on a first press or one that comes too late.
                            return false;
                        } else {
                            ActivityContainer.getInstance().exit();
                            // Only reached if the gap is 2000 ms or less; System.exit(0) runs
                            // after the activity container is cleared.
                            System.exit(0);
                        }
                    }
                }
                break;
        }
        return true;
    }

    /**
     * 检查最新的版本
     */
    private void getVersionRequest() {
        // Sends the installed version name so the server can reply with update details.
        String version = getCurrentVersionName();
        Map<String, String> params = new HashMap<>();
        params.put("version", version);
        LxRequest.getInstance().request(getContext(), WebUrl.METHOD_VERSION, params, handler, 3, true, "", true);
    }

    private void setSystem(JSONObject data) {
        // Stored for the customer-service QQ row in onClick.
        str_kf_qq = data.getString("kf_qq");

        String app_version = null;
        try{
            // A missing "version" object makes getJSONObject return null and the chained call
            // throw; the catch leaves app_version null so the default below applies.
            app_version = data.getJSONObject("version").getString("version");
        }catch (Exception e){
            e.printStackTrace();
        }
        // With the fallback "1.0.0", an installed "1.0.0" compares equal and no update is shown.
        if (StringUtil.isNull(app_version)) {
            app_version = "1.0.0";
        }
        // Only a strictly newer server version (result -1) shows the update marker; equal or older
        // hides it.
        if (compareVersion(app_version) == -1) {
            is_version_new = false;
            im_update.setVisibility(View.VISIBLE);
        } else {
            im_update.setVisibility(View.GONE);
            is_version_new = true;
        }
    }

    private void showUpdateDialog(JSONObject object_data_update) {
        // The dialog takes its download link and text from the reply's "download_url" and
        // "description" fields.
        DownloadBuilder builder = AllenVersionChecker
                .getInstance()
                .downloadOnly(UIData.create().setDownloadUrl(object_data_update.getString("download_url")).setTitle("您有新的版本请升级").setContent(object_data_update.getString("description")));
        builder.setShowNotification(false);
        builder.setSilentDownload(false);
        // With setForceRedownload(true), the library downloads the package again rather than
        // reusing one it already has.
        builder.setForceRedownload(true);
        builder.excuteMission(getContext());
    }


    /*
     * 比较本地版本与服务器版本：本地大返回1，相等返回0，服务器大返回-1
     */
    public int compareVersion(String newVersion) {
        // The installed version is the left side: "1.3" against server "1.2" gives 1.
        String myVersion = getCurrentVersionName();
        if (myVersion.equals(newVersion)) {
            // 如果相等，返回0
            return 0;
        }
        // Segments split on '.' or '_', so "1_2" and "1.2" compare equal; a non-numeric segment
        // makes Long.parseLong throw NumberFormatException, which is not caught here.
        String[] version1Array = myVersion.split("[._]");
        String[] version2Array = newVersion.split("[._]");
        int index = 0;
        // 获取最小长度值
        int minLen = Math.min(version1Array.length, version2Array.length);
        // The loop stops at the first unequal segment with diff holding the difference, or at
        // minLen with diff 0; "1.10" against "1.9" stops at index 1 with diff 1, so the numbers
        // are compared, not the text.
        long diff = 0;
        // 循环判断每位的大小
        while (index < minLen
                && (diff = Long.parseLong(version1Array[index])
                - Long.parseLong(version2Array[index])) == 0) {
            index++;
        }
        // A shared prefix that matches is decided by the longer side's extra segments: "1.2.0"
        // against "1.2" returns 0 because the extra 0 is not above zero, while "1.2" against
        // "1.2.1" returns -1.
        if (diff == 0) {
            // 如果位数不一致，比较多余位数
            for (int i = index; i < version1Array.length; i++) {
                if (Long.parseLong(version1Array[i]) > 0) {
                    // 本地版本大
                    return 1;
                }
            }

            for (int i = index; i < version2Array.length; i++) {
                if (Long.parseLong(version2Array[i]) > 0) {
                    // 服务器版本大
                    return -1;
                }
            }
            // 相等
            return 0;
        } else {
            // diff can only be non-zero here when the loop found a differing segment.
            return diff > 0 ? 1 : -1;
        }
    }

    public String getCurrentVersionName() {
        // The default is returned if the package lookup throws NameNotFoundException.
        String versionName = "1.0.0";
        try {
            // Reads versionName from the app's own package info, the same value shown in the
            // "latest version" toast.
            versionName = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
