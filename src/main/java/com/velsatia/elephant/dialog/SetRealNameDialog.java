package com.velsatia.elephant.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velsatia.elephant.R;
import com.velsatia.elephant.ui.my.fundmanage.RealNameActivity;

/**
 * 未实名认证时的提示，“去认证”打开实名认证页。
 */
public class SetRealNameDialog extends Dialog implements View.OnClickListener {
    private Activity activity;

    public SetRealNameDialog(Activity activity) {
        super(activity, R.style.ElephantDialog);
        this.activity = activity;
        setContentView(R.layout.dialog_warming);
        ((TextView) findViewById(R.id.tv_dialog_content)).setText("您还没有进行实名认证，请先完成实名认证");
        TextView btn_confirm = (TextView) findViewById(R.id.btn_dialog_confirm);
        btn_confirm.setText("去认证");
        btn_confirm.setOnClickListener(this);
        findViewById(R.id.btn_dialog_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.btn_dialog_confirm) {
            activity.startActivity(new Intent(activity, RealNameActivity.class));
        }
    }
}
