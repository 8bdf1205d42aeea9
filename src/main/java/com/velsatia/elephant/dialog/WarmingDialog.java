/*
 * Confirm dialog whose message number is fixed at construction from code; confirm sends that
 * number to the caller's Handler as an empty message, and cancel only closes. Subclasses reach the
 * four text views to relabel them.
 */
package com.velsatia.elephant.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.velsatia.elephant.R;

/**
 * 确认提示框：点“确定”后向传入的 Handler 发送 2113 + code（code 为空时为 2114）。
 * type 为 "pub_order"（余额不足）时确定按钮变为“去充值”。
 */
public class WarmingDialog extends Dialog implements View.OnClickListener {
    private Handler handler;
    private int what;
    /**
     * Protected so subclasses can relabel the buttons after this constructor runs.
     */
    protected TextView tv_title, tv_content, btn_cancel, btn_confirm;

    public WarmingDialog(Activity activity, Handler handler, String content) {
        this(activity, handler, content, "", "");
    }

    public WarmingDialog(Activity activity, Handler handler, String content, String type, String code) {
        super(activity, R.style.ElephantDialog);
        this.handler = handler;
        // Computed once; the code string itself is not kept.
        this.what = messageCode(code);
        setContentView(R.layout.dialog_warming);
        tv_title = (TextView) findViewById(R.id.tv_dialog_title);
        tv_content = (TextView) findViewById(R.id.tv_dialog_content);
        btn_cancel = (TextView) findViewById(R.id.btn_dialog_cancel);
        btn_confirm = (TextView) findViewById(R.id.btn_dialog_confirm);
        tv_content.setText(content);
        if ("pub_order".equals(type)) {
            btn_confirm.setText("去充值");
        }
        btn_cancel.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }

    /**
     * code "4" -> 2117; empty or not a number -> 2114
     */
    static int messageCode(String code) {
        try {
            return 2113 + Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return 2114;
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons close the dialog; only confirm sends the message.
        dismiss();
        if (v.getId() == R.id.btn_dialog_confirm) {
            handler.sendEmptyMessage(what);
        }
    }
}
