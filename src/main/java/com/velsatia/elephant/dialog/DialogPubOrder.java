/*
 * Password dialog: confirm checks for non-empty input, closes the dialog and passes the processed
 * password to the registered listener. Cancel only closes it.
 */
package com.velsatia.elephant.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.velsatia.elephant.R;
import com.velsatia.elephant.utils.LxUtils;
import com.velsatia.elephant.utils.StringUtil;
import com.velsatia.elephant.utils.ToastUtils;

/**
 * 发单支付：输入支付密码，确认后交回已经 LxUtils.getPayPwEncrypt 处理过的密码（请求带 pwd_type=sha1）。
 */
public class DialogPubOrder extends Dialog implements View.OnClickListener {
    private Activity activity;
    private EditText ed_pay_pwd;
    private OnConfirmListener mOnConfirmListener;

    public interface OnConfirmListener {
        void onConfirm(String pwd);
    }

    public DialogPubOrder(Activity activity) {
        super(activity, R.style.ElephantDialog);
        this.activity = activity;
        setContentView(R.layout.dialog_pub_order);
        ed_pay_pwd = (EditText) findViewById(R.id.ed_pub_order_pay_pwd);
        findViewById(R.id.btn_dialog_cancel).setOnClickListener(this);
        findViewById(R.id.btn_dialog_confirm).setOnClickListener(this);
    }

    public void setmOnConfirmListener(OnConfirmListener mOnConfirmListener) {
        this.mOnConfirmListener = mOnConfirmListener;
    }

    @Override
    public void show() {
        // 每次打开都重新输入
        ed_pay_pwd.setText("");
        super.show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_dialog_confirm) {
            // Leading and trailing spaces are dropped, so a password of only spaces counts as
            // empty and keeps the dialog open.
            String pwd = ed_pay_pwd.getText().toString().trim();
            if (StringUtil.isNull(pwd)) {
                ToastUtils.toastShort("请输入支付密码");
                return;
            }
            // The dialog closes before the listener runs. With no listener set, the entered
            // password is simply discarded.
            dismiss();
            if (mOnConfirmListener != null) {
                mOnConfirmListener.onConfirm(LxUtils.getPayPwEncrypt(activity, pwd));
            }
        } else {
            dismiss();
        }
    }
}
