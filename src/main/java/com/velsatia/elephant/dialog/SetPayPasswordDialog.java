package com.velsatia.elephant.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velsatia.elephant.R;
import com.velsatia.elephant.ui.my.setUp.PasswordPayActivity;

/**
 * 未设置支付密码时的提示，“去设置”打开支付密码页。
 */
public class SetPayPasswordDialog extends Dialog implements View.OnClickListener {
    private Activity activity;

    public SetPayPasswordDialog(Activity activity) {
        super(activity, R.style.ElephantDialog);
        this.activity = activity;
        setContentView(R.layout.dialog_warming);
        ((TextView) findViewById(R.id.tv_dialog_content)).setText("您还没有设置支付密码，请先设置支付密码");
        TextView btn_confirm = (TextView) findViewById(R.id.btn_dialog_confirm);
        btn_confirm.setText("去设置");
        btn_confirm.setOnClickListener(this);
        findViewById(R.id.btn_dialog_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.btn_dialog_confirm) {
            activity.startActivity(new Intent(activity, PasswordPayActivity.class));
        }
    }
}
