/*
 * Lets the user withdraw part of their available balance to a chosen account. The amount field's
 * TextWatcher previews the service fee and the net amount as the user types. click handles the
 * account picker, the "withdraw all" shortcut and the confirm button. Confirming runs its checks
 * in order (account, an amount of at least 2, then pay password), and then either asks the user to
 * set a pay password or encrypts the entered one into password_pay and calls withdrawRequest. The
 * server reply reaches handler, which shows its message and closes the screen on status 0.
 */
package com.velsatia.elephant.ui.my.fundmanage;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.dialog.PopSelectAccount;
import com.velsatia.elephant.dialog.SetPayPasswordDialog;
import com.velsatia.elephant.network.LxRequest;
import com.velsatia.elephant.utils.ClickUtils;
import com.velsatia.elephant.utils.EditTextFormatUtils;
import com.velsatia.elephant.utils.LxStorageUtils;
import com.velsatia.elephant.utils.LxUtils;
import com.velsatia.elephant.utils.StringUtil;
import com.velsatia.elephant.utils.ToastUtils;
import com.velsatia.elephant.constains.WebUrl;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述:提现界面
 */
public class WithdrawActivity extends BaseActivity {
    @BindView(R.id.tv_withdrow_account)
    TextView tv_withdrow_account;
    @BindView(R.id.tv_cash_can_num)
    TextView tv_cash_can_num;

    @BindView(R.id.tv_fee_server)
    TextView tv_fee_server;
    @BindView(R.id.tv_money_real)
    TextView tv_money_real;
    @BindView(R.id.tv_charge_introduction)
    TextView tv_charge_introduction;

    @BindView(R.id.ed_withdrow_num)
    EditText ed_withdrow_num;
    @BindView(R.id.ed_password_pay)
    EditText ed_password_pay;

    private String bank_account = "";
    /**
     * Id of the account picked in PopSelectAccount; while it is still empty the confirm button
     * refuses to proceed.
     */
    private String input_account_id = "";
    /**
     * Trimmed amount text captured on confirm and sent unchanged as "amount".
     */
    private String withdrow_num = "";
    /**
     * Holds the typed pay password, then its encrypted form once the checks pass; withdrawRequest
     * sends whatever this field holds at that moment.
     */
    private String password_pay;
    /**
     * Available balance read from stored user info in initView; it is displayed and also copied
     * into the amount field by the withdraw-all button.
     */
    private String money_available;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrow);
        setTitle("提现");
        initView();
    }

    private void initView() {
        EditTextFormatUtils.checkPriceNumber(ed_withdrow_num);
        money_available = LxStorageUtils.getUserInfo(this, "money_available");
        tv_cash_can_num.setText(money_available);

        ed_withdrow_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputes the preview from the field's current text on every edit, including
                // the edit made by the withdraw-all button.
                String money = ed_withdrow_num.getText().toString().trim();
                // Empty input shows zero fee and zero net amount.
                if (StringUtil.isNull(money)) {
                    tv_fee_server.setText("0.00 元");
                    tv_money_real.setText("0.00 元");
                } else {
                    Double double_fee = 0.0;
                    double double_money = Double.parseDouble(money);
                    // Amounts below 2 show zeros as well, matching the minimum of 2 that the
                    // confirm button enforces.
                    if (double_money >= 2) {
                        // 手续费为1%，最低1元，最高50元
                        Double double_fee_temp = LxUtils.getDouble(double_money * 0.01);
                        // Clamps the 1% value to the range 1 to 50: for 80 the 1% value 0.8 is
                        // raised to 1.0, for 8000 the value 80 is capped at 50.0, and values in
                        // between are kept.
                        if (double_fee_temp <= 1) {
                            double_fee = 1.0;
                        } else if (double_fee_temp >= 50) {
                            double_fee = 50.0;
                        } else {
                            double_fee = double_fee_temp;
                        }
                        tv_fee_server.setText(double_fee + " 元");
                        // Net amount is the typed amount minus the clamped fee, e.g. 80 minus 1.0
                        // gives 79.0.
                        tv_money_real.setText(LxUtils.getDouble(double_money - double_fee) + " 元");
                    } else {
                        tv_fee_server.setText("0.00 元");
                        tv_money_real.setText("0.00 元");
                    }
                }
            }
        });
    }

    public void click(View v) {
        switch (v.getId()) {
            case R.id.ll_withdrow_account:
                PopSelectAccount pop = new PopSelectAccount(this);
                pop.show();
                // On confirm the id is kept for the request and only a masked form of the account
                // is displayed.
                pop.setmOnConfirmListener(new PopSelectAccount.OnConfirmListener() {
                    @Override
                    public void onConfirm(String bank_account, String id) {
                        input_account_id = id;
                        tv_withdrow_account.setText(maskAliPayAccount(bank_account));
                    }
                });
                break;

            case R.id.btn_sure_withdrow:
                // The whole confirm path runs only when ClickUtils.isFastClick() returns false;
                // otherwise the press is ignored.
                if (!ClickUtils.isFastClick()) {
                    if (StringUtil.isNull(input_account_id)) {
                        ToastUtils.toastShort("请选择提现账户");
                        return;
                    }
                    // Each failed check toasts a prompt and returns before any later check or
                    // request.
                    withdrow_num = ed_withdrow_num.getText().toString().trim();
                    if (StringUtil.isNull(withdrow_num)) {
                        ToastUtils.toastShort("请输入提现金额");
                        return;
                    } else {
                        double double_money = Double.parseDouble(withdrow_num);
                        if (double_money < 2) {
                            ToastUtils.toastShort("最低提现金额不能低于2元");
                            return;
                        }
                    }
                    password_pay = ed_password_pay.getText().toString().trim();
                    if (StringUtil.isNull(password_pay)) {
                        ToastUtils.toastShort("请输入支付密码");
                        return;
                    }

                    // A stored flag of "0" opens SetPayPasswordDialog and sends nothing; any other
                    // value, including a missing one, goes on to the request.
                    String is_pay_pwd_set = LxStorageUtils.getUserInfo(this, "is_pay_pwd_set");
                    if ("0".equals(is_pay_pwd_set)) {
                        SetPayPasswordDialog dialog = new SetPayPasswordDialog(this);
                        dialog.show();
                    } else {
                        // Must run before withdrawRequest, which reads password_pay and sends it
                        // with pwd_type "sha1".
                        password_pay = LxUtils.getPayPwEncrypt(this, password_pay);
                        withdrawRequest();
                    }
                }
                break;
            case R.id.tv_cash_all:
                // Setting the text fires the TextWatcher, so fee and net amount update for the
                // full balance.
                ed_withdrow_num.setText(money_available);
                break;
        }
    }

    // 按账号长度将中间部分替换为*
    private String maskAliPayAccount(String bank_account) {
        String s = null;
        // Masks by length: 11 or more characters hide indexes 4 to 7 ("abcdefghijk" becomes
        // "abcd****ijk"), 6 to 10 characters hide indexes 1 to 4 ("abcdefgh" becomes "a****fgh"),
        // and 5 or fewer hide everything after the first character ("abcd" becomes "a***").
        if (bank_account.length() >= 11) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < bank_account.length(); i++) {
                char c = bank_account.charAt(i);
                if (i >= 4 && i <= 7) {
                    sb.append('*');
                } else {
                    sb.append(c);
                }
            }
            s = sb.toString();
        } else if (bank_account.length() > 5 && bank_account.length() < 11) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < bank_account.length(); i++) {
                char c = bank_account.charAt(i);
                if (i >= 1 && i <= 4) {
                    sb.append('*');
                } else {
                    sb.append(c);
                }
            }
            s = sb.toString();
        } else if (bank_account.length() <= 5) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < bank_account.length(); i++) {
                char c = bank_account.charAt(i);
                if (i >= 1 && i <= 5) {
                    sb.append('*');
                } else {
                    sb.append(c);
                }
            }
            s = sb.toString();
        }
        return s;
    }

    private void withdrawRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("bank_id", input_account_id);
        params.put("amount", withdrow_num);
        params.put("pay_pwd", password_pay);
        params.put("pwd_type", "sha1");

        // Sends the withdrawal parameters; the reply is delivered to handler below.
        LxRequest.getInstance().request(this, WebUrl.METHOD_BANK_WITHDROW, params, handler, 1, true, "", true);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only messages whose what is 2146 are acted on; the server message is toasted
            // whatever the status, and only status 0 finishes the activity.
            switch (msg.what) {
                case 2146:
                    JSONObject object = (JSONObject) msg.obj;
                    ToastUtils.toastShort(object.getString("message"));
                    if (object.getInteger("status") == 0) {
                        finish();
                    }
                    break;
            }
        }
    };
}
